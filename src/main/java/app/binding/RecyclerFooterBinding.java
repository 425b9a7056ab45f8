/*
 * Gives typed access to an existing tree holding a RecyclerView, title and subtitle texts, and
 * left and right image buttons. It has no inflate method, so it can only be built through bind on
 * views created elsewhere. FrameScreenBinding does this for the view it finds under header_view.
 * bind looks up five ids in order and throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;

public final class RecyclerFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the footer_list id, not list.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageButton leftButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageButton rightButton;

  private RecyclerFooterBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView titleText, @NonNull ImageButton leftButton, @NonNull TextView subtitleText,
      @NonNull ImageButton rightButton) {
    this.rootView = rootView;
    this.list = list;
    this.titleText = titleText;
    this.leftButton = leftButton;
    this.subtitleText = subtitleText;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A missing list is reported as footer_list, since the message always uses the id name.
      id = R.id.footer_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // leftButton and rightButton are separate lookups, so either one can be what ends binding.
      id = R.id.left_button;
      ImageButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.right_button;
      ImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout. When called from FrameScreenBinding, this means the view
      // with id header_view must be a LinearLayout, or the cast throws ClassCastException.
      return new RecyclerFooterBinding((LinearLayout) rootView, list, titleText, leftButton,
          subtitleText, rightButton);
    }
    // Reached only when one of the five lookups came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
