/*
 * Plain HEADER feed item with a title; only the id is null-checked, so the title may be null.
 */
package app.feed.items;

import lombok.Data;
import lombok.NonNull;

@Data
public final class HeaderItem extends ListItem {

    private final String title;

    public HeaderItem(@NonNull final String id, final String title) {
        super(id, ItemType.HEADER);

        this.title = title;
    }
}
