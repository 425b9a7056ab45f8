/*
 * Connects the selector fragment to its layout: the constructor looks up each view in the given
 * root, stores it in the fragment's fields, and hooks the skip and OK views to the fragment's
 * onSkipClick and onOkClick. The two clickable views are also kept here so their listeners can be
 * removed later. unbind must run once, after the constructor: it clears every field it set,
 * detaches both listeners, and throws if it is called again.
 */
package ru.vellanix.apps.khl.screens.favteamsselector;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.widgets.PermissionExplanationView;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class AppFenriTraSelectorFragment_ViewBinding implements Unbinder {
  private AppFenriTraSelectorFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still reach this view to detach its
   * listener after the field has been nulled.
   */
  private View skipButtonView;

  private View okButtonView;

  public AppFenriTraSelectorFragment_ViewBinding(final AppFenriTraSelectorFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method when the id is absent from
    // the layout, so a layout lacking the view breaks at bind time rather than later with a null
    // field.
    view = Utils.findRequiredView(source, 2131362867, "field 'mToolbarSkipButton' and method 'onSkipClick'");
    target.mToolbarSkipButton = view;
    skipButtonView = view;
    // Click handling goes through ButterKnife's debouncing listener, which drops rapid repeat
    // clicks before they reach onSkipClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSkipClick();
      }
    });
    view = Utils.findRequiredView(source, 2131362864, "field 'mToolbarOkButton' and method 'onOkClick'");
    target.mToolbarOkButton = view;
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOkClick();
      }
    });
    // findRequiredViewAsType also casts the found view to the given class, so a layout with a view
    // of the wrong type fails here.
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, 2131362860, "field 'mToolbarLayout'", ToolbarLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, 2131362043, "field 'mContentView'", RecyclerView.class);
    target.mContentLayout = Utils.findRequiredView(source, 2131362040, "field 'mContentLayout'");
    target.mProgressView = Utils.findRequiredViewAsType(source, 2131362337, "field 'mProgressView'", ProgressWheel.class);
    target.mFavTeamFirstCell = Utils.findRequiredViewAsType(source, 2131362157, "field 'mFavTeamFirstCell'", FenriTraCellView.class);
    target.mFavTeamSecondCell = Utils.findRequiredViewAsType(source, 2131362158, "field 'mFavTeamSecondCell'", FenriTraCellView.class);
    target.mFavTeamThirdCell = Utils.findRequiredViewAsType(source, 2131362159, "field 'mFavTeamThirdCell'", FenriTraCellView.class);
    target.mErrorMessenger = Utils.findRequiredViewAsType(source, 2131362150, "field 'mErrorMessenger'", ErrorMessenger.class);
    target.mPermissionWarningView = Utils.findRequiredViewAsType(source, 2131362550, "field 'mPermissionWarningView'", PermissionExplanationView.class);
  }

  @Override
  public void unbind() {
    AppFenriTraSelectorFragment target = this.target;
    // The null check makes a second unbind throw, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarSkipButton = null;
    target.mToolbarOkButton = null;
    target.mToolbarLayout = null;
    target.mContentView = null;
    target.mContentLayout = null;
    target.mProgressView = null;
    target.mFavTeamFirstCell = null;
    target.mFavTeamSecondCell = null;
    target.mFavTeamThirdCell = null;
    target.mErrorMessenger = null;
    target.mPermissionWarningView = null;

    // Listeners are removed through the kept references because the fragment fields were nulled
    // above; otherwise the anonymous listeners would still hold the fragment.
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
