/*
 * Binds three FontTextViews under the LinearLayout root of three_text. inflate builds the tree
 * detached, optionally adds it to a parent, and hands the root to bind, which checks all three ids
 * before constructing the binding.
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

/**
 * View binding for {@code R.layout.three_text}.
 */
public final class ThreeTextBinding implements ViewBinding {
  private final LinearLayout root;

  public final FontTextView labelText;

  /**
   * Found under the value_label id, so the field name and the id name differ.
   */
  public final FontTextView valueText;

  public final FontTextView hintText;

  private ThreeTextBinding(LinearLayout root, FontTextView labelText,
      FontTextView valueText, FontTextView hintText) {
    this.root = root;
    this.labelText = labelText;
    this.valueText = valueText;
    this.hintText = hintText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The first missing id throws NullPointerException with its resource name. Wrong view classes,
   * or a root that is not a LinearLayout, throw ClassCastException.
   */
  public static ThreeTextBinding bind(View root) {
    FontTextView labelText = (FontTextView) ViewBindings.findChildViewById(root, R.id.label_text);
    if (labelText == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.label_text)));
    FontTextView valueText = (FontTextView) ViewBindings.findChildViewById(root, R.id.value_label);
    if (valueText == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.value_label)));
    FontTextView hintText = (FontTextView) ViewBindings.findChildViewById(root, R.id.hint_text);
    if (hintText == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.hint_text)));
    return new ThreeTextBinding((LinearLayout) root, labelText, valueText, hintText);
  }

  public static ThreeTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root bind expects. parent
    // may be null only when attachToParent is false, or addView throws.
    View root = inflater.inflate(R.layout.three_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
