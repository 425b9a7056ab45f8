/*
 * Binds the tile_grid layout: a LinearLayout root with two TileView tiles, a caption text and an
 * icon. inflate creates the tree and passes its root to bind. bind looks up the first tile, second
 * tile, caption and icon in that order and throws naming the first missing id. A returned binding
 * always has all four views set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.TileView;

public final class TileGridBinding implements ViewBinding {
  /**
   * bind casts the passed root to LinearLayout after the four lookups succeed; another root class
   * fails with ClassCastException.
   */
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView captionText;

  @NonNull
  public final TileView firstTile;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TileView secondTile;

  private TileGridBinding(@NonNull LinearLayout rootView, @NonNull TileView firstTile,
                          @NonNull TileView secondTile, @NonNull FontTextView captionText,
                          @NonNull AppCompatImageView iconImage) {
    // Fields are assigned in a different order from the parameters. Only the parameter order
    // matters to the call in bind.
    this.rootView = rootView;
    this.captionText = captionText;
    this.firstTile = firstTile;
    this.iconImage = iconImage;
    this.secondTile = secondTile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileGridBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout root, not parent, while parent still
    // supplies layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tile_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileGridBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with id set to the first required view that is missing.
    missingId:
    {
      id = R.id.firstTile;
      // The tile ids are firstTile and secondTile, while TileTextBinding reads firstTileView and
      // secondTileView for its tiles.
      TileView firstTile = (TileView) ViewBindings.findChildViewById(rootView, id);
      if (firstTile == null) {
        break missingId;
      }

      id = R.id.secondTile;
      TileView secondTile = (TileView) ViewBindings.findChildViewById(rootView, id);
      if (secondTile == null) {
        break missingId;
      }

      // This is the same captionText id that ButtonsBinding reads into its messageText field.
      id = R.id.captionText;
      FontTextView captionText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // firstTile and secondTile share TileView, so passing them swapped would compile yet mix up
      // the tiles.
      return new TileGridBinding((LinearLayout) rootView, firstTile, secondTile, captionText, iconImage);
    }
    // Example: a layout with both tiles but no caption reports R.id.captionText, and iconImage is
    // never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
