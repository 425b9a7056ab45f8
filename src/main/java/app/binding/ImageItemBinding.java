/*
 * Wraps the image_item layout: a SimpleDraweeView image and a details child bound through
 * TwoTextItemBinding, so its texts are reached as details.title and details.subtitle. inflate
 * builds the tree and calls bind, which checks details first and image second. The first view that
 * is missing is reported in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

public final class ImageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TwoTextItemBinding details;

  @NonNull
  public final SimpleDraweeView image;

  private ImageItemBinding(@NonNull LinearLayout rootView, @NonNull TwoTextItemBinding details,
      @NonNull SimpleDraweeView image) {
    this.rootView = rootView;
    this.details = details;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_item, parent, false);
    // attachToParent true needs a non-null parent, or this call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.details;
      View details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }
      // The nested bind throws on its own if subtitle or title is missing inside details, and that
      // happens before image is checked here.
      TwoTextItemBinding binding_details = TwoTextItemBinding.bind(details);

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ImageItemBinding((LinearLayout) rootView, binding_details, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
