package items;

/**
 * One row of a player profile list. The view type picks the row's holder; two rows show the same
 * when their contents are equal.
 */
public abstract class ListItem {
    private final String id;
    private final int viewType;

    protected ListItem(String id, int viewType) {
        this.id = id;
        this.viewType = viewType;
    }

    public String getId() {
        return id;
    }

    public int getViewType() {
        return viewType;
    }

    public Object getContent() {
        return this;
    }
}
