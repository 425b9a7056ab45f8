/*
 * Immutable review entry linking a news feed item to a team, tagged TEAM_NEWS; Lombok rejects a
 * null id, feed item or team with NullPointerException.
 */
package ru.vellanix.apps.khl.screens.game.review.entities;

import lombok.Data;
import lombok.NonNull;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Team;

@Data
public final class TeamNewsItem extends Item {

    @NonNull
    private final FeedItem feedItem;
    @NonNull
    private final Team team;

    public TeamNewsItem(@NonNull String id,
                        @NonNull FeedItem feedItem,
                        @NonNull Team team) {
        super(id, ItemType.TEAM_NEWS);
        this.feedItem = feedItem;
        this.team = team;
    }
}
