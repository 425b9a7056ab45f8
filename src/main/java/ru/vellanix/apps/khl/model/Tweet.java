/*
 * A tweet feed item; its meta holds the source URL, author, media list and like and retweet
 * counts.
 */
package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

/**
 * A tweet in the feed, with its author and media.
 */
@Getter
@Setter
public class Tweet extends FeedItem {

    private String body;
    private String link;
    private Meta meta;

    /**
     * Instagram items reuse this Meta type, so changing its fields changes how both kinds of post
     * are read.
     */
    @Data
    public static class Meta implements Serializable {
        private String url;
        private User user;
        private Media[] media;
        private int favoriteCount;
        private int retweetCount;
    }

    @Data
    public static class User implements Serializable {
        private String name;
        private String profileImageUrl;
    }

    /**
     * One attached media item, with an image URL and an MP4 address.
     */
    @Data
    public static class Media implements Serializable {
        private String type;
        private String imageUrl;
        private String mp4Variant;
    }
}
