/*
 * Binds the list_toolbar layout: a LinearLayout root with a RecyclerView, a SelectorLinearLayout,
 * two FontTextViews, an ErrorMessenger, a ProgressWheel and a ToolbarLayout. inflate builds it and
 * passes the root to bind, which resolves the seven views by ID in order. bind throws a
 * NullPointerException naming the first missing view; otherwise all seven fields are non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.SelectorLinearLayout;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class ListToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the list ID, and titleText by list_title.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SelectorLinearLayout selectorLayout;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final ErrorMessenger errorMessenger;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final ToolbarLayout toolbar;

  @NonNull
  public final FontTextView footerText;

  private ListToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SelectorLinearLayout selectorLayout,
      @NonNull FontTextView titleText, @NonNull ErrorMessenger errorMessenger,
      @NonNull ProgressWheel progressWheel, @NonNull ToolbarLayout toolbar,
      @NonNull FontTextView footerText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.selectorLayout = selectorLayout;
    this.titleText = titleText;
    this.errorMessenger = errorMessenger;
    this.progressWheel = progressWheel;
    this.toolbar = toolbar;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that parent only supplies layout params; addView attaches when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break exits this block with id naming the view not found
    // and skips the rest.
    missingId: {
      id = R.id.list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selector_layout;
      SelectorLinearLayout selectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectorLayout == null) {
        break missingId;
      }

      id = R.id.list_title;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Example: with error_messenger missing but the first three views present, id is
      // error_messenger when the block is left, and the exception names it.
      id = R.id.error_messenger;
      ErrorMessenger errorMessenger = ViewBindings.findChildViewById(rootView, id);
      if (errorMessenger == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      // Typed as ToolbarLayout, so a toolbar ID on another view class makes this assignment throw
      // ClassCastException.
      id = R.id.toolbar;
      ToolbarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.footer_text;
      FontTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ListToolbarBinding((LinearLayout) rootView, recyclerView, selectorLayout,
          titleText, errorMessenger, progressWheel, toolbar, footerText);
    }
    // getResourceName turns the numeric ID back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
