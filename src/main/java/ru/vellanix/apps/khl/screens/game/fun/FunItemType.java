/*
 * Row kinds for the fun list. The ordinal serves as the view type index: getIndex and fromIndex
 * convert both ways, so reordering constants changes every index. isVk and isTweet group the
 * media-count variants of each kind.
 */
package ru.vellanix.apps.khl.screens.game.fun;

enum FunItemType {
    VOTING,
    VOTING_RESULT,
    CATEGORIES,
    PROGRESS,
    TWEET_NO_MEDIA,
    TWEET_MEDIA_1,
    TWEET_MEDIA_2,
    TWEET_MEDIA_3,
    TWEET_MEDIA_4,
    VK_NO_MEDIA,
    VK_MEDIA_1,
    VK_MEDIA_2,
    VK_MEDIA_3,
    VK_MEDIA_4,
    INSTAGRAM;

    public int getIndex() {
        return this.ordinal();
    }

    /**
     * An index outside 0 to 14 throws ArrayIndexOutOfBoundsException.
     */
    public static FunItemType fromIndex(int index) {
        return FunItemType.values()[index];
    }

    static boolean isVk(FunItemType type) {
        switch (type) {
            case VK_NO_MEDIA:
            case VK_MEDIA_1:
            case VK_MEDIA_2:
            case VK_MEDIA_3:
            case VK_MEDIA_4:
                return true;
        }

        return false;
    }

    static boolean isTweet(FunItemType type) {
        switch (type) {
            case TWEET_NO_MEDIA:
            case TWEET_MEDIA_1:
            case TWEET_MEDIA_2:
            case TWEET_MEDIA_3:
            case TWEET_MEDIA_4:
                return true;

        }

        return false;
    }
}
