/*
 * Binds a list screen with a ConstraintLayout root. The screen holds a toolbar, a header text, a
 * SwipeRefreshLayout around a RecyclerView, an empty-state text, a progress wheel and an error
 * messenger. Only bind is offered, so the caller inflates the layout and passes its root. bind
 * checks seven ids in a fixed order and throws on the first missing one, so a returned binding has
 * every field set. The binding only holds final references and does not change any view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class RefreshListBinding implements ViewBinding {
  /**
   * bind casts the passed root to ConstraintLayout after all seven lookups succeed; a root of
   * another class fails with ClassCastException.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ErrorMessenger errorMessenger;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ToolbarLayout toolbar;

  @NonNull
  public final FontTextView titleText;

  private RefreshListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyText,
                             @NonNull RecyclerView recyclerView, @NonNull ErrorMessenger errorMessenger,
                             @NonNull FontTextView titleText, @NonNull ProgressWheel progressWheel,
                             @NonNull SwipeRefreshLayout refreshLayout,
                             @NonNull ToolbarLayout toolbar) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.errorMessenger = errorMessenger;
    this.titleText = titleText;
    this.progressWheel = progressWheel;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with id set to the first required view that is missing.
    missingId:
    {
      id = R.id.emptyText;
      // emptyText is typed as a plain TextView, so any TextView subclass under this id passes the
      // cast.
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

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

      // The header is found under the id headerText and stored in titleText.
      id = R.id.headerText;
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The wheel's id is refreshProgressWheel, not progressWheel, so the layout must use that
      // exact id.
      id = R.id.refreshProgressWheel;
      ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarLayout toolbar = (ToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Constructor order differs from lookup order: root, emptyText, recyclerView,
      // errorMessenger, titleText, progressWheel, refreshLayout, toolbar. This call must keep that
      // order for each view to land in its field.
      return new RefreshListBinding((ConstraintLayout) rootView, emptyText, recyclerView, errorMessenger,
          titleText, progressWheel, refreshLayout, toolbar);
    }
    // Example: if the layout has the five views checked before refreshLayout but lacks
    // refreshLayout, id is R.id.refreshLayout here and toolbar is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
