/*
 * Binds a FrameLayout root to a tile view, an image and three text views, all required and exposed
 * as public final fields. inflate creates the layout under an optional parent, attaches it when
 * attachToParent is true, and passes the root to bind. bind resolves the five ids in ascending
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.TileView;

public final class TileBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TileView tileView;

  public final FontTextView titleText;

  public final SimpleDraweeView imageView;

  public final FontTextView subtitleText;

  public final FontTextView footerText;

  private TileBinding(FrameLayout rootView, TileView tileView,
      FontTextView titleText, SimpleDraweeView imageView,
      FontTextView subtitleText, FontTextView footerText) {
    this.rootView = rootView;
    this.tileView = tileView;
    this.titleText = titleText;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only lends layout parameters here. With attachToParent
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(2131558555, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TileBinding bind(View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = 2131361934;
      TileView tileView = (TileView) ViewBindings.findChildViewById(rootView, id);
      if (tileView == null) {
        break missingId;
      }

      // Field names do not match across bindings: titleText uses id 2131362332, which
      // NewsPagerBinding binds as captionText, and subtitleText uses the id ItemBinding binds as
      // titleText.
      id = 2131362332;
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362338;
      SimpleDraweeView imageView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362477;
      FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362685;
      FontTextView footerText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The FrameLayout cast runs only once all five children are found, so a root of another type
      // fails with ClassCastException rather than the missing-view message.
      return new TileBinding((FrameLayout) rootView, tileView, titleText, imageView, subtitleText,
          footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
