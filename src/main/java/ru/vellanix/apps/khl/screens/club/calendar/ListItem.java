/*
 * Base row with a stable id and a kind; Lombok equality and hashing compare both fields.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
class ListItem {
    private final long id;
    private final ItemType itemType;

    public ListItem(long id, ItemType itemType) {
        this.id = id;
        this.itemType = itemType;
    }

    @Override
    public String toString() {
        return "Item(id=" + getId() + ", itemType=" + getItemType() + ")";
    }
}
