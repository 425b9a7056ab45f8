/*
 * Wraps a GameItem as a GAME_ANNOUNCE feed item; a null id or gameItem throws NullPointerException
 * on construction.
 */
package app.feed.items;

import app.game.GameItem;
import lombok.Data;
import lombok.NonNull;

@Data
public final class GameAnnounceItem extends ListItem {

    private final GameItem gameItem;

    public GameAnnounceItem(@NonNull String id, @NonNull GameItem gameItem) {
        super(id, ItemType.GAME_ANNOUNCE);

        this.gameItem = gameItem;
    }
}
