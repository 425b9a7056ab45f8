/*
 * Binds a view tree holding an AppCompatImageView icon and a Fresco SimpleDraweeView photo. Only
 * bind is offered, so the caller supplies an inflated root. bind finds the icon, then the photo,
 * and either returns a binding with both set or throws naming the first missing id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;

public final class ImageTitleBinding implements ViewBinding {
  private final View rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final SimpleDraweeView photoImage;

  private ImageTitleBinding(@NonNull View rootView, @NonNull AppCompatImageView iconImage,
                            @NonNull SimpleDraweeView photoImage) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.photoImage = photoImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTitleBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with id set to the first required view that is missing.
    missingId:
    {
      // The icon is found under the id titleIcon and stored in iconImage.
      id = R.id.titleIcon;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.photoImage;
      SimpleDraweeView photoImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      // rootView is stored uncast, so any view type is accepted as the root.
      return new ImageTitleBinding(rootView, iconImage, photoImage);
    }
    // Example: a tree with titleIcon but without photoImage reaches here with id equal to
    // R.id.photoImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
