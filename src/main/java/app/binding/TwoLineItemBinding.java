/*
 * Gives typed access to the two_line_item layout: a LinearLayout root holding two text views, a
 * separator view and an inner LinearLayout container. inflate builds the row detached, attaches it
 * only when asked, and then calls bind. bind looks up first_text, second_text, separator and
 * item_container in that order and throws a NullPointerException naming the first one missing. As
 * a result, every field of a returned binding is set.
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

import ru.vellanix.apps.khl.R;

public final class TwoLineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * A plain View, typed no more precisely, but still required: bind fails if it is absent.
   */
  @NonNull
  public final View separator;

  /**
   * A second LinearLayout found under the root by item_container. It is not the root itself.
   */
  @NonNull
  public final LinearLayout container;

  private TwoLineItemBinding(@NonNull LinearLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull View separator, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.separator = separator;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Attaching below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.two_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLineItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Looked up as item_container, which is the name reported if it is missing, even though the
      // field is called container.
      id = R.id.item_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new TwoLineItemBinding((LinearLayout) rootView, firstText, secondText, separator,
          container);
    }
    // getResourceName converts the failing id into a package:id/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
