/*
 * Immutable data for the favourite-teams row: title, subtitle, divider flag and team logo
 * addresses, tagged FAV_TEAMS so the adapter builds a FavoriteTeamsViewHolder for it. Lombok
 * equality with callSuper = false compares only these four fields, so the id and type are ignored.
 */
package ru.vellanix.apps.khl.screens.settings;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Избранные команды пользователя
 */
@Getter
@EqualsAndHashCode(callSuper = false)
final class FavoriteTeamsItem extends SettingsItem {

    private final String title;
    private final String subtitle;
    private final boolean hasDivider;
    /**
     * Logo image addresses in display order, stored as the same list instance that was passed in;
     * FavoriteTeamsView loads one logo per entry.
     */
    private final List<String> teams;

    public FavoriteTeamsItem(int id,
                             String title,
                             String subtitle,
                             boolean hasDivider,
                             List<String> teams) {
        super(id, SettingsItemType.FAV_TEAMS);
        this.title = title;
        this.subtitle = subtitle;
        this.hasDivider = hasDivider;
        this.teams = teams;
    }

}
