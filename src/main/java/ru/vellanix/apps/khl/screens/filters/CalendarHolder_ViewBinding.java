/*
 * Connects a CalendarHolder to its layout. It assigns the month label and day list fields and
 * routes the next, previous and now buttons to the holder's click methods through
 * DebouncingOnClickListener. Each button is kept so unbind can remove its listener and null the
 * holder's fields.
 */
package ru.vellanix.apps.khl.screens.filters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;

import butterknife.internal.DebouncingOnClickListener;

public final class CalendarHolder_ViewBinding implements Unbinder {
  private CalendarHolder target;

  private View view2131362502;

  private View view2131362569;

  private View view2131362515;

  public CalendarHolder_ViewBinding(final CalendarHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or of another type; the string names the
    // field in that error.
    target.mMonthAndYear = Utils.findRequiredViewAsType(source, R.id.month_and_year, "field 'mMonthAndYear'", TextView.class);
    target.mCalendarContentView = Utils.findRequiredViewAsType(source, R.id.calendar_content, "field 'mCalendarContentView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.next_month, "method 'onNextMonthClick'");
    view2131362502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextMonthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.prev_month, "method 'onPrevMonthClick'");
    view2131362569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevMonthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.now, "method 'onNowClick'");
    view2131362515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNowClick();
      }
    });
  }

  @Override
  public void unbind() {
    CalendarHolder target = this.target;
    // target is nulled on the first call, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMonthAndYear = null;
    target.mCalendarContentView = null;

    view2131362502.setOnClickListener(null);
    view2131362502 = null;
    view2131362569.setOnClickListener(null);
    view2131362569 = null;
    view2131362515.setOnClickListener(null);
    view2131362515 = null;
  }
}
