/*
 * View-holder types of the settings list, which the adapter turns into RecyclerView view-type ints
 * by ordinal.
 */
package ru.vellanix.apps.khl.screens.settings;

/**
 * Тип ViewHolder'а
 */
enum SettingsItemType {

    REGULAR,

    FAV_TEAMS,

    ;


    /**
     * Any index outside 0 to 1 throws ArrayIndexOutOfBoundsException; reordering constants changes
     * every index.
     */
    public static SettingsItemType fromIndex(int index) {
        return values()[index];
    }

    public int getIndex() {
        return ordinal();
    }

}
