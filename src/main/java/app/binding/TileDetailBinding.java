/*
 * Binds an existing tile detail view tree with a FrameLayout root, three FontTextViews and a
 * SimpleDraweeView. It has no inflate method, so the caller supplies the tree to bind. bind looks
 * up four tileDetail-prefixed ids in order and builds the binding only when all are found,
 * otherwise throwing with the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class TileDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FontTextView titleView;

  @NonNull
  public final FontTextView subtitleView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final FontTextView valueView;

  private TileDetailBinding(@NonNull FrameLayout rootView, @NonNull FontTextView titleView,
      @NonNull FontTextView subtitleView, @NonNull SimpleDraweeView imageView,
      @NonNull FontTextView valueView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.imageView = imageView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a FrameLayout: unlike PagerScreenBinding3, which keeps a plain View, this
   * binding casts the root and throws ClassCastException for other types once all four lookups
   * succeed.
   */
  @NonNull
  public static TileDetailBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // If R.id.tileDetailImageView is missing, the title and subtitle are found, id holds the image
    // id on leaving the block, and R.id.tileDetailValueView is never searched for.
    missingId: {
      id = R.id.tileDetailTitleView;
      FontTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tileDetailSubtitleView;
      FontTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.tileDetailImageView;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tileDetailValueView;
      FontTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new TileDetailBinding((FrameLayout) rootView, titleView, subtitleView, imageView,
          valueView);
    }
    // The stored id becomes its full resource name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
