/*
 * Immutable list entry pairing a numeric videoId with a Quote.
 */
package items;

import lombok.Data;
import ru.vellanix.apps.khl.model.Quote;

@Data
public final class VideoItem extends ListItem {

    private final int videoId;
    private final Quote quote;

    public VideoItem(
            String id,
            int videoId,
            Quote quote) {
        // The String id goes to ListItem, separate from videoId.
        super(id, 6);
        this.videoId = videoId;
        this.quote = quote;
    }

}
