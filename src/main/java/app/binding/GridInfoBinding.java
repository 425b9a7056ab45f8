/*
 * Holds references to seven views of a layout rooted at a LinearLayout: five text views, one image
 * view and one GridLayout. The one-argument inflate produces a detached instance by passing no
 * parent. The three-argument form inflates, attaches to parent only on request, and then calls
 * bind. bind resolves each child by ID in a fixed order and throws with the resource name of the
 * first one it cannot find.
 */
package app.binding;

import ru.vellanix.apps.khl.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.widgets.FontTextView;

public final class GridInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView title;

  @NonNull
  public final FontTextView detailsHint;

  @NonNull
  public final FontTextView date;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final FontTextView text;

  @NonNull
  public final FontTextView type;

  /**
   * Typed as the AndroidX GridLayout, so the layout must use that class under this ID. The
   * platform android.widget.GridLayout would fail the typed assignment in bind.
   */
  @NonNull
  public final GridLayout video;

  private GridInfoBinding(@NonNull LinearLayout rootView, @NonNull FontTextView title,
      @NonNull FontTextView detailsHint, @NonNull FontTextView date,
      @NonNull SimpleDraweeView icon, @NonNull FontTextView text, @NonNull FontTextView type,
      @NonNull GridLayout video) {
    this.rootView = rootView;
    this.title = title;
    this.detailsHint = detailsHint;
    this.date = date;
    this.icon = icon;
    this.text = text;
    this.type = type;
    this.video = video;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout parameters, so the caller
    // must supply them when adding the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag stays false so the returned view is the layout root. parent, when
    // given, only supplies layout parameters.
    View root = inflater.inflate(2131558717, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // id is reassigned before each lookup, so after a break it names the failed child. For
    // example, if icon is missing, title, detailsHint and date were already found, the message
    // names icon's ID, and text, type and video are never searched for.
    missingId: {
      id = 2131362016;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362477;
      FontTextView detailsHint = ViewBindings.findChildViewById(rootView, id);
      if (detailsHint == null) {
        break missingId;
      }

      id = 2131362510;
      FontTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = 2131362546;
      SimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362559;
      FontTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = 2131362560;
      FontTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = 2131362759;
      // A mismatched class under this ID throws ClassCastException at this assignment, not the
      // missing-view exception.
      GridLayout video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type throws ClassCastException here.
      return new GridInfoBinding((LinearLayout) rootView, title, detailsHint, date, icon, text,
          type, video);
    }
    // Reached only through a break. getResourceName throws Resources.NotFoundException if the ID
    // is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
