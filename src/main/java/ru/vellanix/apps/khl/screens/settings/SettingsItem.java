/*
 * Base of every row in the settings list: a numeric id, used by the adapter for identity and by
 * the presenter to dispatch clicks, and a SettingsItemType that picks the view holder.
 */
package ru.vellanix.apps.khl.screens.settings;

import lombok.Getter;

/**
 * Базовый элемент списка настроек
 */
abstract class SettingsItem {

    @Getter   final private int id;
    @Getter   final private SettingsItemType type;

    public SettingsItem(int id, SettingsItemType type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public String toString() {
        return "SettingsItem(id=" + getId() + ", itemType=" + getType() + ")";
    }

}
