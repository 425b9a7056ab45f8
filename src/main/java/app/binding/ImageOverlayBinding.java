/*
 * Wraps an existing view that holds a preview image, a frame and an icon. There is no inflate, so
 * the caller supplies a view that was already inflated. Unlike the other bindings, the root is
 * kept as a plain View and is not cast, so a root of any type is accepted. Missing children still
 * raise a NullPointerException naming the id.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

public final class ImageOverlayBinding implements ViewBinding {
  /**
   * The root is stored without a cast, so getRoot returns a View, and callers that need a
   * ViewGroup must cast it themselves.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final SimpleDraweeView preview;

  private ImageOverlayBinding(@NonNull View rootView, @NonNull FrameLayout frame,
      @NonNull AppCompatImageView icon, @NonNull SimpleDraweeView preview) {
    this.rootView = rootView;
    this.frame = frame;
    this.icon = icon;
    this.preview = preview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageOverlayBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // The lookup order preview, frame, icon decides which id is reported when more than one view
    // is missing.
    missingId: {
      id = R.id.preview;
      SimpleDraweeView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The constructor takes frame, icon, preview in that order, which differs from the lookup
      // order above.
      return new ImageOverlayBinding(rootView, frame, icon, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
