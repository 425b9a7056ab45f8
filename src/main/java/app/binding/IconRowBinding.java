/*
 * Binds a row rooted at a RelativeLayout that holds five text views and two ImageView instances.
 * inflate creates the row under an optional parent without letting the inflater attach it,
 * attaches it itself when asked, and passes the new root to bind. bind fetches each child by ID in
 * a fixed order and reports the first absent one by its resource name. The binding keeps the same
 * view instances that the hierarchy holds.
 */
package app.binding;

import ru.vellanix.apps.khl.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.widgets.FontTextView;

public final class IconRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontTextView banner;

  @NonNull
  public final FontTextView description;

  /**
   * Declared as a plain ImageView, so any ImageView subclass placed under this ID satisfies the
   * lookup.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final FontTextView subtitle;

  @NonNull
  public final FontTextView text;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final FontTextView title;

  private IconRowBinding(@NonNull RelativeLayout rootView, @NonNull FontTextView banner,
      @NonNull FontTextView description, @NonNull ImageView icon, @NonNull FontTextView subtitle,
      @NonNull FontTextView text, @NonNull ImageView thumbnail, @NonNull FontTextView title) {
    this.rootView = rootView;
    this.banner = banner;
    this.description = description;
    this.icon = icon;
    this.subtitle = subtitle;
    this.text = text;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, so the call returns the row's root;
    // parent, if non-null, only shapes its layout parameters.
    View root = inflater.inflate(2131558539, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each failed lookup leaves this block with id set to that child's ID. For example, if
    // thumbnail is missing, five lookups have succeeded, and title is never checked.
    missingId: {
      id = 2131361993;
      // The generic result is not type-checked here, so a view of another class under this ID
      // throws ClassCastException rather than reaching the message below.
      FontTextView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = 2131362295;
      FontTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = 2131362296;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362301;
      FontTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131362618;
      FontTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = 2131362619;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = 2131362625;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. Any other root throws ClassCastException after
      // all seven children were found.
      return new IconRowBinding((RelativeLayout) rootView, banner, description, icon, subtitle,
          text, thumbnail, title);
    }
    // Converts the failed ID into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
