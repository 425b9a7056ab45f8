/*
 * Lists the row kinds of the fun list and converts them to and from RecyclerView view-type ints
 * through the ordinal; tweets are split by media count into five kinds.
 */
package ru.vellanix.apps.khl.screens.game.fun;

enum ItemType {

    VOTING,
    VOTING_RESULT,
    CATEGORIES,
    PROGRESS,
    TWEET_NO_MEDIA,
    TWEET_MEDIA_1,
    TWEET_MEDIA_2,
    TWEET_MEDIA_3,
    TWEET_MEDIA_4,
    INSTAGRAM,
    ;

    ItemType() {
    }

    /**
     * The declaration order is the mapping, so reordering constants changes every view-type int.
     */
    public int toInt() {
        return ordinal();
    }

    public static ItemType fromInt(final int ordinal) {
        // An int outside 0 to 9 throws ArrayIndexOutOfBoundsException.
        return ItemType.values()[ordinal];
    }

    /**
     * True for the five tweet kinds, whatever their media count.
     */
    static boolean isTwitter(ItemType type) {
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

}
