/*
 * PLAYOFF_SUMMARY feed item around a PlayoffPairHolder; the holder must be non-null, but its own
 * fields are not checked.
 */
package app.feed.items;

import lombok.Data;
import lombok.NonNull;

@Data
public final class PlayoffSummaryItem extends ListItem {

    private final PlayoffPairHolder playoffPairHolder;

    public PlayoffSummaryItem(@NonNull final String id, @NonNull final PlayoffPairHolder playoffPairHolder) {
        super(id, ItemType.PLAYOFF_SUMMARY);

        this.playoffPairHolder = playoffPairHolder;
    }
}
