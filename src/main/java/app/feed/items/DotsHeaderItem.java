/*
 * Feed item of type DOTS_HEADER carrying a title; the id must be non-null, but the title may be
 * null.
 */
package app.feed.items;

import lombok.Data;
import lombok.NonNull;

@SuppressWarnings("WeakerAccess")
@Data
public final class DotsHeaderItem extends ListItem {

    /**
     * Lombok's generated equals and hashCode compare only this field, not the id or type held by
     * ListItem.
     */
    private final String title;

    public DotsHeaderItem(@NonNull final String id, final String title) {
        super(id, ItemType.DOTS_HEADER);
        this.title = title;
    }

}
