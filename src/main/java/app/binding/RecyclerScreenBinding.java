/*
 * Binds the recycler_screen layout, whose root is a ConstraintLayout, to four required views: a
 * RecyclerView, an ErrorMessenger, a progress wheel and a toolbar. inflate builds the layout
 * detached, optionally adds it to parent, and passes the root to bind. bind resolves the IDs in
 * field order and throws a NullPointerException carrying the first unresolved ID's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerScreenBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  public final ErrorMessenger errorMessenger;

  public final ProgressWheel progressWheel;

  public final ToolbarLayout toolbar;

  private RecyclerScreenBinding(ConstraintLayout rootView, RecyclerView recyclerView,
      ErrorMessenger errorMessenger, ProgressWheel progressWheel, ToolbarLayout toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.errorMessenger = errorMessenger;
    this.progressWheel = progressWheel;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecyclerScreenBinding bind(View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block with id still set, which is how the
    // error message knows which view failed.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.errorMessenger;
      ErrorMessenger errorMessenger = (ErrorMessenger) ViewBindings.findChildViewById(rootView, id);
      if (errorMessenger == null) {
        break missingId;
      }

      // The wheel is found by the listProgressWheel ID, not an ID matching the field name.
      id = R.id.listProgressWheel;
      ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarLayout toolbar = (ToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only when all four lookups succeeded. The ConstraintLayout cast then throws
      // ClassCastException for a root of another type.
      return new RecyclerScreenBinding((ConstraintLayout) rootView, recyclerView, errorMessenger,
          progressWheel, toolbar);
    }
    // The int ID is turned into its package:type/entry name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RecyclerScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false leaves attachment to the addView call below. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return RecyclerScreenBinding.bind(root);
  }
}
