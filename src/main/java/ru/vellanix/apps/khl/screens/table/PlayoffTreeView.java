/*
 * Draws one conference's side of a playoff bracket: four quarter-final pairs, two semi-final
 * pairs, the conference final and the final of finals. bindStages walks the stages and sends each
 * one to its views by level. For the two lower rounds and the conference final, it keeps only data
 * for the given conference; the final of finals is shown for any conference. It then clears every
 * section that received no data, so nothing from an earlier bind stays on screen. clear empties
 * all four sections, and init must inflate and bind the views first.
 */
package ru.vellanix.apps.khl.screens.table;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.playoffs.StageUtils;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Conference;
import ru.vellanix.apps.khl.model.PlayoffPair;
import ru.vellanix.apps.khl.model.PlayoffStage;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.widgets.game.SmallScoreView;

public final class PlayoffTreeView extends RelativeLayout {

    @BindView(R.id.widget_playoff_tree_view_final_of_finals)
    protected PlayoffTreeFinalView mFinalOfFinalsView;
    @BindView(R.id.widget_playoff_tree_view_final_pair)
    protected PlayoffTreePairView mFinalPair;

    @BindView(R.id.widget_playoff_tree_view_semi_final_pair_1)
    protected PlayoffTreePairView mSemiFinalPair1;
    @BindView(R.id.widget_playoff_tree_view_semi_final_pair_2)
    protected PlayoffTreePairView mSemiFinalPair2;

    /**
     * Quarter-final slots follow pair order: teams 1 and 2 with score 1 show pair 0, and so on up
     * to teams 7 and 8 with score 4 for pair 3.
     */
    @BindView(R.id.widget_playoff_tree_view_qf_team_1)
    protected TreeTeamView mQuarterFinalTeam1;
    @BindView(R.id.widget_playoff_tree_view_qf_team_2)
    protected TreeTeamView mQuarterFinalTeam2;
    @BindView(R.id.widget_playoff_tree_view_qf_team_3)
    protected TreeTeamView mQuarterFinalTeam3;
    @BindView(R.id.widget_playoff_tree_view_qf_team_4)
    protected TreeTeamView mQuarterFinalTeam4;
    @BindView(R.id.widget_playoff_tree_view_qf_team_5)
    protected TreeTeamView mQuarterFinalTeam5;
    @BindView(R.id.widget_playoff_tree_view_qf_team_6)
    protected TreeTeamView mQuarterFinalTeam6;
    @BindView(R.id.widget_playoff_tree_view_qf_team_7)
    protected TreeTeamView mQuarterFinalTeam7;
    @BindView(R.id.widget_playoff_tree_view_qf_team_8)
    protected TreeTeamView mQuarterFinalTeam8;
    @BindView(R.id.widget_playoff_tree_view_qf_score_1)
    protected SmallScoreView mQuarterScore1;
    @BindView(R.id.widget_playoff_tree_view_qf_score_2)
    protected SmallScoreView mQuarterScore2;
    @BindView(R.id.widget_playoff_tree_view_qf_score_3)
    protected SmallScoreView mQuarterScore3;
    @BindView(R.id.widget_playoff_tree_view_qf_score_4)
    protected SmallScoreView mQuarterScore4;

    public PlayoffTreeView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_playoff_tree_view, this, true);
        ButterKnife.bind(this);
        // Left-to-right is forced so the bracket keeps its order under right-to-left locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        int padding = (int) getResources().getDimension(R.dimen.standings_padding);
        setPadding(padding, padding, padding, padding);
    }

    public void clear() {
        clearStages(true, true, true, true);
    }

    public void bindStages(PlayoffStage[] stages, Conference conference, int selectedTeamId) {
        // Each flag records that its section was filled during this pass, and clearStages receives
        // their negations. For example, stages that hold only levels 2 and 3 for this conference
        // leave the first two flags false, so the final of finals and the conference final are
        // cleared.
        boolean finalsOfFinalsEncountered = false;
        boolean finalEncountered = false;
        boolean semiFinalsEncountered = false;
        boolean quarterEncountered = false;
        for (PlayoffStage stage : stages) {
            PlayoffPair[] stagePairs = stage.getPairs();
            // Levels outside 0 to 3 match no case and are skipped. When two stages share a level,
            // the later stage overwrites what the earlier one set.
            switch (stage.getLevel()) {
                case 0: // final of finals
                    // The final of finals uses only the first pair, with no conference filter and
                    // no selected team id.
                    mFinalOfFinalsView.setPair(getPairAt(stagePairs, 0));
                    finalsOfFinalsEncountered = true;
                    break;
                case 1: // conference final
                    // When no pair matches, finalEncountered stays false and the conference final
                    // is cleared after the loop.
                    PlayoffPair finalPair = findConferencePair(stagePairs, conference);
                    if (finalPair != null) {
                        mFinalPair.setPair(finalPair, selectedTeamId);
                        finalEncountered = true;
                    }
                    break;
                case 2: // semi-finals
                    // Here the whole stage is filtered by the conference StageUtils reports for
                    // it, while the conference final filters its pairs one by one. A stage for
                    // another conference leaves these views untouched in this pass.
                    if (conference == StageUtils.getStageConference(stage)) {
                        mSemiFinalPair1.setPair(getPairAt(stagePairs, 0), selectedTeamId);
                        mSemiFinalPair2.setPair(getPairAt(stagePairs, 1), selectedTeamId);
                        semiFinalsEncountered = true;
                    }
                    break;
                case 3: // quarter-finals
                    if (conference == StageUtils.getStageConference(stage)) {
                        // getPairAt returns null past the end of the array, so a stage with fewer
                        // than four pairs empties the remaining slots. For example, three pairs
                        // leave teams 7 and 8 and score 4 blank.
                        setPairViews(mQuarterFinalTeam1, mQuarterFinalTeam2, mQuarterScore1, getPairAt(stagePairs, 0), selectedTeamId);
                        setPairViews(mQuarterFinalTeam3, mQuarterFinalTeam4, mQuarterScore2, getPairAt(stagePairs, 1), selectedTeamId);
                        setPairViews(mQuarterFinalTeam5, mQuarterFinalTeam6, mQuarterScore3, getPairAt(stagePairs, 2), selectedTeamId);
                        setPairViews(mQuarterFinalTeam7, mQuarterFinalTeam8, mQuarterScore4, getPairAt(stagePairs, 3), selectedTeamId);
                        quarterEncountered = true;
                    }
                    break;
            }
        }
        clearStages(!finalsOfFinalsEncountered, !finalEncountered, !semiFinalsEncountered, !quarterEncountered);
    }

    // Integer.MIN_VALUE is used as a team id that selects no team
    private void clearStages(boolean clearFinalOfFinals, boolean clearFinal,
                             boolean clearSemiFinal, boolean clearQuarter) {
        // Each section is cleared independently. A cleared section shows no pair and, with the
        // no-team id, no selected highlight.
        if (clearFinalOfFinals) {
            mFinalOfFinalsView.setPair(null);
        }
        if (clearFinal) {
            mFinalPair.setPair(null, Integer.MIN_VALUE);
        }
        if (clearSemiFinal) {
            mSemiFinalPair1.setPair(null, Integer.MIN_VALUE);
            mSemiFinalPair2.setPair(null, Integer.MIN_VALUE);
        }
        if (clearQuarter) {
            setPairViews(mQuarterFinalTeam1, mQuarterFinalTeam2, mQuarterScore1, null, Integer.MIN_VALUE);
            setPairViews(mQuarterFinalTeam3, mQuarterFinalTeam4, mQuarterScore2, null, Integer.MIN_VALUE);
            setPairViews(mQuarterFinalTeam5, mQuarterFinalTeam6, mQuarterScore3, null, Integer.MIN_VALUE);
            setPairViews(mQuarterFinalTeam7, mQuarterFinalTeam8, mQuarterScore4, null, Integer.MIN_VALUE);
        }
    }

    /**
     * Returns the first pair whose team A has the given conference key, compared with ==, and
     * returns null when none matches. Team B is never checked. A pair without team A gives a null
     * key, so it matches only when conference itself is null.
     */
    private static PlayoffPair findConferencePair(PlayoffPair[] pairs, Conference conference) {
        for (PlayoffPair pair : pairs) {
            Team teamA = pair.getTeamA();
            if ((teamA != null ? teamA.getConferenceKey() : null) == conference) {
                return pair;
            }
        }
        return null;
    }

    /**
     * An index at or past the end, such as index 3 on three pairs, returns null instead of
     * throwing ArrayIndexOutOfBoundsException.
     */
    private static PlayoffPair getPairAt(PlayoffPair[] pairs, int index) {
        return pairs.length > index ? pairs[index] : null;
    }

    private static void setPairViews(TreeTeamView teamViewA, TreeTeamView teamViewB, SmallScoreView pairScore, PlayoffPair pair, int selectedTeamId) {
        // With no pair, both team slots and the score are emptied and the selected id is ignored.
        if (pair == null) {
            teamViewA.setTeam(null, 0, false);
            teamViewB.setTeam(null, 0, false);
            pairScore.setPlayoffPair(null);
            return;
        }

        Team teamA = pair.getTeamA();
        // A null team is never selected and gets position 0. Team A and team B follow the same
        // rule independently.
        boolean isSelectedA = teamA != null && teamA.getId() == selectedTeamId;
        teamViewA.setTeam(teamA, teamA != null ? teamA.getPos() : 0, isSelectedA);
        Team teamB = pair.getTeamB();
        boolean isSelectedB = teamB != null && teamB.getId() == selectedTeamId;
        teamViewB.setTeam(teamB, teamB != null ? teamB.getPos() : 0, isSelectedB);
        pairScore.setPlayoffPair(pair);
    }
}
