/*
 * Binds the filter screen's five view fields and routes clicks on the cancel and OK views to
 * onCancel and onOk through debouncing listeners. unbind nulls the fields, detaches both listeners
 * and throws if it is called twice.
 */
package ru.vellanix.apps.khl.screens.filters;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class Filters_ViewBinding implements Unbinder {
  private Filters target;

  /**
   * These views are kept here rather than on the target, so unbind can still reach them and remove
   * their listeners.
   */
  private View cancelView;
  private View okView;

  public Filters_ViewBinding(Filters target, View source) {
    this.target = target;

    target.mCalendarView = Utils.findRequiredView(source, R.id.calendar, "field 'mCalendarView'");
    target.mClubsView = Utils.findRequiredView(source, R.id.clubs, "field 'mClubsView'");
    target.mErrorMessenger = Utils.findRequiredViewAsType(source, R.id.error_messenger, "field 'mErrorMessenger'", ErrorMessenger.class);
    target.mTypeView = Utils.findRequiredViewAsType(source, R.id.type, "field 'mTypeView'", ViewGroup.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
    View view;
    view = Utils.findRequiredView(source, 2131362858, "method 'onCancel'");
    cancelView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so one burst of taps triggers
    // onCancel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, 2131362864, "method 'onOk'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk();
      }
    });
  }

  @Override
  public void unbind() {
    Filters target = this.target;
    // A null target shows the bindings were already cleared, so a second unbind throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
    target.mClubsView = null;
    target.mErrorMessenger = null;
    target.mTypeView = null;
    target.mToolbarLayout = null;

    // Detaching the listeners stops these views from calling into the fragment after unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
