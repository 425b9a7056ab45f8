/*
 * Binds a LinearLayout root to its title text, image and subtitle text children, held in public
 * final fields. Only bind is offered, so the caller must supply an already inflated root. A
 * missing child yields a NullPointerException naming its resource, and a child of the wrong view
 * type fails its cast.
 */
package app.binding;

import ru.vellanix.apps.khl.R;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.widgets.FontTextView;

public final class ItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FontTextView titleText;

  public final SimpleDraweeView imageView;

  public final FontTextView subtitleText;

  private ItemBinding(LinearLayout rootView, FontTextView titleText,
      SimpleDraweeView imageView, FontTextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemBinding bind(View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The same id value is bound as titleText in RecyclerFeedBinding and as subtitleText in
      // TileBinding, so a field's name here does not say which field that id fills elsewhere.
      id = 2131362477;
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362546;
      SimpleDraweeView imageView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362556;
      FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ItemBinding((LinearLayout) rootView, titleText, imageView, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
