/*
 * Binds an already inflated LinearLayout row of five AppCompatImageButtons and exposes them as
 * final fields in the order they are looked up. Only bind is offered, so inflation is left to the
 * caller, and the binding keeps no state beyond these references.
 */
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
  private final LinearLayout root;

  /**
   * firstButton through fifthButton take the five button_filter ids in the order bind queries
   * them. Reordering the lookups in bind changes which button each field holds.
   */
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
   * Each id is required: the first one absent throws NullPointerException with its resource name,
   * and no later id is checked. Views under these ids must be AppCompatImageButtons and the root a
   * LinearLayout, or the casts throw ClassCastException.
   */
  public static ImageButtonBarBinding bind(View root) {
    // The bar's buttons are the feed type filters (FeedTypeSelector finds them by these ids).
    AppCompatImageButton firstButton = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.button_filter_news);
    if (firstButton == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.button_filter_news)));
    AppCompatImageButton secondButton = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.button_filter_gallery);
    if (secondButton == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.button_filter_gallery)));
    AppCompatImageButton thirdButton = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.button_filter_video);
    if (thirdButton == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.button_filter_video)));
    AppCompatImageButton fourthButton = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.button_filter_twitter);
    if (fourthButton == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.button_filter_twitter)));
    AppCompatImageButton fifthButton = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.button_filter_vkontakte);
    if (fifthButton == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.button_filter_vkontakte)));
    // The root is cast only here, after all five buttons have been found.
    return new ImageButtonBarBinding((LinearLayout) root, firstButton, secondButton, thirdButton,
        fourthButton, fifthButton);
  }
}
