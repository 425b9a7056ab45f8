/*
 * Builds playoff stages from hand-made pairs whose teams carry only a conference key or an id,
 * then checks a conference adapter's row types, the winner lookup and the search for a club's
 * pair. rows() turns the adapter's view types into a digit string, so a whole bracket layout is
 * compared as one string. The stages are passed lowest round first, and the expected strings show
 * the adapter listing the final before the quarterfinals.
 */
package app.playoffs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.club.screens.ClubUtils;

import ru.vellanix.apps.khl.model.Conference;
import ru.vellanix.apps.khl.model.PlayoffPair;
import ru.vellanix.apps.khl.model.PlayoffStage;
import ru.vellanix.apps.khl.model.StageType;
import ru.vellanix.apps.khl.model.Team;

/** The playoff bracket of one conference (which rounds it lists, in which order), a pair's winner and a club's latest pair. */
@RunWith(RobolectricTestRunner.class)
public class PlayoffBracketTest {

    /**
     * The teams carry only a conference key, which is all the adapter needs to place a pair under
     * a conference.
     */
    private static PlayoffPair pair(Conference a, Conference b) {
        PlayoffPair pair = new PlayoffPair();
        pair.setTeamA(Team.builder().conferenceKey(a).build());
        pair.setTeamB(Team.builder().conferenceKey(b).build());
        return pair;
    }

    private static PlayoffStage stage(String title, int level, PlayoffPair... pairs) {
        PlayoffStage stage = new PlayoffStage();
        stage.setTitle(title);
        stage.setLevel(level);
        stage.setPairs(pairs);
        return stage;
    }

    /**
     * View types 0 and 1 each print as one digit, so a header and two pairs read "011".
     */
    private static String rows(PlayoffStageAdapter adapter) {
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.append(adapter.getItemViewType(i));
        }
        return types.toString();
    }

    @Test
    public void eachConferenceListsTheFinalFirstThenOnlyItsOwnRounds() {
        // Two western pairs, three eastern pairs and one West-East final, shared by both adapters
        // below.
        PlayoffStage[] stages = {
                stage("West quarterfinals", PlayoffStage.LEVEL_QUARTERFINAL,
                        pair(Conference.WEST, Conference.WEST), pair(Conference.WEST, Conference.WEST)),
                stage("East quarterfinals", PlayoffStage.LEVEL_QUARTERFINAL,
                        pair(Conference.EAST, Conference.EAST), pair(Conference.EAST, Conference.EAST),
                        pair(Conference.EAST, Conference.EAST)),
                stage("Final", PlayoffStage.LEVEL_FINAL_OF_FINALS, pair(Conference.WEST, Conference.EAST)),
        };
        // Both adapters get the same array and each keeps only what belongs to its own conference.
        PlayoffStageAdapter west = new PlayoffStageAdapter(Conference.WEST);
        west.setStages(stages, StageType.PLAYOFF);
        PlayoffStageAdapter east = new PlayoffStageAdapter(Conference.EAST);
        east.setStages(stages, StageType.PLAYOFF);

        // A header (0) before each round's pairs (1), the last round first.
        assertEquals("01011", rows(west));
        // East is the final's header and pair (01) followed by a header and three eastern pairs
        // (0111); West has the same shape with two pairs, so the mixed final appears in both.
        assertEquals("010111", rows(east));
    }

    @Test
    public void theWinnerIsTeamAForZeroTeamBOtherwiseAndNoneWhileUndecided() {
        // With the winner unset the result is null; 0 picks team A and 1 picks team B, and no
        // other value is checked.
        PlayoffPair pair = pair(Conference.WEST, Conference.WEST);
        assertNull(StageUtils.getWinningTeam(pair));
        pair.setWinner(0);
        assertSame(pair.getTeamA(), StageUtils.getWinningTeam(pair));
        pair.setWinner(1);
        assertSame(pair.getTeamB(), StageUtils.getWinningTeam(pair));
    }

    @Test
    public void aClubsPairIsFoundInItsLatestRoundPastEmptySlots() {
        // Team 7 is team A of the quarterfinal and team B of the semifinal, and the other slot of
        // each pair is null, so the search has to pass over empty slots. The later round, with its
        // title, is the one returned; id 8 is in neither pair and gives null.
        PlayoffPair quarter = new PlayoffPair();
        quarter.setTeamA(Team.builder().id(7).build());
        PlayoffPair semi = new PlayoffPair();
        semi.setTeamB(Team.builder().id(7).build());
        PlayoffStage[] stages = {stage("Quarterfinals", PlayoffStage.LEVEL_QUARTERFINAL, quarter),
                stage("Semifinals", PlayoffStage.LEVEL_SEMIFINAL, semi)};

        ClubUtils.NamedPlayoffPair found = ClubUtils.findPairByTeamId(stages, 7);
        assertEquals("Semifinals", found.getName());
        assertSame(semi, found.getPair());
        assertNull(ClubUtils.findPairByTeamId(stages, 8));
    }
}
