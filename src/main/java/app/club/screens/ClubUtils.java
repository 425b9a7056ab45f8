/*
 * Static helpers for the club screens: finding the playoff pair a team plays in and trimming a URL
 * for display.
 */
package app.club.screens;

import android.text.TextUtils;

import lombok.AllArgsConstructor;
import lombok.Data;

import ru.vellanix.apps.khl.model.PlayoffPair;
import ru.vellanix.apps.khl.model.PlayoffStage;
import ru.vellanix.apps.khl.model.Team;

public abstract class ClubUtils {

    public static NamedPlayoffPair findPairByTeamId(final PlayoffStage[] stages,
                                                    final int teamId) {
        // Stages are scanned from last to first, so the latest stage holding the team wins; e.g. a
        // team in both stage 0 and stage 2 gets the stage 2 pair. Within a stage, pairs are
        // checked in order, side A before side B, and null sides are skipped.
        for (int i = stages.length - 1; i > -1; i--) {
            PlayoffStage stage = stages[i];
            for (PlayoffPair pair : stage.getPairs()) {
                Team teamA = pair.getTeamA();
                if (teamA != null) {
                    if (teamA.getId() == teamId) {
                        return new NamedPlayoffPair(stage.getTitle(), pair);
                    }
                }

                Team teamB = pair.getTeamB();
                if (teamB != null) {
                    if (teamB.getId() == teamId) {
                        return new NamedPlayoffPair(stage.getTitle(), pair);
                    }
                }
            }
        }

        // No stage contains the team, so callers must handle null.
        return null;
    }

    public static String normalizeUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String protocolLess = url.replace("http://", "")
                .replace("https://", "");
        int lastIndex = protocolLess.length() - 1;
        if (lastIndex >= 0 && protocolLess.charAt(lastIndex) == '/') {
            return protocolLess.substring(0, lastIndex);
        }

        return protocolLess;
    }

    /**
     * Lombok generates getters, setters, equals, hashCode, toString and a (name, pair)
     * constructor.
     */
    @Data @AllArgsConstructor
    public static class NamedPlayoffPair {
        private String name;
        private PlayoffPair pair;
    }
}
