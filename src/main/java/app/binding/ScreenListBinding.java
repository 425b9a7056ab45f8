/*
 * Binds the screen_list layout: a ConstraintLayout root holding a toolbar, a content LinearLayout,
 * a RecyclerView, an error messenger, a progress wheel, a permission explanation view and an
 * included team selector. inflate creates the tree and calls bind. bind first binds the included
 * selector through FenriTraSelectorBinding.bind, then looks up six more ids and throws on the
 * first that is missing. The selector is exposed as a nested binding rather than a view, so its
 * three cells are reached through includedSelector.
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

public final class ScreenListBinding implements ViewBinding {
  /**
   * bind casts the passed root to ConstraintLayout only after every lookup, including the nested
   * selector, succeeded.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ErrorMessenger errorMessenger;

  /**
   * Nested binding for the include. Its getRoot returns the included LinearLayout, so the
   * include's view itself is reached through it.
   */
  @NonNull
  public final FenriTraSelectorBinding includedSelector;

  @NonNull
  public final PermissionExplanationView permissionView;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarLayout toolbar;

  private ScreenListBinding(@NonNull ConstraintLayout rootView,
                            @NonNull FenriTraSelectorBinding includedSelector,
                            @NonNull LinearLayout contentLayout, @NonNull RecyclerView recyclerView,
                            @NonNull ErrorMessenger errorMessenger,
                            @NonNull ProgressWheel progressWheel,
                            @NonNull PermissionExplanationView permissionView,
                            @NonNull ToolbarLayout toolbar) {
    this.rootView = rootView;
    this.includedSelector = includedSelector;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.errorMessenger = errorMessenger;
    this.progressWheel = progressWheel;
    this.permissionView = permissionView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenListBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the screen root rather than parent, while parent
    // supplies layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.screen_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenListBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with id set to the first required view that is missing.
    missingId:
    {
      id = R.id.includedSelector;
      // Fetched as a plain View because it is handed to FenriTraSelectorBinding.bind. That bind
      // needs the include's root to be a LinearLayout holding the three team cells.
      View includedSelector = ViewBindings.findChildViewById(rootView, id);
      if (includedSelector == null) {
        break missingId;
      }
      // If a team cell is missing, the nested bind throws its own NullPointerException naming that
      // cell's id. This happens before contentLayout or any later view is checked; the label here
      // covers only the include's own id.
      FenriTraSelectorBinding binding_includedSelector = FenriTraSelectorBinding.bind(includedSelector);

      id = R.id.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      // The id is listProgressWheel, unlike the refreshProgressWheel id read by
      // RefreshListBinding.
      id = R.id.listProgressWheel;
      ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.permissionView;
      // A view under this id must be a PermissionExplanationView, or the cast throws
      // ClassCastException instead of the missing-view error.
      PermissionExplanationView permissionView = (PermissionExplanationView) ViewBindings.findChildViewById(rootView, id);
      if (permissionView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarLayout toolbar = (ToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The nested binding, not the raw include view, is passed here. The constructor takes the
      // selector right after the root, and the remaining arguments must keep its order.
      return new ScreenListBinding((ConstraintLayout) rootView, binding_includedSelector, contentLayout,
          recyclerView, errorMessenger, progressWheel, permissionView, toolbar);
    }
    // id here is one of the seven ids checked in this method. Failures inside the selector throw
    // from the nested bind and never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
