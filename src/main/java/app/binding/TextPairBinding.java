/*
 * Binds the text_pair layout, a LinearLayout root with two TextViews and a SimpleDraweeView.
 * inflate creates it and passes the root to bind, which looks the three up in order and throws on
 * the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the name_text ID, and subtitleText by text_two.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView subtitleText;

  private TextPairBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull SimpleDraweeView image, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.image = image;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates detached; addView attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id on that view's ID, skipping the lookups after it.
    missingId: {
      id = R.id.name_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // All three views exist; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new TextPairBinding((LinearLayout) rootView, titleText, image, subtitleText);
    }
    // Example: a missing thumbnail gives a message ending in id/thumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
