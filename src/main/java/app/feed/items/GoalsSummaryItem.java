/*
 * Wraps a GameItem as a GOALS_SUMMARY feed item, rejecting a null id or gameItem with
 * NullPointerException at construction.
 */
package app.feed.items;

import app.game.GameItem;
import lombok.Data;
import lombok.NonNull;

@Data
public final class GoalsSummaryItem extends ListItem {

    private final GameItem gameItem;

    public GoalsSummaryItem(@NonNull final String id, @NonNull final GameItem gameItem) {
        super(id, ItemType.GOALS_SUMMARY);

        this.gameItem = gameItem;
    }
}
