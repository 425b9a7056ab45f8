/*
 * Gives typed access to the photo_text_item layout: a LinearLayout row with a SimpleDraweeView
 * photo, a title and a subtitle text. inflate builds the row detached, adds it to parent only on
 * request, and then calls bind. bind looks up photo, title and subtitle in that order and throws a
 * NullPointerException naming the first missing one. A returned binding therefore has every field
 * set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

public final class PhotoTextItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView photo;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private PhotoTextItemBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView photo,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.photo = photo;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoTextItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. For example, with photo present and title absent, the
    // break leaves id at R.id.title, so the message names title.
    missingId: {
      id = R.id.photo;
      SimpleDraweeView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new PhotoTextItemBinding((LinearLayout) rootView, photo, title, subtitle);
    }
    // getResourceName gives a package:id/name string for the missing id, which ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
