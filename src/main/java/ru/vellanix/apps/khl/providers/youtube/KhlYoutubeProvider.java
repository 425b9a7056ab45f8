/*
 * Supplies YouTube video metadata as a single-result stream, reading first from an in-memory cache
 * and falling back to the API client on a miss. The cache is built with a capacity of 50 entries
 * and a lifetime of five minutes, and only the network path fills it. video combines the cached
 * stream and the fetched stream, so callers get one Item or an error.
 */
package ru.vellanix.apps.khl.providers.youtube;

import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import ru.vellanix.apps.khl.api.youtube.YouTubeDataApiClient;
import ru.vellanix.apps.khl.model.youtube.Item;
import ru.vellanix.apps.khl.utils.cache.ClockLruCache;

import rx.Observable;
import rx.Single;

public final class KhlYoutubeProvider implements YoutubeProvider {

    private static final int MAX_CACHE_SIZE = 50;
    private static final long MAX_ITEM_LIFETIME_MS = TimeUnit.MINUTES.toMillis(5);

    private final YouTubeDataApiClient mClient;

    private final ClockLruCache<String, Item> mCache = new ClockLruCache<>(MAX_CACHE_SIZE, MAX_ITEM_LIFETIME_MS);

    public KhlYoutubeProvider(YouTubeDataApiClient client) {
        mClient = client;
    }

    @Override
    public Single<Item> video(String id) {
        // A cache hit emits the stored item and switchIfEmpty never subscribes to the request; on
        // a miss the fetched item is emitted instead, and toSingle then has exactly one value.
        return cachedVideo(id)
                .switchIfEmpty(freshVideo(id).toObservable())
                .toSingle();
    }

    private Observable<Item> cachedVideo(String id) {
        // defer makes the cache lookup happen at subscription time rather than when video is
        // called, so each subscription sees entries stored since then.
        return Observable.defer(() -> {
            final Item item = mCache.get(id);
            return item == null ? Observable.empty() : Observable.just(item);
        });
    }

    public Single<Item> freshVideo(String id) {
        return mClient.videos(id)
                .flatMap(items -> {
                    // Only the first returned item is used; an empty array or an item without a
                    // snippet becomes a NoSuchElementException, which is how unavailable videos
                    // turn into errors.
                    final Item item = items.length == 0 ? null : items[0];
                    if(item != null && item.getSnippet() != null) {
                        return Single.just(item);
                    }
                    return Single.error(new NoSuchElementException());
                })
                .doOnSuccess(item -> mCache.put(id, item));
    }
}
