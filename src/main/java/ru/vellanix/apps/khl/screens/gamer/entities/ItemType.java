/*
 * Integer view-type constants for the player-screen rows, each doubling as a RecyclerView view
 * type; the IntDef lets lint flag values outside 0 to 6 at source level only.
 */
package ru.vellanix.apps.khl.screens.gamer.entities;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.vellanix.apps.khl.utils.Impossibru;

public final class ItemType {

    @IntDef({INFO_AND_RATING, STAT_HEADER, STAT_ITEM, TEAMS_HEADER, TEAM_ITEM, VIDEOS_HEADER, VIDEOS_ITEM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    public static final int INFO_AND_RATING = 0;
    public static final int STAT_HEADER = 1;
    public static final int STAT_ITEM = 2;
    public static final int TEAMS_HEADER = 3;
    public static final int TEAM_ITEM = 4;
    public static final int VIDEOS_HEADER = 5;
    public static final int VIDEOS_ITEM = 6;

    /**
     * Holds only constants, so creating an instance is blocked by throwing at construction.
     */
    private ItemType() {
        throw new Impossibru();
    }
}
