/*
 * Display item for one news feed item, typed NEWS. Lombok throws on a null id or feed item.
 */
package ru.vellanix.apps.khl.screens.feed.entities;

import lombok.Data;
import lombok.NonNull;
import ru.vellanix.apps.khl.model.FeedItem;

@Data
public final class NewsItem extends Item {
    @NonNull private final FeedItem feedItem;

    public NewsItem(@NonNull String id, long time, @NonNull FeedItem feedItem) {
        super(id, ItemType.NEWS, time);
        this.feedItem = feedItem;
    }
}
