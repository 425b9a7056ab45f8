/*
 * Caches the feed items fetched through KhlClient for one fixed set of filters, merged,
 * deduplicated by id and sorted. getNext pages backwards from the oldest stored item or the end of
 * the initial day. getNew pulls everything newer than the newest stored item. Both can prepend
 * pinned fixed items, rebuild mItems under its lock and return a copy. getUpdated and getElements
 * replay the current contents. Network calls run blocking inside fromCallable, on whichever thread
 * subscribes.
 */
package ru.vellanix.apps.khl.screens.feed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.model.Feed;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.utils.TimeUtils;
import ru.vellanix.apps.khl.utils.Utils;

import rx.Observable;

public final class FeedItemsStorage {

    /**
     * getRange stops paging at the first page holding fewer items than this.
     */
    private static final int ITEMS_PER_PAGE = 16;

    private final KhlClient mClient;
    private final ArrayList<FeedItem> mItems = new ArrayList<>();
    /**
     * Starts true and turns false once a getNext round adds no new id; volatile so hasNext, which
     * reads it without the lock, sees the latest write.
     */
    private volatile boolean mHasNext = true;
    private final FeedItem.Type[] mTypes;
    private final int[] mTeamIds;
    private final boolean mAllowFixedNews;
    private final Boolean mOfficialOnly;
    private final long mInitialDayMs;

    public FeedItemsStorage(KhlClient client, Long fromDate, Set<Integer> teamIds, boolean allowFixedNews, Set<FeedItem.Type> types, Boolean officialOnly) {
        mClient = client;
        // -1 stands for no start date, so the first getNext sends no upper date bound.
        mInitialDayMs = fromDate == null ? -1 : fromDate;
        mTeamIds = teamIds == null ? null : Utils.toPrimitiveIntArray(teamIds);
        mAllowFixedNews = allowFixedNews;
        // Null filters stay null and are passed straight to the client.
        mTypes = types != null ? types.toArray(new FeedItem.Type[types.size()]) : null;
        mOfficialOnly = officialOnly;
    }

    /**
     * May contain duplication of feed items from
     * getNew() or getUpdated()
     */
    public Observable<FeedItem> getNext() {
        return getNextList().flatMap(Observable::from);
    }

    private Observable<List<FeedItem>> getNextList() {
        return Observable.fromCallable(this::getNextSync);
    }

    private List<FeedItem> getNextSync() {
        synchronized (mItems) {
            final Long toDate;
            if (mItems.isEmpty()) {
                // First page: the bound is the local end of the initial day, so any time within
                // that day yields the same bound.
                toDate = mInitialDayMs == -1 ? null : TimeUtils.getLocalEndOfDay(mInitialDayMs); // up to end of initial day
            } else {
                // Later pages reach back from the oldest stored date; an item at exactly that date
                // that is fetched again is dropped by distinct.
                toDate = FeedUtils.getOldest(mItems, FeedItem::getRawDate).getRawDate();
            }

            Observable<FeedItem> fixedFeedItems;
            // Fixed items are fetched only with the first page.
            if (mItems.isEmpty() && mAllowFixedNews) {
                fixedFeedItems = fixedFeedItems();
            } else {
                fixedFeedItems = Observable.empty();
            }

            final Observable<FeedItem> nextFeedItems = mClient.feed(mTeamIds, null, toDate, mTypes, null, mOfficialOnly, null)
                    .map(Feed::getFeed)
                    .flatMap(Observable::from);

            final Observable<FeedItem> storedFeedItems = Observable.from(mItems);

            // distinct keeps the first copy of an id. Fixed items come first so their fixed flag
            // survives, and stored items, which keep their fixed flag, win over fetched copies.
            final List<FeedItem> list = fixedFeedItems.concatWith(storedFeedItems).concatWith(nextFeedItems).distinct(FeedItem::getId)
                    .toList()
                    .toBlocking()
                    .single();

            final int oldSize = mItems.size();
            // The merged list replaces the contents inside the lock, so concurrent getNext and
            // getNew rounds run one after another, network calls included.
            mItems.clear();
            mItems.addAll(list);
            FeedUtils.normalizeFixedFeedItems(mItems);
            Collections.sort(mItems, FeedUtils::compareFeedItems);

            final int newSize = mItems.size();
            // Measured after normalizing, so for example 32 stored and still 32 after merging
            // makes hasNext false and ends paging.
            mHasNext = newSize != oldSize;

            // A copy is returned so callers can iterate while later rounds change mItems.
            return (List<FeedItem>) mItems.clone();
        }
    }

    /**
     * May contain duplication of feed items from
     * getNext() or getUpdated()
     */
    private List<FeedItem> getNewSync() {
        synchronized (mItems) {
            // An empty store gives null, which makes getRange fetch a single page.
            final Long fromDate = mItems.isEmpty() ? null : FeedUtils.getNewest(mItems, FeedItem::getRawDate).getRawDate();

            Observable<FeedItem> fixedFeedItems;

            // Unlike getNext, fixed items are fetched again on every call.
            if (mAllowFixedNews) {
                fixedFeedItems = fixedFeedItems();
            } else {
                fixedFeedItems = Observable.empty();
            }

            final Observable<FeedItem> newFeedItems = getRange(fromDate, null, mTeamIds, mTypes, mOfficialOnly);
            final Observable<FeedItem> storedFeedItems = Observable.from(mItems);

            // Fetched items come before stored ones here, so a newer copy of a known id replaces
            // the stored copy; fixed items still win.
            final List<FeedItem> list = fixedFeedItems.concatWith(newFeedItems).concatWith(storedFeedItems).distinct(FeedItem::getId)
                    .toList()
                    .toBlocking()
                    .single();

            mItems.clear();
            mItems.addAll(list);
            FeedUtils.normalizeFixedFeedItems(mItems);
            Collections.sort(mItems, FeedUtils::compareFeedItems);
            return (List<FeedItem>) mItems.clone();
        }
    }

    private Observable<List<FeedItem>> getNewList() {
        return Observable.fromCallable(this::getNewSync);
    }

    /**
     * May contain duplication of feed items from
     * getNext() or getUpdated()
     */
    public Observable<FeedItem> getNew() {
        return getNewList().flatMap(Observable::from);
    }

    /**
     * May contain duplication of feed items from
     * getNext() or getNew()
     */
    public Observable<FeedItem> getUpdated() {
        return getElements();
    }

    public Observable<FeedItem> getElements() {
        // defer takes the snapshot at subscription time, not when getElements is called.
        return Observable.defer(() -> {
            synchronized (mItems) {
                return Observable.from((List<FeedItem>) mItems.clone());
            }
        });
    }

    public boolean hasNext() {
        return mHasNext;
    }

    private Observable<FeedItem> fixedFeedItems() {
        // Keeps only the first returned item and marks it fixed; with none returned, the item from
        // FeedUtils.createRemoveFixedNewsMarker is emitted instead.
        return mClient.feed(null, null, null, mTypes, null, mOfficialOnly, null, true)
                .map(Feed::getFeed)
                .flatMap(Observable::from)
                .doOnNext(feedItem -> feedItem.setFixed(true))
                .defaultIfEmpty(FeedUtils.createRemoveFixedNewsMarker())
                .first();
    }

    private Observable<FeedItem> getRange(Long fromDate, Long toDate, int[] teamIds, FeedItem.Type[] types, Boolean officialOnly) {
        // Without fromDate only page 1 is requested; otherwise pages run from 1 until a short
        // page, e.g. pages of 16, 16 and 5 make three calls and emit 37 items, since takeUntil
        // also passes the short page on.
        return Observable.range(1, fromDate == null ? 1 : Integer.MAX_VALUE)
                .concatMap((page) -> mClient.feed(teamIds, fromDate, toDate, types, page, officialOnly, null))
                .takeUntil((feed) -> feed.getFeed().length < ITEMS_PER_PAGE)
                .flatMap((feed) -> Observable.from(feed.getFeed()));
    }

}
