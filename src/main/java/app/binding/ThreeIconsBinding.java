/*
 * Binds a view tree holding three AppCompatImageView icons: first, second and third. There is no
 * inflate, so the caller passes an inflated root to bind. bind finds the icons in that order and
 * throws naming the first missing id. The root is kept as a plain View and is never cast.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;

public final class ThreeIconsBinding implements ViewBinding {
  /**
   * Any view type is accepted as root, since bind stores it uncast.
   */
  private final View rootView;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatImageView thirdIcon;

  private ThreeIconsBinding(@NonNull View rootView, @NonNull AppCompatImageView firstIcon,
                            @NonNull AppCompatImageView secondIcon,
                            @NonNull AppCompatImageView thirdIcon) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeIconsBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with id set to the first required view that is missing.
    missingId:
    {
      id = R.id.firstIcon;
      // A null result means no view with this id sits under rootView; a view of another class
      // fails the cast instead.
      AppCompatImageView firstIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      AppCompatImageView secondIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.thirdIcon;
      AppCompatImageView thirdIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      // The three icons share one type, so the order of these arguments alone decides which view
      // each field refers to.
      return new ThreeIconsBinding(rootView, firstIcon, secondIcon, thirdIcon);
    }
    // Example: if only thirdIcon is absent, the first two lookups succeed and id ends as
    // R.id.thirdIcon, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
