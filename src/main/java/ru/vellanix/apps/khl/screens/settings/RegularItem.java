/*
 * Immutable data for a plain settings row with a title, an optional subtitle and a divider flag,
 * tagged REGULAR so the adapter builds a RegularViewHolder. Equality covers only these three
 * fields and ignores the id.
 */
package ru.vellanix.apps.khl.screens.settings;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Обычный элемент с тайтлом и сабтайтлом
 */
@Getter
@EqualsAndHashCode(callSuper = false)
final class RegularItem extends SettingsItem {

    private final String title;
    private final String subtitle;
    private final boolean hasDivider;

    public RegularItem(int id,
                       String title,
                       String subtitle,
                       boolean hasDivider) {
        super(id, SettingsItemType.REGULAR);
        this.title = title;
        this.subtitle = subtitle;
        this.hasDivider = hasDivider;
    }

}
