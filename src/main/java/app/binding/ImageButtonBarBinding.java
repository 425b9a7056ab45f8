package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;

/**
 * View binding for a layout with a {@link LinearLayout} root holding five image buttons.
 */
public final class ImageButtonBarBinding implements ViewBinding {
  /**
   * Kept as LinearLayout so getRoot returns the concrete type and callers need no cast.
   */
  private final LinearLayout root;

  public final AppCompatImageButton firstButton;

  public final AppCompatImageButton secondButton;

  public final AppCompatImageButton thirdButton;

  public final AppCompatImageButton fourthButton;

  public final AppCompatImageButton fifthButton;

  private ImageButtonBarBinding(LinearLayout root, AppCompatImageButton firstButton,
      AppCompatImageButton secondButton, AppCompatImageButton thirdButton,
      AppCompatImageButton fourthButton, AppCompatImageButton fifthButton) {
    this.root = root;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The five buttons are required and checked from first to fifth. The first absent one throws
   * NullPointerException with its resource name. The root is cast to LinearLayout only after all
   * five are found, so a wrong root type throws ClassCastException even when every button exists.
   */
  public static ImageButtonBarBinding bind(View root) {
    AppCompatImageButton firstButton = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.first_button);
    if (firstButton == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.first_button)));
    AppCompatImageButton secondButton = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.second_button);
    if (secondButton == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.second_button)));
    AppCompatImageButton thirdButton = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.third_button);
    if (thirdButton == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.third_button)));
    AppCompatImageButton fourthButton = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.fourth_button);
    if (fourthButton == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.fourth_button)));
    AppCompatImageButton fifthButton = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.fifth_button);
    if (fifthButton == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.fifth_button)));
    // All five arguments share one type, so swapping two of them still compiles. The buttons would
    // then be bound to the wrong fields with no error.
    return new ImageButtonBarBinding((LinearLayout) root, firstButton, secondButton, thirdButton,
        fourthButton, fifthButton);
  }
}
