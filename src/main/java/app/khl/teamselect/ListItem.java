/*
 * Base list row that holds an id and an ItemType; Lombok equality compares both fields.
 */
package app.khl.teamselect;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
class ListItem {

    private final String id;

    private final ItemType type;

    public ListItem(String id, ItemType type) {
        this.id = id;
        this.type = type;
    }
}
