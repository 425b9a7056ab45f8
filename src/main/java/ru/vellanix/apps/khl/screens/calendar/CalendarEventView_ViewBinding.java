/*
 * Fills the fifteen view fields of a CalendarEventView from its layout: team names and logos for
 * both sides, a score layer, per-period score views for three periods, overtime and bullitt, the
 * day and time, a subscribe button and a series score. The constructor binds all of them at once,
 * and unbind nulls the same fields and refuses to run twice. No click listeners are set here, so
 * unbind has only fields to clear.
 */
package ru.vellanix.apps.khl.screens.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

import butterknife.internal.Utils;

public final class CalendarEventView_ViewBinding implements Unbinder {
  private CalendarEventView target;

  public CalendarEventView_ViewBinding(CalendarEventView target, View source) {
    this.target = target;

    // Each call throws if the id is missing or the view is not of the given class, so a layout
    // lacking one of these ids fails at binding instead of on first use.
    target.mLeftTeamNameTextView = Utils.findRequiredViewAsType(source, R.id.team_name_left, "field 'mLeftTeamNameTextView'", TextView.class);
    target.mLeftTeamLogo = Utils.findRequiredViewAsType(source, R.id.team_logo_left, "field 'mLeftTeamLogo'", SimpleDraweeView.class);
    target.mRightTeamNameTextView = Utils.findRequiredViewAsType(source, R.id.team_name_right, "field 'mRightTeamNameTextView'", TextView.class);
    target.mRightTeamLogo = Utils.findRequiredViewAsType(source, R.id.team_logo_right, "field 'mRightTeamLogo'", SimpleDraweeView.class);
    target.mScoreAccentView = Utils.findRequiredViewAsType(source, R.id.score_accent_layer, "field 'mScoreAccentView'", CalendarScoreView.class);
    target.mScoreLayout = Utils.findRequiredViewAsType(source, R.id.score_layout, "field 'mScoreLayout'", ViewGroup.class);
    // Five views share the CalendarScorePeriodView type and differ only by id, so the type check
    // cannot tell them apart.
    target.mScoreFirstPeriodView = Utils.findRequiredViewAsType(source, R.id.score_first_period, "field 'mScoreFirstPeriodView'", CalendarScorePeriodView.class);
    target.mScoreSecondPeriodView = Utils.findRequiredViewAsType(source, R.id.score_second_period, "field 'mScoreSecondPeriodView'", CalendarScorePeriodView.class);
    target.mScoreThirdPeriodView = Utils.findRequiredViewAsType(source, R.id.score_third_period, "field 'mScoreThirdPeriodView'", CalendarScorePeriodView.class);
    target.mScoreOvertimeView = Utils.findRequiredViewAsType(source, R.id.score_overtime, "field 'mScoreOvertimeView'", CalendarScorePeriodView.class);
    target.mScoreBullittView = Utils.findRequiredViewAsType(source, R.id.score_bullitt, "field 'mScoreBullittView'", CalendarScorePeriodView.class);
    // The day must be a FontTextView, while the time needs only a TextView.
    target.mDateDayTextView = Utils.findRequiredViewAsType(source, R.id.date_day, "field 'mDateDayTextView'", FontTextView.class);
    target.mDateTimeTextView = Utils.findRequiredViewAsType(source, R.id.date_time, "field 'mDateTimeTextView'", TextView.class);
    target.mSubscriptionButton = Utils.findRequiredViewAsType(source, R.id.subscribe_button, "field 'mSubscriptionButton'", ImageButton.class);
    target.mSeriesScore = Utils.findRequiredViewAsType(source, R.id.series_score, "field 'mSeriesScore'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarEventView target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the target no longer holds the views after unbind.
    target.mLeftTeamNameTextView = null;
    target.mLeftTeamLogo = null;
    target.mRightTeamNameTextView = null;
    target.mRightTeamLogo = null;
    target.mScoreAccentView = null;
    target.mScoreLayout = null;
    target.mScoreFirstPeriodView = null;
    target.mScoreSecondPeriodView = null;
    target.mScoreThirdPeriodView = null;
    target.mScoreOvertimeView = null;
    target.mScoreBullittView = null;
    target.mDateDayTextView = null;
    target.mDateTimeTextView = null;
    target.mSubscriptionButton = null;
    target.mSeriesScore = null;
  }
}
