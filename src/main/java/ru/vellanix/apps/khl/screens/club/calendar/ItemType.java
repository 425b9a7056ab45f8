/*
 * Row kinds whose ordinals are compared with RecyclerView view types, so reordering the constants
 * changes those numbers.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

enum ItemType {
    EVENT, PROGRESS, HEADER;

    public int getOrdinal() {
        return ordinal();
    }

    public static ItemType fromOrdinal(int ordinal) {
        return values()[ordinal];
    }
}
