/*
 * Binds a media row rooted at a RelativeLayout: a Space, four text views and two image views. The
 * root comes either from inflate, which inflates detached and attaches to parent only on request,
 * or from a caller that passes an existing view to bind. bind looks up the seven children by ID in
 * a fixed order and raises an exception naming the first one that is absent. All references are
 * set once in the private constructor and never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.widgets.FontTextView;

public final class MediaItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the AndroidX legacy Space, so the layout must use that class under this ID. The
   * platform android.widget.Space would fail the typed assignment in bind.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final FontTextView subtitle;

  @NonNull
  public final FontTextView title;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final FontTextView statTitle;

  @NonNull
  public final FontTextView statValue;

  @NonNull
  public final SimpleDraweeView image;

  private MediaItemBinding(@NonNull RelativeLayout rootView, @NonNull Space spacer,
      @NonNull FontTextView subtitle, @NonNull FontTextView title,
      @NonNull SimpleDraweeView icon, @NonNull FontTextView statTitle,
      @NonNull FontTextView statValue, @NonNull SimpleDraweeView image) {
    this.rootView = rootView;
    this.spacer = spacer;
    this.subtitle = subtitle;
    this.title = title;
    this.icon = icon;
    this.statTitle = statTitle;
    this.statValue = statValue;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false so the returned view is the row's root. A
    // non-null parent only supplies its layout parameters.
    View root = inflater.inflate(2131558537, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // On a failed lookup, control leaves this block with id holding that child's ID. For example,
    // a missing statTitle means spacer, subtitle, title and icon were found, while statValue and
    // image are skipped.
    missingId: {
      id = 2131361986;
      // An unchecked generic result, so a mismatched class under this ID throws ClassCastException
      // here instead of the missing-view exception.
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = 2131362297;
      FontTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131362298;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362299;
      SimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362621;
      FontTextView statTitle = ViewBindings.findChildViewById(rootView, id);
      if (statTitle == null) {
        break missingId;
      }

      id = 2131362622;
      FontTextView statValue = ViewBindings.findChildViewById(rootView, id);
      if (statValue == null) {
        break missingId;
      }

      id = 2131362623;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. Any other root throws ClassCastException after
      // all children were found.
      return new MediaItemBinding((RelativeLayout) rootView, spacer, subtitle, title, icon,
          statTitle, statValue, image);
    }
    // Builds the message from the failed ID's resource name. An unknown ID throws
    // Resources.NotFoundException from getResourceName instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
