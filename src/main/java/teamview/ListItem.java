/*
 * Base row whose ItemType is fixed at construction for adapter dispatch.
 */
package teamview;

public abstract class ListItem {
    private final ItemType type;

    public ListItem(ItemType type) {
        this.type = type;
    }

    public ItemType getType() {
        return this.type;
    }
}
