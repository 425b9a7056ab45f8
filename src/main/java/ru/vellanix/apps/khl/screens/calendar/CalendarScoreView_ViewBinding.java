/*
 * Binds the left and right scores, the divider between them and an extension text into
 * CalendarScoreView, and clears them on unbind.
 */
package ru.vellanix.apps.khl.screens.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

import butterknife.internal.Utils;

public class CalendarScoreView_ViewBinding implements Unbinder {
  private CalendarScoreView target;

  public CalendarScoreView_ViewBinding(CalendarScoreView target, View source) {
    this.target = target;

    // Three of the four must be FontTextView. The extension needs only to be a TextView, so it is
    // the one field a plain TextView in the layout can fill.
    target.mLeftTextView = Utils.findRequiredViewAsType(source, R.id.score_view_left, "field 'mLeftTextView'", FontTextView.class);
    target.mDividerTextView = Utils.findRequiredViewAsType(source, R.id.score_view_divider, "field 'mDividerTextView'", FontTextView.class);
    target.mExtensionTextView = Utils.findRequiredViewAsType(source, R.id.score_view_extension, "field 'mExtensionTextView'", TextView.class);
    target.mRightTextView = Utils.findRequiredViewAsType(source, R.id.score_view_right, "field 'mRightTextView'", FontTextView.class);
  }

  @Override
  public void unbind() {
    CalendarScoreView target = this.target;
    // A second unbind throws before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftTextView = null;
    target.mDividerTextView = null;
    target.mExtensionTextView = null;
    target.mRightTextView = null;
  }
}
