/*
 * Draws a fixed three-matchup bracket: six team slots in three pairs, a series score for each
 * pair, and three winner slots fed from those pairs. bindPairs takes up to three pairs in order,
 * gets each winner from StageUtils, and gives every slot its team, its position and whether it is
 * the selected team. clearViews empties every slot. init inflates and binds the views, so it must
 * run before either method writes through the bound fields.
 */
package ru.vellanix.apps.khl.screens.table;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.playoffs.StageUtils;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.PlayoffPair;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.widgets.game.SmallScoreView;

public final class PlayinTreeView extends ConstraintLayout {

    /**
     * Team slots follow pair order: mTeam1 and mTeam2 show pairs[0], mTeam3 and mTeam4 show
     * pairs[1], and mTeam5 and mTeam6 show pairs[2].
     */
    @BindView(R.id.widget_playin_tree_view_team_1)
    TreeTeamView mTeam1;
    @BindView(R.id.widget_playin_tree_view_team_2)
    TreeTeamView mTeam2;
    @BindView(R.id.widget_playin_tree_view_team_3)
    TreeTeamView mTeam3;
    @BindView(R.id.widget_playin_tree_view_team_4)
    TreeTeamView mTeam4;
    @BindView(R.id.widget_playin_tree_view_team_5)
    TreeTeamView mTeam5;
    @BindView(R.id.widget_playin_tree_view_team_6)
    TreeTeamView mTeam6;
    /**
     * Winner slot N shows the team StageUtils.getWinningTeam returns for pair N, and a null result
     * leaves the slot empty.
     */
    @BindView(R.id.widget_playin_tree_view_winner_1)
    TreeTeamView mWinner1;
    @BindView(R.id.widget_playin_tree_view_winner_2)
    TreeTeamView mWinner2;
    @BindView(R.id.widget_playin_tree_view_winner_3)
    TreeTeamView mWinner3;
    @BindView(R.id.widget_playin_tree_view_pair_score_1)
    SmallScoreView mPairScore1;
    @BindView(R.id.widget_playin_tree_view_pair_score_2)
    SmallScoreView mPairScore2;
    @BindView(R.id.widget_playin_tree_view_pair_score_3)
    SmallScoreView mPairScore3;

    public PlayinTreeView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_playin_tree_view, this, true);
        ButterKnife.bind(this);
        // Forcing left-to-right keeps the bracket in the same order under right-to-left locales,
        // where the layout would otherwise be mirrored.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        // getDimension returns pixels as a float, and the cast drops the fraction.
        int padding = (int) getResources().getDimension(R.dimen.standings_padding);
        setPadding(padding, padding, padding, padding);
    }

    public void clearViews() {
        // The selected id has no effect here, because a null pair returns before any team is
        // compared.
        setPairViews(mTeam1, mTeam2, mPairScore1, null, 0);
        setPairViews(mTeam3, mTeam4, mPairScore2, null, 0);
        setPairViews(mTeam5, mTeam6, mPairScore3, null, 0);
        setTeamViews(mWinner1, null, 0);
        setTeamViews(mWinner2, null, 0);
        setTeamViews(mWinner3, null, 0);
    }

    public void bindPairs(PlayoffPair[] pairs, int selectedTeamId) {
        PlayoffPair pair1 = null;
        PlayoffPair pair2 = null;
        PlayoffPair pair3 = null;
        Team winner1 = null;
        Team winner2 = null;
        Team winner3 = null;
        // The nested checks read only as many pairs as the array holds, up to three, and ignore
        // any extra entries. With two pairs, pair3 and winner3 stay null, so the third pair and
        // the third winner slot are emptied below instead of keeping data from an earlier bind.
        if (pairs.length > 0) {
            pair1 = pairs[0];
            winner1 = StageUtils.getWinningTeam(pair1);

            if (pairs.length > 1) {
                pair2 = pairs[1];
                winner2 = StageUtils.getWinningTeam(pair2);

                if (pairs.length > 2) {
                    pair3 = pairs[2];
                    winner3 = StageUtils.getWinningTeam(pair3);
                }
            }
        }

        setPairViews(mTeam1, mTeam2, mPairScore1, pair1, selectedTeamId);
        setPairViews(mTeam3, mTeam4, mPairScore2, pair2, selectedTeamId);
        setPairViews(mTeam5, mTeam6, mPairScore3, pair3, selectedTeamId);
        setTeamViews(mWinner1, winner1, selectedTeamId);
        setTeamViews(mWinner2, winner2, selectedTeamId);
        setTeamViews(mWinner3, winner3, selectedTeamId);
    }

    private static void setTeamViews(TreeTeamView teamViewA, Team teamA, int selectedTeamId) {
        // A null team is never selected and gets position 0, so its view is bound empty.
        boolean selectedTeamA = teamA != null && teamA.getId() == selectedTeamId;
        int teamAPos = teamA != null ? teamA.getPos() : 0;
        teamViewA.bind(teamA, teamAPos, selectedTeamA);
    }

    private static void setPairViews(TreeTeamView teamViewA, TreeTeamView teamViewB, SmallScoreView pairScore, PlayoffPair pair, int selectedTeamId) {
        if (pair == null) {
            teamViewA.bind(null, 0, false);
            teamViewB.bind(null, 0, false);
            pairScore.bind(null);
            return;
        }
        setTeamViews(teamViewA, pair.getTeamA(), selectedTeamId);
        setTeamViews(teamViewB, pair.getTeamB(), selectedTeamId);
        pairScore.bind(pair);
    }
}
