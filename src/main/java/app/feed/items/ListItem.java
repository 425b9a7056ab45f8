/*
 * Common base for feed items: stores an id and an ItemType, both set once by subclass constructors
 * and not null-checked here.
 */
package app.feed.items;

@SuppressWarnings("WeakerAccess")
public abstract class ListItem {

    private final String id;
    private final ItemType type;

    public ListItem(final String id, final ItemType type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public ItemType getType() {
        return type;
    }
}
