/*
 * Base display item holding a string id, an int type from ItemType and a time. NO_TIME marks items
 * that carry no time.
 */
package ru.vellanix.apps.khl.screens.feed.entities;

import lombok.Data;
import lombok.ToString;

@Data
@ToString(of = {"id", "itemType", "time"})
public class Item {
    public static final long NO_TIME = Long.MIN_VALUE;

    protected final String id;
    protected final int itemType;
    protected final long time;

    public Item(String id, int itemType, long time) {
        this.id = id;
        this.itemType = itemType;
        this.time = time;
    }
}
