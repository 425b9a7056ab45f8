/*
 * Builds the ordered list of side menu entries and marks as selected the one whose id equals
 * selectedId. The ids are the ones FragmentTypeMapper produces and MenuPresenter.bindView
 * dispatches on.
 */
package ru.vellanix.apps.khl.screens.menu;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.menu.entities.RegularMenuItem;

final class MenuItemsFactory implements MenuItemsProvider {

	@Override
	public List createItems(int selectedId, boolean isAuthorized, Uri aboutTeam, Uri tickets) {
		List items = new ArrayList();
		items.add(createItem(0, R.drawable.ic_bell_24, R.string.funs_menu_title, selectedId));
		items.add(createItem(1, R.drawable.ic_losses_24, R.string.news_menu_title, selectedId));
		// Team and tickets entries appear only for authorized users, and each only when its Uri is
		// not the Uri.EMPTY instance; the check is by reference, not by value.
		if(isAuthorized) {
			if(aboutTeam != Uri.EMPTY) {
				items.add(createItem(10, R.drawable.ic_star_24, R.string.about_team, selectedId));
			}
			if(tickets != Uri.EMPTY) {
				items.add(createItem(9, R.drawable.ic_ticket_24, R.string.tickets_title, selectedId));
			}
		}
		items.add(createItem(2, R.drawable.ic_calendar_24, R.string.calendar_menu_title, selectedId));
		items.add(createItem(3, R.drawable.ic_command_24, R.string.table_menu_title, selectedId));
		items.add(createItem(4, R.drawable.ic_players_24, R.string.players_menu_title, selectedId));
		items.add(createItem(5, R.drawable.ic_lightning_24, R.string.stat_menu_title, selectedId));
		// Example: authorized with both Uris set gives ids 0, 1, 10, 9, 2, 3, 4, 5, 8; not
		// authorized gives 0, 1, 2, 3, 4, 5, 7, 8.
		if(!isAuthorized) {
			items.add(createItem(7, R.drawable.ic_faq_24, R.string.support_title, selectedId));
		}
		items.add(createItem(8, R.drawable.ic_settings_24, R.string.settings_menu_title, selectedId));
		return items;
	}

	private static RegularMenuItem createItem(int id, int image, int title, int selectedId) {
		// A selectedId of -1 marks no entry as selected.
		return new RegularMenuItem(id, image, title, id == selectedId);
	}
}
