/*
 * Base list row: a string id used to match rows between lists, and the view-type tag.
 */
package ru.vellanix.apps.khl.screens.gamer.entities;

import lombok.Data;

@Data
public class Item {

    protected final String id;
    protected final @ItemType.Type int itemType;

    public Item(String id, @ItemType.Type int type) {
        this.id = id;
        this.itemType = type;
    }
}
