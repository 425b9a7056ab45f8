package ru.vellanix.apps.khl.model;

import lombok.Getter;
import lombok.Setter;

/**
 * An Instagram post in the feed.
 */
@Getter
@Setter
public class Instagram extends FeedItem {
    private String link;
    private String body;
    private Tweet.Meta meta;
}
