/*
 * Gives typed access to the list_screen layout. Its ConstraintLayout root holds a RecyclerView
 * with a container and a header layout, a toolbar, a progress wheel, an error messenger and a
 * permission explanation view. inflate creates the tree detached, adds it to parent only when
 * asked, and then hands it to bind. bind resolves seven required ids in a fixed order. It either
 * returns a binding whose fields are all non-null or throws a NullPointerException naming the
 * first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.PermissionExplanationView;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class ListScreenBinding implements ViewBinding {
  /**
   * The view given to bind, stored after a cast rather than found by id; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ErrorMessenger errorMessenger;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final PermissionExplanationView permissionView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ToolbarLayout toolbar;

  private ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout container,
      @NonNull RecyclerView list, @NonNull ErrorMessenger errorMessenger,
      @NonNull ProgressWheel progressWheel, @NonNull PermissionExplanationView permissionView,
      @NonNull LinearLayout headerLayout, @NonNull ToolbarLayout toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.list = list;
    this.errorMessenger = errorMessenger;
    this.progressWheel = progressWheel;
    this.permissionView = permissionView;
    this.headerLayout = headerLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows parent for layout params. Attaching is
    // done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so the failure message names the view that stopped
    // binding. For example, a missing permission_view is reported as permission_view after
    // container, list, error_messenger and progressWheel have all been found.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.error_messenger;
      ErrorMessenger errorMessenger = ViewBindings.findChildViewById(rootView, id);
      if (errorMessenger == null) {
        break missingId;
      }

      // This resource id is written in camel case, and the lookup must match the layout's spelling
      // exactly.
      id = R.id.progressWheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.permission_view;
      PermissionExplanationView permissionView = ViewBindings.findChildViewById(rootView, id);
      if (permissionView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // toolbar is checked last, so it is reported only when all six views before it are present.
      id = R.id.toolbar;
      ToolbarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListScreenBinding((ConstraintLayout) rootView, container, list, errorMessenger,
          progressWheel, permissionView, headerLayout, toolbar);
    }
    // The id is converted to its resource name so the exception names the layout id, not a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
