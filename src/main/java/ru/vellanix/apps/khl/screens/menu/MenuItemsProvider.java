/*
 * Contract for building menu entries from the selected id, the authorization flag, and the team
 * and tickets Uris.
 */
package ru.vellanix.apps.khl.screens.menu;

import android.net.Uri;

import java.util.List;

public interface MenuItemsProvider {
	List createItems(int selectedId, boolean isAuthorized, Uri aboutTeam, Uri tickets);
}
