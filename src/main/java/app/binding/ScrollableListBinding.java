/*
 * Collects the six child views of the scrollable_list layout, under a LinearLayout root, into one
 * holder: a toolbar, a selector, a scroll view, a RecyclerView, a progress wheel and an error
 * messenger. inflate creates the tree without attaching it, optionally adds it to the parent, and
 * passes the root to bind. bind checks the ids in list, messenger, progress_wheel, selector,
 * toolbar, scroll_view order and throws on the first absent one, naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.SelectorLinearLayout;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class ScrollableListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ErrorMessenger messenger;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SelectorLinearLayout selector;

  @NonNull
  public final ToolbarLayout toolbar;

  /**
   * This parameter order, with scrollView last, differs from the field declaration order. The call
   * in bind must follow the parameters, not the fields.
   */
  private ScrollableListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull ErrorMessenger messenger, @NonNull ProgressWheel progressWheel,
      @NonNull SelectorLinearLayout selector, @NonNull ToolbarLayout toolbar,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.list = list;
    this.messenger = messenger;
    this.progressWheel = progressWheel;
    this.selector = selector;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scrollable_list, parent, false);
    // A true attachToParent with a null parent throws at addView, since parent is used without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableListBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.list;
      // The RecyclerView is found under R.id.list and kept as list.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.messenger;
      ErrorMessenger messenger = ViewBindings.findChildViewById(rootView, id);
      if (messenger == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.selector;
      SelectorLinearLayout selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // scroll_view is checked last, so it is reported only when all five earlier views were
      // found.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails this cast with ClassCastException instead of the
      // missing-view message.
      return new ScrollableListBinding((LinearLayout) rootView, list, messenger, progressWheel,
          selector, toolbar, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
