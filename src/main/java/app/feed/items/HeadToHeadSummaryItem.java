/*
 * Same shape as the other GameItem wrappers but tagged HEAD_TO_HEAD_SUMMARY; Lombok null-checks
 * both id and gameItem.
 */
package app.feed.items;

import app.game.GameItem;
import lombok.Data;
import lombok.NonNull;

@Data
public final class HeadToHeadSummaryItem extends ListItem {

    private final GameItem gameItem;

    public HeadToHeadSummaryItem(@NonNull String id, @NonNull GameItem gameItem) {
        super(id, ItemType.HEAD_TO_HEAD_SUMMARY);

        this.gameItem = gameItem;
    }
}
