/*
 * Row kinds whose ordinals double as RecyclerView view types; ofIndex maps an ordinal back and
 * throws when it is out of range.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

enum CustomizationSelectorItemType {
    DESCRIPTION,
    SELECTION_VARIANT;

    public static CustomizationSelectorItemType ofIndex(int index) {
        return values()[index];
    }

    public int getViewType() {
        return ordinal();
    }
}
