/*
 * Binds the four image buttons of the button_bar layout under a LinearLayout root. inflate creates
 * the layout and delegates to bind, which resolves first_button through fourth_button in order and
 * throws on the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;

public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton firstButton;

  @NonNull
  public final AppCompatImageButton secondButton;

  @NonNull
  public final AppCompatImageButton thirdButton;

  @NonNull
  public final AppCompatImageButton fourthButton;

  /**
   * Private: instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ButtonBarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton firstButton, @NonNull AppCompatImageButton secondButton,
      @NonNull AppCompatImageButton thirdButton, @NonNull AppCompatImageButton fourthButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so the returned binding wraps the
    // inflated root in both cases.
    View root = inflater.inflate(R.layout.button_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw below, with id still holding the ID of the button
    // that was not found.
    missingId: {
      id = R.id.first_button;
      AppCompatImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      AppCompatImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.third_button;
      AppCompatImageButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.fourth_button;
      AppCompatImageButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new ButtonBarBinding((LinearLayout) rootView, firstButton, secondButton, thirdButton,
          fourthButton);
    }
    // Example: a missing third_button gives a message ending in id/third_button, since id was set
    // just before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
