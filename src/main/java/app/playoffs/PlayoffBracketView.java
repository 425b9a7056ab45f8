/*
 * Draws a three-pair playoff bracket. The first three pairs of the given array fill three
 * team-pair slots with scores. For each pair, the team that StageUtils.getWinningTeam returns
 * fills a next-round slot. clearBracket empties every slot, and bindPairs marks as selected any
 * shown team whose id equals the selected id.
 */
package app.playoffs;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.PlayoffTreeBinding;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.PlayoffPair;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.table.TreeTeamView;
import ru.vellanix.apps.khl.widgets.game.SmallScoreView;

public final class PlayoffBracketView  extends ConstraintLayout {

    /**
     * A null pair blanks both teams and the score, so slots beyond the array length render empty.
     */
    private static void bindPair(TreeTeamView teamA, TreeTeamView teamB, SmallScoreView scoreView, PlayoffPair pair, int selectedTeamId) {
        if(pair == null) {
            teamA.setTeam(null, 0, false);
            teamB.setTeam(null, 0, false);
            scoreView.setPlayoffPair(null);
        } else {
            bindTeam(teamA, pair.getTeamA(), selectedTeamId);
            bindTeam(teamB, pair.getTeamB(), selectedTeamId);
            scoreView.setPlayoffPair(pair);
        }
    }

    private static void bindTeam(TreeTeamView view, Team team, int selectedTeamId) {
        final boolean selected = team != null && team.getId() == selectedTeamId;
        // A missing team shows position 0 and is never selected.
        view.setTeam(team, team != null ? team.getPos() : 0, selected);
    }

    private PlayoffTreeBinding binding;

    public PlayoffBracketView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        binding = PlayoffTreeBinding.inflate(LayoutInflater.from(getContext()), this);

        // Fixed left-to-right so the bracket keeps its order in right-to-left locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        final int padding = (int)getResources().getDimension(R.dimen.table_tree_view_padding);
        setPadding(padding, padding, padding, padding);
    }

    public void clearBracket() {
        // Id 0 is passed only because no team is bound; null teams are never marked selected.
        bindPair(binding.team1, binding.team2, binding.scoreOne, null, 0);
        bindPair(binding.team3, binding.team4, binding.scoreTwo, null, 0);
        bindPair(binding.team5, binding.team6, binding.scoreThree, null, 0);
        bindTeam(binding.team7, null, 0);
        bindTeam(binding.team8, null, 0);
        bindTeam(binding.team9, null, 0);
    }

    /**
     * pairs must be non-null, and entries past index 2 are ignored. Example: two pairs fill slots
     * one and two plus their winner slots, while slot three and its winner slot stay empty.
     */
    public void bindPairs(final PlayoffPair[] pairs, int selectedTeamId) {
        PlayoffPair pairOne = null;
        PlayoffPair pairTwo = null;
        PlayoffPair pairThree = null;
        Team teamFour = null;
        Team teamFive = null;
        Team teamSix = null;
        if(pairs.length > 0) {
            pairOne = pairs[0];
            teamFour = StageUtils.getWinningTeam(pairOne);
            if(pairs.length > 1) {
                pairTwo = pairs[1];
                teamFive = StageUtils.getWinningTeam(pairTwo);
                if(pairs.length > 2) {
                    pairThree = pairs[2];
                    teamSix = StageUtils.getWinningTeam(pairThree);
                }
            }
        }
        bindPair(binding.team1, binding.team2, binding.scoreOne, pairOne, selectedTeamId);
        bindPair(binding.team3, binding.team4, binding.scoreTwo, pairTwo, selectedTeamId);
        bindPair(binding.team5, binding.team6, binding.scoreThree, pairThree, selectedTeamId);
        bindTeam(binding.team7, teamFour, selectedTeamId);
        bindTeam(binding.team8, teamFive, selectedTeamId);
        bindTeam(binding.team9, teamSix, selectedTeamId);
    }
}
