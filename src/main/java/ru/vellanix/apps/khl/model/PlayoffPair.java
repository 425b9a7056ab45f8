/*
 * Describes one playoff series between two teams, with its games and series score; the getters
 * replace null arrays so callers get an array back.
 */
package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

import ru.vellanix.apps.khl.utils.AppUtils;

@Data
public final class PlayoffPair implements Serializable {

    private Integer winner;
    private PlayoffEvent[] games;

    private Team teamA;

    private Team teamB;

    /**
     * Two series counts, starting at zero for each side.
     */
    private int[] score = {
            0, 0
    };

    public PlayoffEvent[] getGames() {
        if (games == null) {
            games = (PlayoffEvent[]) AppUtils.arrayOf(new PlayoffEvent[0]);
        }
        return games;
    }

    public int[] getScore() {
        // If deserialization sets score to null, a fresh two-slot array of zeros is stored and
        // returned.
        if (score == null) {
            score = new int[2];
        }
        return score;
    }
}
