/*
 * Binds four required FontTextView children of the quad_text layout. inflate puts the layout's
 * content straight into a caller-supplied parent and then binds parent itself, so the root is kept
 * as a plain View with no cast. bind checks the four IDs in order and throws on the first one not
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuadTextBinding implements ViewBinding {
  /**
   * Typed as View because bind stores whatever root it is given without casting.
   */
  private final View rootView;

  public final FontTextView firstText;

  public final FontTextView secondText;

  public final FontTextView thirdText;

  public final FontTextView fourthText;

  private QuadTextBinding(View rootView, FontTextView firstText, FontTextView secondText, FontTextView thirdText, FontTextView fourthText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static QuadTextBinding bind(View rootView) {
    int id;
    // A break leaves with id naming the view just looked up. For example, if secondText is absent,
    // thirdText and fourthText are never searched.
    missingId: {
      id = R.id.firstText;
      FontTextView firstText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      FontTextView secondText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.thirdText;
      FontTextView thirdText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.fourthText;
      FontTextView fourthText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // rootView is stored uncast, so bind accepts any view whose subtree holds all four IDs.
      return new QuadTextBinding(rootView, firstText, secondText, thirdText, fourthText);
    }
    // Builds the message from the resource name of the first ID not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates into parent and binds parent itself, so getRoot() returns parent rather than a separate
   * layout root. A null parent is rejected before anything is inflated.
   */
  public static QuadTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no third argument, LayoutInflater attaches the inflated content to
    // parent, so the IDs are then searched under parent.
    inflater.inflate(R.layout.quad_text, parent);
    return QuadTextBinding.bind(parent);
  }
}
