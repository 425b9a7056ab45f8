/*
 * Builds the navigation menu as an ordered list of regular items, each with a numeric id, icon and
 * title, marked active when its id equals the selected id. The team flag and the two URIs decide
 * which optional entries appear. The ids match those FragmentIdHelper returns for each screen
 * type.
 */
package ru.vellanix.apps.khl.screens.menu;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.menu.entities.Item;
import ru.vellanix.apps.khl.screens.menu.entities.RegularMenuItem;

final class DefaultItemFactory implements ItemFactory {
    @Override
    public List<Item> createItems(
            int selectedItemId,
            boolean isTeamEnabled,
            Uri aboutTeamUri,
            Uri ticketsUri
    ) {
        List<Item> items = new ArrayList<>();
        items.add(createRegularItem(0, R.drawable.menu_timetable_small, R.string.main_menu_calendar, selectedItemId));
        items.add(createRegularItem(1, R.drawable.menu_feed_small, R.string.main_menu_feed, selectedItemId));

        if (isTeamEnabled) {
            // The URIs are compared by reference with Uri.EMPTY, so only that shared instance
            // hides an entry.
            if (aboutTeamUri != Uri.EMPTY) {
                items.add(createRegularItem(10, R.drawable.menu_about_team_small, R.string.main_menu_about_team, selectedItemId));
            }

            if (ticketsUri != Uri.EMPTY) {
                items.add(createRegularItem(9, R.drawable.menu_tickets_small, R.string.main_menu_tickets, selectedItemId));
            }
        }

        items.add(createRegularItem(2, R.drawable.menu_table_small, R.string.main_menu_table, selectedItemId));
        items.add(createRegularItem(3, R.drawable.menu_clubs_small, R.string.main_menu_clubs, selectedItemId));
        items.add(createRegularItem(4, R.drawable.menu_gamers_small, R.string.main_menu_players, selectedItemId));
        items.add(createRegularItem(5, R.drawable.menu_stat_small, R.string.main_menu_stat, selectedItemId));

        // With a team enabled, id 7 is left out and id 10 may appear near the top instead.
        if (!isTeamEnabled) {
            items.add(createRegularItem(7, R.drawable.menu_about_small, R.string.main_menu_about, selectedItemId));
        }

        items.add(createRegularItem(8, R.drawable.menu_settings_small, R.string.main_menu_settings, selectedItemId));
        return items;
    }

    private static RegularMenuItem createRegularItem(int itemId, int iconRes, int titleRes, int selectedItemId) {
        // Example: with selectedItemId 3 only the clubs item is active, and an id no item has,
        // such as -1, leaves every item inactive.
        boolean active = itemId == selectedItemId;
        return new RegularMenuItem(itemId, iconRes, titleRes, active);
    }
}
