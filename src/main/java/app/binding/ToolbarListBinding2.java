/*
 * Binds a layout rooted at a LinearLayout that holds a RecyclerView, a title text view and a
 * toolbar. inflate inflates without attaching, adds the root to parent only on request, and then
 * calls bind. bind resolves the three children by ID in a fixed order and throws with the resource
 * name of the first one it cannot find.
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

import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

public final class ToolbarListBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FontTextView title;

  @NonNull
  public final ToolbarLayout toolbar;

  private ToolbarListBinding2(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull FontTextView title, @NonNull ToolbarLayout toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false so the returned view is the layout root. A
    // non-null parent only generates its layout parameters.
    View root = inflater.inflate(2131558718, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarListBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup exits with id set to that child's ID. For example, if title is missing, the
    // list has already been found, the toolbar is never searched for, and the message names
    // title's ID.
    missingId: {
      id = 2131362044;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131362859;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362865;
      // A view of another class under this ID throws ClassCastException at this assignment rather
      // than the missing-view exception.
      ToolbarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type throws ClassCastException after
      // all three children were found.
      return new ToolbarListBinding2((LinearLayout) rootView, list, title, toolbar);
    }
    // Reached only when a lookup failed. getResourceName throws Resources.NotFoundException if the
    // ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
