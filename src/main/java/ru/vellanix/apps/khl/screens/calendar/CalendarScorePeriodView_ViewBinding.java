/*
 * Binds the four parts of one score period into CalendarScorePeriodView: a base view, current and
 * done texts, and a pause view. It clears them on unbind.
 */
package ru.vellanix.apps.khl.screens.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

import butterknife.internal.Utils;

public class CalendarScorePeriodView_ViewBinding implements Unbinder {
  private CalendarScorePeriodView target;

  public CalendarScorePeriodView_ViewBinding(CalendarScorePeriodView target, View source) {
    this.target = target;

    // mBaseView and mPauseView are plain Views, so only their presence is checked. The two text
    // fields must also be TextViews.
    target.mBaseView = Utils.findRequiredView(source, R.id.score_period_view_base, "field 'mBaseView'");
    target.mCurrentTextView = Utils.findRequiredViewAsType(source, R.id.score_period_current_view, "field 'mCurrentTextView'", TextView.class);
    target.mDoneTextView = Utils.findRequiredViewAsType(source, R.id.score_period_done_view, "field 'mDoneTextView'", TextView.class);
    target.mPauseView = Utils.findRequiredView(source, R.id.score_period_pause_view, "field 'mPauseView'");
  }

  @Override
  public void unbind() {
    CalendarScorePeriodView target = this.target;
    // A second unbind throws before any field changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseView = null;
    target.mCurrentTextView = null;
    target.mDoneTextView = null;
    target.mPauseView = null;
  }
}
