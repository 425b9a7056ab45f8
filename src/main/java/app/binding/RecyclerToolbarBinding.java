/*
 * Binds a LinearLayout root to a recycler view, an error messenger, a progress wheel, a toolbar
 * layout, and a nested DialogItemBinding built from one child view. inflate creates the layout,
 * optionally attaches it to parent, and calls bind. bind finds each child by id in ascending order
 * and throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import ru.vellanix.apps.khl.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class RecyclerToolbarBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  /**
   * Holds the DialogItemBinding made from the child with id 2131362057, rather than that view
   * itself.
   */
  public final DialogItemBinding content;

  public final ErrorMessenger errorMessenger;

  public final ProgressWheel progressWheel;

  public final ToolbarLayout toolbarLayout;

  private RecyclerToolbarBinding(LinearLayout rootView,
      RecyclerView recyclerView, DialogItemBinding content,
      ErrorMessenger errorMessenger, ProgressWheel progressWheel,
      ToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.content = content;
    this.errorMessenger = errorMessenger;
    this.progressWheel = progressWheel;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RecyclerToolbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated with parent for layout parameters but not attached. It is added below
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(2131558744, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerToolbarBinding bind(View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = 2131362044;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362057;
      // Fetched as a plain View, since only its presence is checked here. The nested binding is
      // made from it before errorMessenger, progressWheel and toolbarLayout are checked.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      DialogItemBinding binding_content = DialogItemBinding.bind(content);

      id = 2131362151;
      ErrorMessenger errorMessenger = (ErrorMessenger) ViewBindings.findChildViewById(rootView, id);
      if (errorMessenger == null) {
        break missingId;
      }

      id = 2131362566;
      ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = 2131362865;
      ToolbarLayout toolbarLayout = (ToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The LinearLayout cast is last, so a root of another type fails with ClassCastException
      // after all lookups and the nested bind have run.
      return new RecyclerToolbarBinding((LinearLayout) rootView, recyclerView, binding_content,
          errorMessenger, progressWheel, toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
