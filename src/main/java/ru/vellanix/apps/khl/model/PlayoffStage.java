/*
 * Groups the playoff pairs of one round under a title and level, where a lower level is a later
 * round: 0 is the final of finals, 3 the quarterfinals.
 */
package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

import ru.vellanix.apps.khl.utils.AppUtils;

@Data
public final class PlayoffStage implements Serializable {

    public static final int LEVEL_FINAL_OF_FINALS = 0;
    public static final int LEVEL_FINAL = 1;
    public static final int LEVEL_SEMIFINAL = 2;
    public static final int LEVEL_QUARTERFINAL = 3;

    private String title;
    private int level;
    private PlayoffPair[] pairs;

    public PlayoffPair[] getPairs() {
        // A null array is replaced once and stored, so later calls return that same array.
        if (pairs == null) {
            pairs = (PlayoffPair[]) AppUtils.arrayOf(new PlayoffPair[0]);
        }
        return pairs;
    }
}
