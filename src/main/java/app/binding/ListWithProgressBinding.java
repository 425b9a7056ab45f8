/*
 * Gives typed access to the list_with_progress layout: a RelativeLayout holding a RecyclerView, a
 * text view under empty_text, an error messenger, a progress wheel and a toolbar. inflate builds
 * the tree without attaching it, optionally adds it to parent, and then calls bind. bind resolves
 * five required ids one by one and throws a NullPointerException naming the first missing one. As
 * a result, a returned binding never has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class ListWithProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FontTextView emptyText;

  @NonNull
  public final ErrorMessenger errorMessenger;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final ToolbarLayout toolbar;

  private ListWithProgressBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView list,
      @NonNull FontTextView emptyText, @NonNull ErrorMessenger errorMessenger,
      @NonNull ProgressWheel progressWheel, @NonNull ToolbarLayout toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.emptyText = emptyText;
    this.errorMessenger = errorMessenger;
    this.progressWheel = progressWheel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to create fitting layout params. Adding the view to parent
    // is left to the branch below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_with_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWithProgressBinding bind(@NonNull View rootView) {
    int id;
    // id always matches the lookup in progress. For example, if empty_text is absent, list was
    // found, id is R.id.empty_text at the break, and the message names empty_text.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.empty_text;
      FontTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.error_messenger;
      ErrorMessenger errorMessenger = ViewBindings.findChildViewById(rootView, id);
      if (errorMessenger == null) {
        break missingId;
      }

      id = R.id.progressWheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout, or the cast throws ClassCastException.
      return new ListWithProgressBinding((RelativeLayout) rootView, list, emptyText, errorMessenger,
          progressWheel, toolbar);
    }
    // Control reaches here only through a break from a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
