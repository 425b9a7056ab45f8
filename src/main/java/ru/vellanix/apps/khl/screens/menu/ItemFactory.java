/*
 * Builds the menu item list from the selected id, the team flag and the team page URIs.
 */
package ru.vellanix.apps.khl.screens.menu;

import android.net.Uri;

import java.util.List;

import ru.vellanix.apps.khl.screens.menu.entities.Item;

public interface ItemFactory {
    List<Item> createItems(int selectedItemId, boolean isTeamEnabled, Uri aboutTeamUri, Uri ticketsUri);
}
