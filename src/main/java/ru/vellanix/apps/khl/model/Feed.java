package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

/**
 * One page of feed_v2.
 */
@Data
public final class Feed implements Serializable {
    private FeedItem[] feed;
}
