/*
 * Binds five text views of a layout that is inflated straight into a caller-supplied parent rather
 * than under a root of its own. inflate adds the layout's content to parent and then hands parent
 * itself to bind, so the binding's root is that parent. bind searches beneath it for each text
 * view by ID and throws with the resource name of the first one that is missing.
 */
package app.binding;

import ru.vellanix.apps.khl.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.widgets.FontTextView;

public final class FiveTextItemBinding implements ViewBinding {
  /**
   * A plain View rather than a specific layout class, because the root is whatever container the
   * caller passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FontTextView subtitle;

  @NonNull
  public final FontTextView text;

  @NonNull
  public final FontTextView textFour;

  @NonNull
  public final FontTextView textRight;

  @NonNull
  public final FontTextView title;

  private FiveTextItemBinding(@NonNull View rootView, @NonNull FontTextView subtitle,
      @NonNull FontTextView text, @NonNull FontTextView textFour,
      @NonNull FontTextView textRight, @NonNull FontTextView title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.text = text;
    this.textFour = textFour;
    this.textRight = textRight;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FiveTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with a
    // short message. The layout has nowhere else to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. Its return value is ignored because
    // bind is given parent directly.
    inflater.inflate(2131558538, parent);
    // Children are searched under the whole of parent. If parent already holds other views with
    // these IDs, a lookup may return one of those instead.
    return bind(parent);
  }

  @NonNull
  public static FiveTextItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = 2131361993;
      FontTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131362301;
      FontTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = 2131362305;
      FontTextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = 2131362625;
      FontTextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      id = 2131362630;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new FiveTextItemBinding(rootView, subtitle, text, textFour, textRight, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
