/*
 * Immutable list entry holding a title, passed to ListItem with the fixed number 5.
 */
package items;

import lombok.Data;

@Data
public final class VideoHeaderItem extends ListItem {

    private final String title;

    public VideoHeaderItem(
            String id,
            String title) {
        super(id, 5);
        this.title = title;
    }

}
