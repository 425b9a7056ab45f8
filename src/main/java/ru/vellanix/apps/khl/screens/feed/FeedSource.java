/*
 * Keeps an in-memory list of feed items that is de-duplicated by id and sorted, and grows it by
 * loading newer or older items from the repository. Each load runs synchronously under the list's
 * lock when its observable is subscribed. It merges fetched items with held ones, keeps the first
 * item seen for each id, re-sorts, and emits a clone, so callers do not share the held list. When
 * network use is on, one fixed item is also fetched, on every newer load and on the first older
 * load. The changed flag records whether the last older load changed the item count.
 */
package ru.vellanix.apps.khl.screens.feed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.api.KhlRepository;
import rx.Observable;

import ru.vellanix.apps.khl.model.Feed;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.CalendarUtils;

public final class FeedSource {
    private final KhlRepository api;

    private final ArrayList<FeedItem> items = new ArrayList<>();

    private final long fromDate;

    private final Calendar calendar = Calendar.getInstance();

    private final int[] feedIds;

    private final boolean useNetwork;

    private final FeedItem.Type[] itemTypes;

    private final Boolean favoriteFilter;

    /**
     * volatile because loadOlder writes it under the lock on whatever thread subscribes, while
     * hasChanged reads it without the lock; it is true before any load.
     */
    private volatile boolean changed = true;

    public boolean hasChanged() {
        return changed;
    }

    public FeedSource(KhlRepository api, Long fromDate, Set<Integer> feedIds, boolean useNetwork,
                      Set<FeedItem.Type> itemTypes, Boolean favoriteFilter) {
        this.api = api;
        // A null start date is stored as -1, which loadOlder reads as "no upper date bound".
        this.fromDate = (fromDate == null) ? -1 : fromDate;
        this.feedIds = (feedIds == null) ? null : AppUtils.toIntArray(feedIds);
        this.useNetwork = useNetwork;
        this.itemTypes = (itemTypes == null) ? null : itemTypes.toArray(new FeedItem.Type[itemTypes.size()]);
        this.favoriteFilter = favoriteFilter;
    }

    private Observable<FeedItem> fetchLatest() {
        // Every returned item is marked fixed and only the first is kept; an empty response is
        // replaced by a locally created fixed item, so a successful call emits exactly one item.
        return ((Observable<Feed>) api.getFeedWithFilters(null, null, null, itemTypes, null, favoriteFilter, null, true))
                .map(Feed::getFeed)
                .flatMap(it -> Observable.from(it))
                .doOnNext(it -> it.setFixed(true))
                .defaultIfEmpty(FeedItemUtils.createFixedItem())
                .first();
    }

    private Observable<FeedItem> fetchPage(Long afterDate, Long beforeDate, int[] feedIds,
                                        FeedItem.Type[] itemTypes, Boolean favoriteFilter) {
        // without a start date only the first page is requested; a page of fewer than 16 items ends the paging
        return Observable.range(1, afterDate == null ? 1 : Integer.MAX_VALUE)
                .concatMap(page -> (Observable<Feed>) api.getFeed(feedIds, afterDate, beforeDate, itemTypes, page, favoriteFilter, null))
                .takeUntil(feed -> feed.getFeed().length < 16)
                .flatMap(feed -> Observable.from(feed.getFeed()));
    }

    private Observable<List<FeedItem>> loadNewerAsync() {
        return Observable.fromCallable(this::loadNewer);
    }

    private List<FeedItem> loadNewer() {
        synchronized (items) {
            // The newest held date is the lower bound; with an empty list it is null, so only page
            // 1 is fetched.
            Long afterDate = items.isEmpty() ? null : FeedItemUtils.maxBy(items, FeedItem::getRawDate).getRawDate();
            Observable<FeedItem> fixedPage = useNetwork ? fetchLatest() : Observable.empty();
            Observable<FeedItem> feedPage = fetchPage(afterDate, null, feedIds, itemTypes, favoriteFilter);
            Observable<FeedItem> existingPage = Observable.from(items);
            // distinct keeps the first item seen per id, so the fixed item and fresh pages replace
            // held copies that have the same id.
            List<FeedItem> newFeedItems = fixedPage
                    .concatWith(feedPage)
                    .concatWith(existingPage)
                    .distinct(FeedItem::getId)
                    .toList()
                    .toBlocking()
                    .first();
            items.clear();
            items.addAll(newFeedItems);
            FeedItemUtils.unfixOthers(items);
            Collections.sort(items, FeedItemUtils::compareFeedItems);
            // The clone is taken inside the lock, so it cannot mix two loads.
            return (List<FeedItem>) items.clone();
        }
    }

    private Observable<List<FeedItem>> loadOlderAsync() {
        return Observable.fromCallable(this::loadOlder);
    }

    private List<FeedItem> loadOlder() {
        synchronized (items) {
            boolean firstRun = items.isEmpty();
            Long beforeDate;
            if (!firstRun) {
                beforeDate = FeedItemUtils.minBy(items, FeedItem::getRawDate).getRawDate();
            } else {
                // On the first run the upper bound is the end of the day of the start date, or no
                // bound when none was given.
                beforeDate = fromDate == -1 ? null : CalendarUtils.endOfDay(calendar, fromDate);
            }
            Observable<FeedItem> fixedPage = (firstRun && useNetwork) ? fetchLatest() : Observable.empty();
            // One unpaged request, unlike the paging loop used for newer items.
            Observable<FeedItem> feedPage = ((Observable<Feed>) api.getFeed(feedIds, null, beforeDate, itemTypes, null, favoriteFilter, null))
                    .map(Feed::getFeed)
                    .flatMap(it -> Observable.from(it));
            Observable<FeedItem> existingPage = Observable.from(items);
            // Held items come before fetched ones here, so on a duplicate id the held copy is
            // kept.
            List<FeedItem> oldFeedItems = fixedPage
                    .concatWith(existingPage)
                    .concatWith(feedPage)
                    .distinct(FeedItem::getId)
                    .toList()
                    .toBlocking()
                    .first();
            int oldSize = items.size();
            items.clear();
            items.addAll(oldFeedItems);
            FeedItemUtils.unfixOthers(items);
            Collections.sort(items, FeedItemUtils::compareFeedItems);
            // For example, 40 held items plus 20 fetched, 5 of them duplicates, gives 55 and sets
            // changed to true; if all 20 are duplicates it is false.
            changed = items.size() != oldSize;

            return (List<FeedItem>) items.clone();
        }
    }

    public Observable<FeedItem> observeNewer() {
        return loadNewerAsync().flatMap(Observable::from);
    }

    public Observable<FeedItem> observeOlder() {
        return loadOlderAsync().flatMap(Observable::from);
    }

    /**
     * Возвращает фиды коготорые уже были загружены из памяти.
     *
     * @return источник событий
     */
    public Observable<FeedItem> snapshotItems() {
        // defer takes the clone when a subscriber arrives, not when this method is called.
        return Observable.defer(() -> {
            synchronized (items) {
                return Observable.from((List<FeedItem>) items.clone());
            }
        });
    }

    /**
     * Возвращает объект, из которого можно будет получить только все загруженные ленты.
     *
     * @return источник событий
     */
    public Observable<FeedItem> observeItems() {
        return snapshotItems();
    }
}
