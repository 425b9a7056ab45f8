/*
 * Fills one team row of standings text views from a Team and marks the row as highlighted or not.
 * The constructor binds the eight FontTextView fields through ButterKnife, so bind must only be
 * called on a constructed holder. Each bind call sets every field's text and font weight from
 * isBold, and sets the row's activated state to match.
 */
package ru.vellanix.apps.khl.widgets.championship;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.mhl.R;

class MiddlePartItemHolder {

    final private View itemView;

    @BindView(R.id.wins)
    FontTextView mWins;
    @BindView(R.id.overtime_wins)
    FontTextView mOvertimeWins;
    @BindView(R.id.bullit_wins)
    FontTextView mBullitWins;
    @BindView(R.id.overtime_losses)
    FontTextView mOvertimeLosses;
    @BindView(R.id.bullit_losses)
    FontTextView mBullitLosses;
    @BindView(R.id.empty_net_losses)
    FontTextView mEmptyNetLoses;
    @BindView(R.id.losses)
    FontTextView mLosses;
    @BindView(R.id.goals)
    FontTextView mGoals;


    public MiddlePartItemHolder(View anItem) {
        itemView = anItem;
        ButterKnife.bind(this, anItem);
    }

    /**
     * Bold uses roboto_bold and plain uses roboto_light; it runs on every bind, so a view's weight
     * always follows the latest isBold.
     */
    private void applyFontWeight(FontTextView textView, boolean isBold) {
        textView.setFontFamily(isBold ? R.font.roboto_bold : R.font.roboto_light);
    }

    public void bind(Team team, boolean isBold) {
        mWins.setText(team.getW());
        applyFontWeight(mWins, isBold);
        mOvertimeWins.setText(team.getOtw());
        applyFontWeight(mOvertimeWins, isBold);
        mBullitWins.setText(team.getSow());
        applyFontWeight(mBullitWins, isBold);
        mOvertimeLosses.setText(team.getOtl());
        applyFontWeight(mOvertimeLosses, isBold);
        mBullitLosses.setText(team.getSol());
        applyFontWeight(mBullitLosses, isBold);
        mEmptyNetLoses.setText(team.getOtlEn());
        applyFontWeight(mEmptyNetLoses, isBold);
        mLosses.setText(team.getL());
        applyFontWeight(mLosses, isBold);
        // Shown as goals for, then against: getGf 12 and getGa 7 give "12-7".
        mGoals.setText(team.getGf() + "-" + team.getGa());
        applyFontWeight(mGoals, isBold);
        // Since this also runs with false, a bind without bold clears any earlier activated state.
        itemView.setActivated(isBold);
    }
}
