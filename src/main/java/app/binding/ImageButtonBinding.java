/*
 * Binds the image_button layout: an image, a relative container, two texts and an action button,
 * all looked up by ID below a FrameLayout root. The root itself is also exposed as the frameLayout
 * field. inflate creates the layout without attaching it, optionally adds it to parent and then
 * binds it. bind stops at the first ID it cannot find and throws with that ID's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontButton;
import ru.vellanix.apps.khl.widgets.FontTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds R.layout.image_button. getRoot() returns the same FrameLayout object that the frameLayout field
 * holds.
 */
public final class ImageButtonBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final AppCompatImageView imageView;

  public final FrameLayout frameLayout;

  public final RelativeLayout relativeLayout;

  public final FontTextView firstText;

  public final FontButton button;

  public final FontTextView secondText;

  private ImageButtonBinding(FrameLayout rootView, AppCompatImageView imageView,
      FrameLayout frameLayout, RelativeLayout relativeLayout, FontTextView firstText,
      FontButton button, FontTextView secondText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
    this.relativeLayout = relativeLayout;
    this.firstText = firstText;
    this.button = button;
    this.secondText = secondText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ImageButtonBinding bind(View rootView) {
    int id;
    // id is reassigned only before ViewBindings lookups. The frameLayout step needs no lookup, so
    // a failure can never report it.
    missingId: {
      // imageView is checked before the frameLayout cast, so a root that is not a FrameLayout
      // throws ClassCastException only after imageView was found.
      id = R.id.imageView;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root view itself serves as the frame layout.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.imageButtonFirstText;
      FontTextView firstText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // The button's ID is actionButton, not one matching the field name.
      id = R.id.actionButton;
      FontButton button = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.imageButtonSecondText;
      FontTextView secondText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // rootView is cast again here. Both casts give the same object, which getRoot and
      // frameLayout then share.
      return new ImageButtonBinding((FrameLayout) rootView, imageView, frameLayout, relativeLayout,
          firstText, button, secondText);
    }
    // Reached only by a break. id holds the first ID, in lookup order, that had no matching view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ImageButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps parent's layout params while leaving attachment to
    // the addView step. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.image_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ImageButtonBinding.bind(root);
  }
}
