package ru.vellanix.apps.khl.model;

import lombok.Getter;
import lombok.Setter;

/**
 * A VK post in the feed.
 */
@Getter
@Setter
public class Vk extends FeedItem {
    private String link;
    private String body;
}
