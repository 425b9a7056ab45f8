package ru.vellanix.apps.khl.screens.menu.entities;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * A row of the side menu: its menu id, its view type and whether it is the selected one.
 */
@EqualsAndHashCode
@Getter
public abstract class Item {

    @MenuId.Id
    private final int id;

    @ItemType.Type
    private final int itemType;

    private final boolean selected;

    protected Item(@MenuId.Id final int id, @ItemType.Type final int itemType, final boolean selected) {
        this.id = id;
        this.itemType = itemType;
        this.selected = selected;
    }
}
