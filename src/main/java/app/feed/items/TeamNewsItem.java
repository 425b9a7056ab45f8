/*
 * TEAM_NEWS feed item pairing a FeedItem with its Team; Lombok null-checks id, feedItem and team
 * at construction.
 */
package app.feed.items;

import lombok.Data;
import lombok.NonNull;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Team;

@SuppressWarnings("WeakerAccess")
@Data
public final class TeamNewsItem extends ListItem {

    private final FeedItem feedItem;
    private final Team team;

    public TeamNewsItem(@NonNull final String id, @NonNull final FeedItem feedItem, @NonNull final Team team) {
        super(id, ItemType.TEAM_NEWS);

        this.feedItem = feedItem;
        this.team = team;
    }



}
