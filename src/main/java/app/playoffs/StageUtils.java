/*
 * Static helpers for playoff brackets: finding which conference a stage belongs to, recognising
 * playoff-like tournament types and picking a pair's winner.
 */
package app.playoffs;

import ru.vellanix.apps.khl.model.Conference;
import ru.vellanix.apps.khl.model.PlayoffPair;
import ru.vellanix.apps.khl.model.PlayoffStage;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;

public abstract class StageUtils {
    /**
     * Returns the conference of the first team found in pair order, checking team A before team B
     * and skipping pairs where neither has a key; null when the stage has no pairs or no team has
     * a conference key.
     */
    public static Conference getStageConference(PlayoffStage stage) {
        Conference result = null;
        for (PlayoffPair pair : stage.getPairs()) {
            Team teamA = pair.getTeamA();
            Team teamB = pair.getTeamB();
            Conference a = teamA == null ? null : teamA.getConferenceKey();
            Conference b = teamB == null ? null : teamB.getConferenceKey();

            if (a != null) {
                result = a;
                break;
            } else if (b != null) {
                result = b;
                break;
            }
        }

        return result;
    }

    static boolean isPlayoffType(Tournament.Type type) {
        return type == Tournament.Type.PLAYOFF || type == Tournament.Type.PLAYIN;
    }

    /**
     * Winner index 0 means team A and any other non-null value means team B; a null winner gives
     * null.
     */
    public static Team getWinningTeam(PlayoffPair pairBracket) {
        if (pairBracket.getWinner() == null) {
            return null;
        } else {
            return pairBracket.getWinner() == 0 ? pairBracket.getTeamA() : pairBracket.getTeamB();
        }
    }
}
