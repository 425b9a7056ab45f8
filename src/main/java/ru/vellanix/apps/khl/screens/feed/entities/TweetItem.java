/*
 * Display item for one tweet. It keeps the raw tweet alongside TweetItemData built from it, and
 * its item type depends on how many media attachments the tweet has.
 */
package ru.vellanix.apps.khl.screens.feed.entities;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import ru.vellanix.apps.khl.model.Tweet;

@ToString
@EqualsAndHashCode(callSuper = true)
@Getter
public final class TweetItem extends Item {
    private final TweetItemData data;
    private final Tweet original;

    public TweetItem(String id, long time, Tweet tweet) {
        super(id, getItemType(tweet), time);
        this.data = new TweetItemData(tweet);
        this.original = tweet;
    }

    /**
     * Missing meta or media counts as zero. Four or more attachments all map to TWEET_MEDIA_4, so
     * a tweet with 6 gets the same type as one with 4.
     */
    private static int getItemType(Tweet tweet) {
        final int mediaCount = tweet.getMeta() != null && tweet.getMeta().getMedia() != null
                ? tweet.getMeta().getMedia().length
                : 0;
        switch (mediaCount) {
            case 0: return ItemType.TWEET_NO_MEDIA;
            case 1: return ItemType.TWEET_MEDIA_1;
            case 2: return ItemType.TWEET_MEDIA_2;
            case 3: return ItemType.TWEET_MEDIA_3;
            default: return ItemType.TWEET_MEDIA_4;
        }
    }
}
