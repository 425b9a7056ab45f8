/*
 * Binds the tile_text layout: a LinearLayout root with two TileView tiles and title, subtitle and
 * value texts. inflate creates the tree and calls bind. bind checks five ids in a fixed order and
 * throws naming the first one missing; otherwise every field of the returned binding is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.TileView;

public final class TileTextBinding implements ViewBinding {
  /**
   * bind casts the passed root to LinearLayout only after all five lookups succeed.
   */
  private final LinearLayout rootView;

  @NonNull
  public final TileView firstTile;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final TileView secondTile;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final FontTextView valueText;

  private TileTextBinding(@NonNull LinearLayout rootView, @NonNull TileView firstTile,
                          @NonNull FontTextView subtitleText, @NonNull TileView secondTile,
                          @NonNull FontTextView titleText, @NonNull FontTextView valueText) {
    this.rootView = rootView;
    this.firstTile = firstTile;
    this.subtitleText = subtitleText;
    this.secondTile = secondTile;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileTextBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout root rather than parent, while parent
    // supplies layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tile_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileTextBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with id set to the first required view that is missing.
    missingId:
    {
      // The text ids carry a tile prefix (tileSubtitleText, tileTitleText, tileValueText), while
      // the fields drop it.
      id = R.id.tileSubtitleText;
      FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tileTitleText;
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The tiles use the ids firstTileView and secondTileView and are checked interleaved with
      // the texts, so this order decides which missing id is reported.
      id = R.id.firstTileView;
      TileView firstTile = (TileView) ViewBindings.findChildViewById(rootView, id);
      if (firstTile == null) {
        break missingId;
      }

      id = R.id.tileValueText;
      FontTextView valueText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.secondTileView;
      TileView secondTile = (TileView) ViewBindings.findChildViewById(rootView, id);
      if (secondTile == null) {
        break missingId;
      }

      // Three FontTextView and two TileView arguments share types, so only their positions tie
      // each view to its field. The constructor takes firstTile, subtitleText, secondTile,
      // titleText, valueText.
      return new TileTextBinding((LinearLayout) rootView, firstTile, subtitleText, secondTile,
          titleText, valueText);
    }
    // Example: a layout missing both the first tile and the value text reports R.id.firstTileView,
    // because that lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
