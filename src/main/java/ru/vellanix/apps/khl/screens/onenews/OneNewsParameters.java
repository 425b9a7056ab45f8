package ru.vellanix.apps.khl.screens.onenews;

import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.screens.mvp.Parameters;

/**
 * Arguments of the news screen: the feed item to show.
 */
public final class OneNewsParameters extends Parameters {

    private static final long serialVersionUID = 1L;

    private final FeedItem feedItem;

    public OneNewsParameters(FeedItem feedItem) {
        this.feedItem = feedItem;
    }

    public FeedItem getFeedItem() {
        return feedItem;
    }
}
