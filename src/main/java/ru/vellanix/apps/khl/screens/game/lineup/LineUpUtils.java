/*
 * Static helpers that turn model players into list entries. buildLineUp fills the six slots of one
 * team's start group from a player array. filterByRole and pairPlayersByRole line up the players
 * of one role from two teams side by side by index. Each player taken is copied into a MatchPlayer
 * through toPlayerItem.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.vellanix.apps.khl.screens.game.lineup.entities.MatchPlayer;
import ru.vellanix.apps.khl.screens.game.lineup.entities.PlayerPair;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import ru.vellanix.apps.khl.model.Player;

abstract class LineUpUtils {
    /**
     * Players with a null role are skipped, and the array itself and its entries must not be null.
     * Example with roles F, D, F, G, F, D, F: top forward is the first F, center the second, and
     * bottom the fourth, since the third is overwritten. Top defender is the first D, bottom
     * defender the second D, and the goalkeeper is G.
     */
    static LineUp buildLineUp(Player[] players) {
        MatchPlayer goalkeeper = null;
        MatchPlayer topDefender = null;
        MatchPlayer bottomDefender = null;
        MatchPlayer topForward = null;
        MatchPlayer centerForward = null;
        MatchPlayer bottomForward = null;
        for (Player player : players) {
            if (player.getRoleKey() != null) {
                switch (player.getRoleKey()) {
                    // The first defender fills the top slot; every later defender overwrites the
                    // bottom slot.
                    case DEFENDER:
                        if (topDefender == null) {
                            topDefender = toPlayerItem(player);
                            break;
                        } else {
                            bottomDefender = toPlayerItem(player);
                            break;
                        }
                    // With several goaltenders, the last one wins.
                    case GOALTENDER:
                        goalkeeper = toPlayerItem(player);
                        break;
                    // Forwards fill top, then center, then bottom; the fourth and later overwrite
                    // bottom.
                    case FORWARD:
                        if (topForward == null) {
                            topForward = toPlayerItem(player);
                            break;
                        } else if (centerForward == null) {
                            centerForward = toPlayerItem(player);
                            break;
                        } else {
                            bottomForward = toPlayerItem(player);
                            break;
                        }
                }
            }
        }
        return new LineUp(goalkeeper, topDefender, bottomDefender, topForward, centerForward, bottomForward);
    }

    static MatchPlayer toPlayerItem(Player player) {
        return new MatchPlayer(player.getId(), player.getName(), player.getShirtNumber(), player.getImage());
    }

    /**
     * A null array gives an empty immutable list. Otherwise the matching players are kept in array
     * order, compared by identity with the role.
     */
    static List<Player> filterByRole(Player.Role role, Player[] players) {
        if (players == null) {
            return Collections.emptyList();
        }
        List<Player> result = new ArrayList<>();
        for (Player player : players) {
            if (player.getRoleKey() == role) {
                result.add(player);
            }
        }
        return result;
    }

    /**
     * Pairs by index, padding the shorter side with null. Example: team A has 2 defenders and team
     * B has 3, giving 3 pairs, the last with a null team A side. Each pair has at least one side
     * set.
     */
    static List<PlayerPair> pairPlayersByRole(Player.Role role, Player[] teamAPlayers, Player[] teamBPlayers) {
        List<PlayerPair> pairs = new ArrayList<>();
        List<Player> teamARolePlayers = filterByRole(role, teamAPlayers);
        List<Player> teamBRolePlayers = filterByRole(role, teamBPlayers);
        int max = Math.max(teamARolePlayers.size(), teamBRolePlayers.size());
        for (int i = 0; i < max; i++) {
            Player teamAPlayer;
            if (teamARolePlayers.size() > i) {
                teamAPlayer = teamARolePlayers.get(i);
            } else {
                teamAPlayer = null;
            }
            Player teamBPlayer;
            if (teamBRolePlayers.size() > i) {
                teamBPlayer = teamBRolePlayers.get(i);
            } else {
                teamBPlayer = null;
            }
            pairs.add(new PlayerPair(teamAPlayer == null ? null : toPlayerItem(teamAPlayer), teamBPlayer == null ? null : toPlayerItem(teamBPlayer)));
        }
        return pairs;
    }

    /**
     * Lombok generates equals and hashCode over all six slots, plus toString.
     */
    @EqualsAndHashCode
    @ToString
    static class LineUp {
        private final MatchPlayer goalkeeper;
        private final MatchPlayer topDefender;
        private final MatchPlayer bottomDefender;
        private final MatchPlayer topForward;
        private final MatchPlayer centerForward;
        private final MatchPlayer bottomForward;

        public LineUp(MatchPlayer goalkeeper, MatchPlayer topDefender, MatchPlayer bottomDefender, MatchPlayer topForward, MatchPlayer centerForward, MatchPlayer bottomForward) {
            this.goalkeeper = goalkeeper;
            this.topDefender = topDefender;
            this.bottomDefender = bottomDefender;
            this.topForward = topForward;
            this.centerForward = centerForward;
            this.bottomForward = bottomForward;
        }

        public MatchPlayer getBottomDefender() {
            return this.bottomDefender;
        }

        public MatchPlayer getBottomForward() {
            return this.bottomForward;
        }

        public MatchPlayer getCenterForward() {
            return this.centerForward;
        }

        public MatchPlayer getGoalkeeper() {
            return this.goalkeeper;
        }

        public MatchPlayer getTopDefender() {
            return this.topDefender;
        }

        public MatchPlayer getTopForward() {
            return this.topForward;
        }


    }
}
