/*
 * Defines int ids for menu destinations plus a NO_ID marker, with a source-only IntDef so lint
 * checks arguments annotated as MenuId.Id.
 */
package ru.vellanix.apps.khl.screens.menu.entities;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class MenuId {

    public static final int CALENDAR = 0;
    public static final int FEED = 1;
    public static final int TABLE = 2;
    public static final int CLUBS = 3;
    public static final int PLAYERS = 4;
    public static final int STATS = 5;

    /**
     * The values skip 6, so the ids are not a contiguous range and cannot be used as array
     * indexes.
     */
    public static final int ABOUT = 7;
    public static final int SETTINGS = 8;
    public static final int TICKETS = 9;
    public static final int ABOUT_TEAM = 10;

    /**
     * NO_ID is left out of the Id annotation, so lint flags passing it where a MenuId.Id is
     * expected.
     */
    public static final int NO_ID = -1;

    @IntDef({CALENDAR, FEED, TABLE, CLUBS, PLAYERS, STATS, ABOUT, TICKETS, SETTINGS, ABOUT_TEAM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Id {}

}
