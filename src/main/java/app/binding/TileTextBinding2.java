/*
 * Binds the tile_text layout under a LinearLayout root, where one text view is mandatory and four
 * are optional. inflate builds the tree detached, attaches it on request, and delegates to bind,
 * which returns a binding even when the optional views are absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.TileView;

/**
 * View binding for {@code R.layout.tile_text}. Only {@link #secondText} is required; the other
 * views may be absent and are then {@code null}.
 */
public final class TileTextBinding2 implements ViewBinding {
  private final LinearLayout root;

  public final FontTextView firstText;

  public final FontTextView secondText;

  public final TileView firstTile;

  public final FontTextView thirdText;

  public final TileView secondTile;

  private TileTextBinding2(LinearLayout root, FontTextView firstText, FontTextView secondText,
      TileView firstTile, FontTextView thirdText, TileView secondTile) {
    this.root = root;
    this.firstText = firstText;
    this.secondText = secondText;
    this.firstTile = firstTile;
    this.thirdText = thirdText;
    this.secondTile = secondTile;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static TileTextBinding2 bind(View root) {
    // No check follows this lookup, nor the lookups for thirdText and the two tiles, so a layout
    // lacking those ids still binds.
    FontTextView firstText = (FontTextView) ViewBindings.findChildViewById(root, R.id.first_text);
    FontTextView secondText = (FontTextView) ViewBindings.findChildViewById(root, R.id.second_text);
    // The second_text lookup is the only one that can fail, and a missing view throws
    // NullPointerException naming its resource. A root that is not a LinearLayout throws
    // ClassCastException at the return statement.
    if (secondText == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.second_text)));
    TileView firstTile = (TileView) ViewBindings.findChildViewById(root, R.id.first_tile);
    FontTextView thirdText = (FontTextView) ViewBindings.findChildViewById(root, R.id.third_text);
    TileView secondTile = (TileView) ViewBindings.findChildViewById(root, R.id.second_tile);
    return new TileTextBinding2((LinearLayout) root, firstText, secondText, firstTile, thirdText,
        secondTile);
  }

  public static TileTextBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the layout root, not parent, is what gets bound. Attaching with a null
    // parent throws on addView.
    View root = inflater.inflate(R.layout.tile_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
