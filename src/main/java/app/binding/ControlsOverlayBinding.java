/*
 * Binds an already inflated view tree that holds three AppCompatImageView icons for next, play and
 * previous, giving typed access to them. There is no inflate method, so callers inflate or include
 * the layout themselves and pass its root to bind. bind looks the icons up in the order next,
 * play, prev and throws on the first one missing. The root is kept as a plain View, so any root
 * type is accepted.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;

public final class ControlsOverlayBinding implements ViewBinding {
  private final View rootView;

  public final AppCompatImageView nextIcon;

  public final AppCompatImageView playIcon;

  public final AppCompatImageView prevIcon;

  private ControlsOverlayBinding(
      @NonNull View rootView,
      @NonNull AppCompatImageView nextIcon,
      @NonNull AppCompatImageView playIcon,
      @NonNull AppCompatImageView prevIcon
  ) {
    this.rootView = rootView;
    this.nextIcon = nextIcon;
    this.playIcon = playIcon;
    this.prevIcon = prevIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlsOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with id set to the first required view that is missing.
    missingId:
    {
      id = R.id.nextIcon;
      // findChildViewById returns null when no view with this id sits under rootView. The cast
      // succeeds on null and the check below catches it, while a view with this id but of another
      // class fails the cast with ClassCastException.
      AppCompatImageView nextIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.playIcon;
      AppCompatImageView playIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.prevIcon;
      AppCompatImageView prevIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (prevIcon == null) {
        break missingId;
      }

      // Only reached when all three lookups found a view, so no field of the result is null even
      // though the fields carry no @NonNull mark.
      return new ControlsOverlayBinding((View) rootView, nextIcon, playIcon, prevIcon);
    }
    // Example: if nextIcon and playIcon exist but prevIcon does not, id still holds R.id.prevIcon
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
