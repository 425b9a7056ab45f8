/*
 * Hands out one FeedItemsStorage for the current team set, built over the shared KhlClient and
 * limited to tweet and Instagram items. The storage is kept while the requested teams stay equal
 * and is rebuilt when they change.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.core.util.ObjectsCompat;

import java.util.Set;

import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.screens.feed.FeedItemsStorage;

/* package */ final class FeedItemsStorageHelper {

    /**
     * Static and filled by every constructor call; because it is a set, repeated construction adds
     * no duplicates.
     */
    private static final Set<FeedItem.Type> ALLOWED_FEED_ITEM_TYPES = new ArraySet<>(2);

    private static final Boolean OFFICIAL_ONLY = null;

    @NonNull
    private final KhlClient mKhlClient;

    @NonNull
    private Set<Integer> mCurrentTeams;

    @Nullable
    private FeedItemsStorage mFeedItemsStorage;

    public FeedItemsStorageHelper(@NonNull final KhlClient khlClient) {
        ALLOWED_FEED_ITEM_TYPES.add(FeedItem.Type.TWEET);
        ALLOWED_FEED_ITEM_TYPES.add(FeedItem.Type.INSTAGRAM);
        mCurrentTeams = new ArraySet<>();
        mKhlClient = khlClient;
    }

    /**
     * Locks on mCurrentTeams, which is never reassigned in this class, so concurrent calls compare
     * and replace the storage one at a time.
     */
    public FeedItemsStorage feedItemsStorage(@NonNull final Set<Integer> teams) {
        // An equal team set returns the cached storage, and a changed set replaces it.
        // The first call always creates the storage, even when the team set is empty.
        synchronized (mCurrentTeams) {
            if (mFeedItemsStorage != null && ObjectsCompat.equals(mCurrentTeams, teams)) {
                return mFeedItemsStorage;
            }
            mCurrentTeams.clear();
            mCurrentTeams.addAll(teams);

            return mFeedItemsStorage = new FeedItemsStorage(mKhlClient, null, mCurrentTeams, false, ALLOWED_FEED_ITEM_TYPES, OFFICIAL_ONLY);
        }
    }

}
