package ru.vellanix.apps.khl.screens.table;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import ru.vellanix.apps.khl.router.KhlRouter;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.PlayoffPair;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.club.OpenClubAction;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ui.BackgroundUtils;

/**
 * One-row summary of a playoff pair: the team names, the series score, and titles that open the
 * club screen when tapped.
 */
public final class PlayoffCollapsedView extends RelativeLayout {

    @BindView(R.id.item_playoff_collapsed_title_left)
    protected TextView mLeftTitleTextView;
    @BindView(R.id.item_playoff_collapsed_score_left)
    protected FontTextView mLeftScoreTextView;
    @BindView(R.id.item_playoff_collapsed_title_right)
    protected TextView mRightTitleTextView;
    @BindView(R.id.item_playoff_collapsed_score_right)
    protected FontTextView mRightScoreTextView;

    @BindDrawable(R.drawable.item_playoff_collapsed_background)
    protected Drawable mDefaultBackground;

    @BindDrawable(R.drawable.item_playoff_collapsed_overline_background)
    protected Drawable mOverlineBackground;

    public PlayoffCollapsedView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_playoff_collapsed, this, true);
        ButterKnife.bind(this);
        setMinimumHeight((int) getResources().getDimension(R.dimen.collapsed_playoff_min_height));
        // The overline background is the starting state until setOverlineBackground picks one.
        BackgroundUtils.setBackground(this, mOverlineBackground);
    }

    /**
     * The team is captured when the listener is created. The activity is looked up at click time,
     * and the click does nothing if none is found.
     */
    private static View.OnClickListener teamClickListener(Team team) {
        return v -> {
            FragmentActivity activity = (FragmentActivity) AppUtils.findActivity(v.getContext());
            if (activity != null) {
                KhlRouter.getInstance(activity).open(new OpenClubAction(team));
            }
        };
    }

    public void bindPair(PlayoffPair pair) {
        // The pair must not be null. If either team is missing, the whole row is reset, including
        // the click listeners, so a reused row cannot open a previously shown club.
        if (pair.getTeamA() == null || pair.getTeamB() == null) {
            // Reset
            mLeftScoreTextView.setFontFamily(R.font.roboto_condensed_regular);
            mRightScoreTextView.setFontFamily(R.font.roboto_condensed_regular);
            mLeftScoreTextView.setText(null);
            mRightScoreTextView.setText(null);
            mLeftTitleTextView.setText(null);
            mRightTitleTextView.setText(null);
            mLeftTitleTextView.setOnClickListener(null);
            mRightTitleTextView.setOnClickListener(null);
        } else {
            // score[0] belongs to team A (left) and score[1] to team B (right). The array needs at
            // least two entries. For example, 4 against 2 makes the left score bold and the right
            // one regular.
            int[] score = pair.getScore();
            if (score[0] > score[1]) {
                mLeftScoreTextView.setFontFamily(R.font.roboto_condensed_bold);
                mRightScoreTextView.setFontFamily(R.font.roboto_condensed_regular);
            } else if (score[0] < score[1]) {
                mRightScoreTextView.setFontFamily(R.font.roboto_condensed_bold);
                mLeftScoreTextView.setFontFamily(R.font.roboto_condensed_regular);
            } else {
                mLeftScoreTextView.setFontFamily(R.font.roboto_condensed_regular);
                mRightScoreTextView.setFontFamily(R.font.roboto_condensed_regular);
            }

            mLeftScoreTextView.setText(String.valueOf(score[0]));
            mRightScoreTextView.setText(String.valueOf(score[1]));
            mLeftTitleTextView.setText(pair.getTeamA().getName());
            mRightTitleTextView.setText(pair.getTeamB().getName());

            mLeftTitleTextView.setOnClickListener(teamClickListener(pair.getTeamA()));
            mRightTitleTextView.setOnClickListener(teamClickListener(pair.getTeamB()));
        }
    }

    /**
     * true selects the overline drawable and false selects the default one. Both drawables are
     * loaded once at binding.
     */
    public void setOverlineBackground(boolean overline) {
        if (overline) {
            BackgroundUtils.setBackground(this, mOverlineBackground);
        } else {
            BackgroundUtils.setBackground(this, mDefaultBackground);
        }
    }
}
