/*
 * Binds the toolbar_text layout, whose root is a LinearLayout, to nine required views: seven
 * TextViews, a Button and a ToolbarLayout. inflate creates the layout detached, optionally adds it
 * to parent, then calls bind. bind resolves the IDs in declaration order and throws a
 * NullPointerException naming the first one it cannot find. Every field of a returned binding is
 * therefore non-null. The views are typed as the plain TextView and Button widgets, so callers get
 * only those classes' APIs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarTextBinding2 implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  public final TextView fourthText;

  public final TextView fifthText;

  /**
   * Declared as a plain Button. bind's cast fails with ClassCastException if the layout gives this
   * ID to a view of another class.
   */
  public final Button button;

  public final TextView sixthText;

  public final ToolbarLayout toolbar;

  public final TextView seventhText;

  /**
   * Private. Only bind creates instances, after confirming all nine views exist.
   */
  private ToolbarTextBinding2(LinearLayout rootView, TextView firstText, TextView secondText,
      TextView thirdText, TextView fourthText, TextView fifthText, Button button, TextView sixthText,
      ToolbarLayout toolbar, TextView seventhText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.button = button;
    this.sixthText = sixthText;
    this.toolbar = toolbar;
    this.seventhText = seventhText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ToolbarTextBinding2 bind(View rootView) {
    int id;
    // A null lookup breaks here with id kept, so the code after the block reports exactly that
    // view.
    missingId: {
      id = R.id.toolbarFirstText;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.toolbarSecondText;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.toolbarThirdText;
      TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.toolbarFourthText;
      TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.toolbarFifthText;
      TextView fifthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      // The button sits between the fifth and sixth texts in lookup order, so a missing button is
      // reported before any later text.
      id = R.id.toolbarButton;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.toolbarSixthText;
      TextView sixthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      // This is the only lookup here whose ID lacks the toolbar prefix; it uses the shared toolbar
      // ID.
      id = R.id.toolbar;
      ToolbarLayout toolbar = (ToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarSeventhText;
      TextView seventhText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      // Argument order must match the constructor. Seven of the parameters are TextView, so a swap
      // would compile but bind the wrong text.
      return new ToolbarTextBinding2((LinearLayout) rootView, firstText, secondText, thirdText,
          fourthText, fifthText, button, sixthText, toolbar, seventhText);
    }
    // Reached only by a break. The exception text names the resource of the first ID not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ToolbarTextBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without attaching.
    // addView below does that when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ToolbarTextBinding2.bind(root);
  }
}
