/*
 * Filters a list of PlayerItem by an optional name query and a set of team ids the player's team
 * must be in. The query matches case-insensitively as a substring of the name, and whenever a team
 * set applies, players without a team are dropped. An empty query with the NO_TEAMS instance
 * returns the input list itself; every other case builds a new list.
 */
package ru.vellanix.apps.khl.screens.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.model.Team;

abstract class PlayerFilter {

    /**
     * Compared by identity: only this instance means no team filter, while any other empty set
     * matches no player and gives an empty result.
     */
    static final Set NO_TEAMS = Collections.emptySet();

    static List filterPlayers(@Nullable String query, @NonNull List items, @NonNull Set mustPlay) {

        boolean noQuery = TextUtils.isEmpty(query);

        // check if anything to do
        if (noQuery && mustPlay == NO_TEAMS) {
            // The caller's own list comes back here, so the result may be the same instance as the
            // input.
            return items;
        }

        List result = new ArrayList();

        if (noQuery) {
            // A single team id is unboxed once and compared with ==, skipping a set lookup per
            // player; e.g. {7} keeps exactly the players whose team id is 7, as the general branch
            // would.
            if (mustPlay.size() == 1) {
                int teamId = (Integer) mustPlay.iterator().next();
                for (PlayerItem player : (List<PlayerItem>) items) {
                    Team team = player.getTeam();
                    if (team != null && team.getId() == teamId) {
                        result.add(player);
                    }
                }
            } else {
                for (PlayerItem player : (List<PlayerItem>) items) {
                    Team team = player.getTeam();
                    if (team != null && mustPlay.contains(team.getId())) {
                        result.add(player);
                    }
                }
            }
        } else { // apply query
            // The query and every name are lowercased the same way, so query "AB" matches name
            // "Xabc".
            query = query.toLowerCase();

            // With no team filter, a matching name is enough, including for players without a
            // team.
            if (mustPlay == NO_TEAMS) {
                for (PlayerItem player : (List<PlayerItem>) items) {
                    if (player.getName().toLowerCase().contains(query)) {
                        result.add(player);
                    }
                }
            } else if (mustPlay.size() == 1) {
                int teamId = (Integer) mustPlay.iterator().next();
                for (PlayerItem player : (List<PlayerItem>) items) {
                    Team team = player.getTeam();
                    if (team != null && team.getId() == teamId) {

                        if (player.getName().toLowerCase().contains(query)) {
                            result.add(player);
                        }
                    }
                }
            } else {
                for (PlayerItem player : (List<PlayerItem>) items) {
                    Team team = player.getTeam();
                    if (team != null && mustPlay.contains(team.getId())) {

                        if (player.getName().toLowerCase().contains(query)) {
                            result.add(player);
                        }
                    }
                }
            }
        }

        return result;
    }
}
