/*
 * Static mapping from a screen type to the menu item id used by the item factory, with -1 for null
 * or any type without a menu entry, such as TOURNAMENT.
 */
package ru.vellanix.apps.khl.screens.menu;

import ru.vellanix.apps.khl.screens.FragmentType;
import ru.vellanix.apps.khl.utils.Impossibru;

final class FragmentIdHelper {
    /**
     * The constructor throws, so the class cannot be instantiated.
     */
    private FragmentIdHelper() {
        throw new Impossibru();
    }

    public static int getFragmentId(FragmentType type) {
        if (type == null) {
            return -1;
        }

        switch (type) {
            case CALENDAR:
                return 0;
            case FEED:
                return 1;
            case TABLE:
                return 2;
            case CLUBS:
                return 3;
            case PLAYERS:
                return 4;
            case STATISTICS:
                return 5;
            case ABOUT:
                return 7;
            case SETTINGS:
                return 8;
            case ABOUT_TEAM:
                return 10;
            // Tickets is 9 and about-team is 10, matching the factory's ids rather than the case
            // order.
            case TICKETS:
                return 9;
            default:
                return -1;
        }
    }
}
