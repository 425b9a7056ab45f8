/*
 * Maps each screen type to the numeric id of its side menu item, as used by MenuItemsFactory and
 * MenuPresenter.bindView; null and unlisted types such as TOURNAMENT give -1, which matches no
 * item.
 */
package ru.vellanix.apps.khl.screens.menu;

import ru.vellanix.apps.khl.screens.FragmentType;

abstract class FragmentTypeMapper {

	public static int toMenuId(FragmentType type) {
		if(type == null) {
			return -1;
		}
		switch(type) {
			case STATISTICS:
				return 5;
			case CLUBS:
				return 3;
			case PLAYERS:
				return 4;
			case TABLE:
				return 2;
			case FEED:
				return 1;
			case CALENDAR:
				return 0;
			case TICKETS:
				return 9;
			case SETTINGS:
				return 8;
			case ABOUT:
				return 7;
			case ABOUT_TEAM:
				return 10;
			default:
				return -1;
		}
	}
}
