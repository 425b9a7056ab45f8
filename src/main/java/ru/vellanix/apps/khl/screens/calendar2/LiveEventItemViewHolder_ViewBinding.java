/*
 * Connects a LiveEventItemViewHolder to its row. The constructor looks up twelve ids under the
 * source view, checks each against its field's type and stores it in the holder. unbind nulls the
 * same twelve fields. The target reference also serves as the cleared flag, so unbind may run only
 * once.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

public final class LiveEventItemViewHolder_ViewBinding implements Unbinder {

    private LiveEventItemViewHolder target;

    public LiveEventItemViewHolder_ViewBinding(LiveEventItemViewHolder target, View source) {
        this.target = target;

        target.mFirstTeamNameTextView = Utils.findRequiredViewAsType(source, R.id.first_team_name_text_view, "field 'mFirstTeamNameTextView'", TextView.class);
        target.mFirstTeamLogoImageView = Utils.findRequiredViewAsType(source, R.id.first_team_logo_image_view, "field 'mFirstTeamLogoImageView'", SimpleDraweeView.class);
        target.mSecondTeamNameTextView = Utils.findRequiredViewAsType(source, R.id.second_team_name_text_view, "field 'mSecondTeamNameTextView'", TextView.class);
        target.mSecondTeamLogoImageView = Utils.findRequiredViewAsType(source, R.id.second_team_logo_image_view, "field 'mSecondTeamLogoImageView'", SimpleDraweeView.class);
        target.mScoreTextView = Utils.findRequiredViewAsType(source, R.id.score_text_view, "field 'mScoreTextView'", TextView.class);
        target.mFirstPeriodTextView = Utils.findRequiredViewAsType(source, R.id.first_period_text_view, "field 'mFirstPeriodTextView'", TextView.class);
        target.mSecondPeriodTextView = Utils.findRequiredViewAsType(source, R.id.second_period_text_view, "field 'mSecondPeriodTextView'", TextView.class);
        target.mThirdPeriodTextView = Utils.findRequiredViewAsType(source, R.id.third_period_text_view, "field 'mThirdPeriodTextView'", TextView.class);
        target.mOverPeriodTextView = Utils.findRequiredViewAsType(source, R.id.overtime_period_text_view, "field 'mOverPeriodTextView'", TextView.class);
        target.mBullittTextView = Utils.findRequiredViewAsType(source, R.id.bullitt_text_view, "field 'mBullittTextView'", TextView.class);
        // Bound as an ImageButton because the holder sets its image drawable in bind. Its click
        // handler is installed by the holder's constructor, not here.
        target.mSubscriptionButton = Utils.findRequiredViewAsType(source, R.id.subscribed_button, "field 'mSubscriptionButton'", ImageButton.class);
        target.mSeriesScore = Utils.findRequiredViewAsType(source, R.id.series_score_text_view, "field 'mSeriesScore'", TextView.class);
    }

    @Override
    public void unbind() {
        final LiveEventItemViewHolder target = this.target;
        // A second unbind throws instead of passing silently, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The holder keeps the colors and icons it built in its constructor, but its view fields
        // become null, so it cannot be bound again after this.
        target.mFirstTeamNameTextView = null;
        target.mFirstTeamLogoImageView = null;
        target.mSecondTeamNameTextView = null;
        target.mSecondTeamLogoImageView = null;
        target.mScoreTextView = null;
        target.mFirstPeriodTextView = null;
        target.mSecondPeriodTextView = null;
        target.mThirdPeriodTextView = null;
        target.mOverPeriodTextView = null;
        target.mBullittTextView = null;
        target.mSubscriptionButton = null;
        target.mSeriesScore = null;
    }
}
