/*
 * Binds the photo layout, a FrameLayout root holding one SimpleDraweeView. inflate creates the
 * tree and passes its root to bind, which finds the image or throws. The resulting binding gives
 * typed access to the root and the image.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;

public final class PhotoBinding implements ViewBinding {
  /**
   * Typed as FrameLayout; bind casts the passed root to it.
   */
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView photoImage;

  private PhotoBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView photoImage) {
    this.rootView = rootView;
    this.photoImage = photoImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                     boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root instead of parent, and
    // parent still supplies the layout params. parent must be non-null when attachToParent is
    // true, because addView is then called on it.
    View root = inflater.inflate(R.layout.photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with id set to the first required view that is missing.
    missingId:
    {
      // Looked up under the id posterImage but exposed as photoImage. This is the only lookup, so
      // it is the only id the exception below can report.
      id = R.id.posterImage;
      SimpleDraweeView photoImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after the image was found. A wrong root type therefore
      // fails with ClassCastException rather than the missing-view error.
      return new PhotoBinding((FrameLayout) rootView, photoImage);
    }
    // Reached only when posterImage is absent under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
