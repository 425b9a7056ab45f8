/*
 * Binds the tile_item layout, a FrameLayout root holding a TileView, a SimpleDraweeView and a
 * FontTextView. inflate creates the tree and passes it to bind, which finds the three children in
 * order and either returns the binding or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.TileView;

public final class TileItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TileView tileView;

  @NonNull
  public final SimpleDraweeView imageView;

  /**
   * Read from R.id.textView, so the field name and the layout id differ.
   */
  @NonNull
  public final FontTextView titleView;

  private TileItemBinding(@NonNull FrameLayout rootView, @NonNull TileView tileView,
      @NonNull SimpleDraweeView imageView, @NonNull FontTextView titleView) {
    this.rootView = rootView;
    this.tileView = tileView;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated unattached and added to parent only when attachToParent is true, which
   * needs parent to be non-null.
   */
  @NonNull
  public static TileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run tileView, imageView, textView. A layout lacking R.id.imageView finds the
    // TileView, leaves the block with id set to R.id.imageView, and never checks R.id.textView.
    missingId: {
      id = R.id.tileView;
      TileView tileView = ViewBindings.findChildViewById(rootView, id);
      if (tileView == null) {
        break missingId;
      }

      id = R.id.imageView;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      FontTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; it runs only after all three children were found.
      return new TileItemBinding((FrameLayout) rootView, tileView, imageView, titleView);
    }
    // The id of the failed lookup is turned into its full resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
