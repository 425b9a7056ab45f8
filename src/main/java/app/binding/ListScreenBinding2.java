/*
 * Binds a screen rooted at a LinearLayout that holds a RecyclerView, a progress indicator, an
 * error display and a toolbar. inflate builds the hierarchy without letting the inflater attach
 * it, adds it to parent only on request, and then calls bind. bind checks the four children one by
 * one and throws with the resource name of the first ID it cannot find. Setting up the list, such
 * as its adapter, is left to the code that receives this binding.
 */
package app.binding;

import ru.vellanix.apps.khl.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class ListScreenBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is bound; bind sets no adapter on it.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ErrorMessenger errorMessenger;

  @NonNull
  public final ProgressWheel progressBar;

  @NonNull
  public final ToolbarLayout toolbar;

  private ListScreenBinding2(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull ErrorMessenger errorMessenger,
      @NonNull ProgressWheel progressBar, @NonNull ToolbarLayout toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.errorMessenger = errorMessenger;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. parent is used only to generate
    // the root's layout parameters.
    View root = inflater.inflate(2131558716, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The lookup order is fixed: list, errorMessenger, progressBar, toolbar. For example, if both
    // progressBar and toolbar are absent, the message names progressBar's ID because it is checked
    // first.
    missingId: {
      id = 2131362044;
      // A view of a non-RecyclerView class under this ID throws ClassCastException at this
      // assignment.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131362151;
      ErrorMessenger errorMessenger = ViewBindings.findChildViewById(rootView, id);
      if (errorMessenger == null) {
        break missingId;
      }

      id = 2131362566;
      ProgressWheel progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362865;
      ToolbarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type throws ClassCastException here.
      return new ListScreenBinding2((LinearLayout) rootView, list, errorMessenger, progressBar,
          toolbar);
    }
    // Reached only when a lookup failed. getResourceName throws Resources.NotFoundException if the
    // resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
