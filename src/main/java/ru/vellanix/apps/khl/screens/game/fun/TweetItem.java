/*
 * Wraps non-null tweet data and fixes the item's view type at construction from the number of
 * media items. Equality compares only the data, not the id or the type.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.Value;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;

@Value
@EqualsAndHashCode(callSuper = false)
final class TweetItem extends FunItem {

    @NonNull
    TweetItemData data;

    public TweetItem(long id, @NonNull TweetItemData data) {
        super(id, typeFor(data));
        this.data = data;
    }

    /**
     * Counts 0 to 3 map to their own types, and any larger count maps to TWEET_MEDIA_4. For
     * example, six media items give TWEET_MEDIA_4.
     */
    private static FunItemType typeFor(@NonNull TweetItemData data) {
        switch (data.getMediaItems().size()) {
            case 0:
                return FunItemType.TWEET_NO_MEDIA;
            case 1:
                return FunItemType.TWEET_MEDIA_1;
            case 2:
                return FunItemType.TWEET_MEDIA_2;
            case 3:
                return FunItemType.TWEET_MEDIA_3;
            default:
                return FunItemType.TWEET_MEDIA_4;
        }
    }
}
