/*
 * Binds a view whose children include a title, a subtitle, an image and a footer, keeping each in
 * a public final field. There is no inflate method, so the caller must inflate the layout and pass
 * its root to bind. The root must be a FrameLayout, and every child must exist under it with the
 * expected type, or bind throws.
 */
package app.binding;

import ru.vellanix.apps.khl.R;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.widgets.FontTextView;

public final class FrameTextImageBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FontTextView titleText;

  public final FontTextView subtitleText;

  public final SimpleDraweeView imageView;

  public final FontTextView footerText;

  private FrameTextImageBinding(FrameLayout rootView,
      FontTextView titleText, FontTextView subtitleText,
      SimpleDraweeView imageView, FontTextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.imageView = imageView;
    this.footerText = footerText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FrameTextImageBinding bind(View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The four ids rise in order, so when several are missing the lowest one is reported; for
      // example, 2131361897 is reported whenever titleText is absent.
      id = 2131361897;
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131361898;
      FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131361899;
      SimpleDraweeView imageView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131361964;
      FontTextView footerText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all four children are found, so a root of another
      // type passes the lookups and then fails here with ClassCastException.
      return new FrameTextImageBinding((FrameLayout) rootView, titleText, subtitleText, imageView,
          footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
