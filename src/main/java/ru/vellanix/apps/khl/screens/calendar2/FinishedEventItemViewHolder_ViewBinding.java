/*
 * Connects a FinishedEventItemViewHolder to the views of its row. The constructor looks up each id
 * under the source view, checks its type and stores it in the matching field of the holder. unbind
 * sets the same fourteen fields back to null. The holder reference is kept only so unbind can
 * reach those fields; once cleared it marks the binding as done, so a second unbind throws.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

public final class FinishedEventItemViewHolder_ViewBinding implements Unbinder {

    private FinishedEventItemViewHolder target;

    public FinishedEventItemViewHolder_ViewBinding(FinishedEventItemViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field when the id is absent or
        // the view has another type. A layout change therefore shows up when the holder is built,
        // not at bind time.
        target.mFirstTeamNameTextView = Utils.findRequiredViewAsType(source, R.id.first_team_name_text_view, "field 'mFirstTeamNameTextView'", TextView.class);
        target.mFirstTeamLogoImageView = Utils.findRequiredViewAsType(source, R.id.first_team_logo_image_view, "field 'mFirstTeamLogoImageView'", SimpleDraweeView.class);
        target.mFirstTeamScoreTextView = Utils.findRequiredViewAsType(source, R.id.first_team_score_text_view, "field 'mFirstTeamScoreTextView'", TextView.class);
        target.mSecondTeamNameTextView = Utils.findRequiredViewAsType(source, R.id.second_team_name_text_view, "field 'mSecondTeamNameTextView'", TextView.class);
        target.mSecondTeamLogoImageView = Utils.findRequiredViewAsType(source, R.id.second_team_logo_image_view, "field 'mSecondTeamLogoImageView'", SimpleDraweeView.class);
        target.mSecondTeamScoreTextView = Utils.findRequiredViewAsType(source, R.id.second_team_score_text_view, "field 'mSecondTeamScoreTextView'", TextView.class);
        // The divider is only shown or hidden, so it is looked up as a plain View with no cast.
        target.mScoreDividerView = Utils.findRequiredView(source, R.id.score_divider_view, "field 'mScoreDividerView'");
        target.mPeriodTextView = Utils.findRequiredViewAsType(source, R.id.period_text_view, "field 'mPeriodTextView'", TextView.class);
        target.mFirstPeriodTextView = Utils.findRequiredViewAsType(source, R.id.first_period_text_view, "field 'mFirstPeriodTextView'", TextView.class);
        target.mSecondPeriodTextView = Utils.findRequiredViewAsType(source, R.id.second_period_text_view, "field 'mSecondPeriodTextView'", TextView.class);
        target.mThirdPeriodTextView = Utils.findRequiredViewAsType(source, R.id.third_period_text_view, "field 'mThirdPeriodTextView'", TextView.class);
        target.mOverPeriodTextView = Utils.findRequiredViewAsType(source, R.id.overtime_period_text_view, "field 'mOverPeriodTextView'", TextView.class);
        target.mBullittTextView = Utils.findRequiredViewAsType(source, R.id.bullitt_text_view, "field 'mBullittTextView'", TextView.class);
        target.mSeriesScore = Utils.findRequiredViewAsType(source, R.id.series_score_text_view, "field 'mSeriesScore'", TextView.class);
    }

    @Override
    public void unbind() {
        // The null check and the clearing both work on this one local reference. this.target is
        // nulled before the fields so the binding counts as cleared.
        final FinishedEventItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After these assignments the holder's view fields are null, so a later bind() on the same
        // holder would fail on the first view it touches.
        target.mFirstTeamNameTextView = null;
        target.mFirstTeamLogoImageView = null;
        target.mFirstTeamScoreTextView = null;
        target.mSecondTeamNameTextView = null;
        target.mSecondTeamLogoImageView = null;
        target.mSecondTeamScoreTextView = null;
        target.mScoreDividerView = null;
        target.mPeriodTextView = null;
        target.mFirstPeriodTextView = null;
        target.mSecondPeriodTextView = null;
        target.mThirdPeriodTextView = null;
        target.mOverPeriodTextView = null;
        target.mBullittTextView = null;
        target.mSeriesScore = null;
    }
}
