/*
 * Int constants naming each kind of feed display item, checked at compile time through the Type
 * annotation. It also has helpers that tell which types are drawn as groups.
 */
package ru.vellanix.apps.khl.screens.feed.entities;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.vellanix.apps.khl.utils.Impossibru;

public final class ItemType {

    @IntDef({
            SOON_MATCH,
            LIVE_MATCH,
            FINISHED_MATCH,
            PROGRESS,
            PHOTOGALLERY,
            VIDEO,
            NEWS,
            TWEET_NO_MEDIA,
            TWEET_MEDIA_1,
            TWEET_MEDIA_2,
            TWEET_MEDIA_3,
            TWEET_MEDIA_4,
            INSTAGRAM,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type { }

    public static final int SOON_MATCH = 0;
    public static final int LIVE_MATCH = 1;
    public static final int FINISHED_MATCH = 2;
    /**
     * Values jump from 2 to 6. A new constant needs a value not already listed, since isTweet
     * switches over these ints.
     */
    public static final int PROGRESS = 6;
    public static final int PHOTOGALLERY = 7;
    public static final int VIDEO = 8;
    public static final int NEWS = 9;
    public static final int TWEET_NO_MEDIA = 10;
    public static final int TWEET_MEDIA_1 = 11;
    public static final int TWEET_MEDIA_2 = 12;
    public static final int TWEET_MEDIA_3 = 13;
    public static final int TWEET_MEDIA_4 = 14;
    public static final int INSTAGRAM = 15;

    /**
     * Impossibru is thrown so the holder cannot be instantiated.
     */
    private ItemType() {
        throw new Impossibru();
    }

    /**
     * The five tweet types, 10 to 14, return true; any other int returns false.
     */
    public static boolean isTweet(@Type int type) {
        switch (type) {
            case TWEET_NO_MEDIA:
            case TWEET_MEDIA_1:
            case TWEET_MEDIA_2:
            case TWEET_MEDIA_3:
            case TWEET_MEDIA_4:
                return true;
            default:
                return false;
        }
    }

    /**
     * Tweets: neighbouring tweets are drawn as one group.
     */
    public static boolean isPrimaryGroup(int type) {
        return isTweet(type);
    }

    /**
     * VK posts (16 to 20, by image count): neighbouring posts are drawn as one group.
     */
    public static boolean isSecondaryGroup(int type) {
        // A pure range check. Values 16 to 20 have no constants here and are not covered by the
        // Type annotation.
        return type >= 16 && type <= 20;
    }
}
