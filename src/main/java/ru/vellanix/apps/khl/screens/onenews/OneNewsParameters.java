package ru.vellanix.apps.khl.screens.onenews;

import ru.vellanix.apps.khl.model.FeedItem;
import arguments.ArgumentsUtils;

/**
 * Arguments of the news screen: the feed item to show.
 */
public final class OneNewsParameters extends ArgumentsUtils {

    private static final long serialVersionUID = 1L;

    private final FeedItem feedItem;

    public OneNewsParameters(FeedItem feedItem) {
        this.feedItem = feedItem;
    }

    public FeedItem getFeedItem() {
        return feedItem;
    }
}
