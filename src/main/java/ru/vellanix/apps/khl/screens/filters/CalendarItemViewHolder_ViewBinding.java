/*
 * Fills the day cell's four view fields from its item view and clears them on unbind. A second
 * unbind throws IllegalStateException because target was set to null on the first.
 */
package ru.vellanix.apps.khl.screens.filters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;

public final class CalendarItemViewHolder_ViewBinding implements Unbinder {
  private CalendarItemViewHolder target;

  public CalendarItemViewHolder_ViewBinding(CalendarItemViewHolder target, View source) {
    this.target = target;

    target.mDayOfMonth = Utils.findRequiredViewAsType(source, R.id.day_of_month, "field 'mDayOfMonth'", TextView.class);
    target.mDayOfWeek = Utils.findRequiredViewAsType(source, R.id.day_of_week, "field 'mDayOfWeek'", TextView.class);
    // mCircle and mRectangle are looked up as plain View, so no type check applies to them.
    target.mCircle = Utils.findRequiredView(source, R.id.circle, "field 'mCircle'");
    target.mRectangle = Utils.findRequiredView(source, R.id.rectangle, "field 'mRectangle'");
  }

  @Override
  public void unbind() {
    CalendarItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDayOfMonth = null;
    target.mDayOfWeek = null;
    target.mCircle = null;
    target.mRectangle = null;
  }
}
