/*
 * Merges paged feed items and events into one time-sorted list and publishes each snapshot through
 * a relay. Two sub-storages supply the data: nextElements pages older data, newElements fetches
 * fresher data and updateElements refreshes events. All three pass through
 * trimAndNormalizeElements, which cuts each source at the other's oldest loaded time, hides
 * far-future events, drops duplicates and sorts. onElementsReceived then replaces mFeed and
 * publishes a DataNotification. Paging, manual update, polling, event refresh and live-update
 * subscriptions share one mutex, and changeFilterSettings cancels them all, rebuilds the storages
 * and republishes an empty list.
 */
package ru.vellanix.apps.khl.screens.feed;

import android.util.Log;
import android.util.Pair;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import lombok.Getter;
import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.FeedItem;
import time.Clock;
import app.events.EventRepository;
import ru.vellanix.apps.khl.utils.CopyUtils;
import ru.vellanix.apps.khl.utils.Impossibru;
import ru.vellanix.apps.khl.utils.TimeUtils;
import ru.vellanix.apps.khl.utils.Utils;
import rx.ObservableUtils;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;

class FeedStorage {

    /**
     * Used in seconds, both as the polling period and as the delay between event refreshes.
     */
    private static final int FEED_UPDATE_INTERVAL = 60; // seconds

    /**
     * Events starting later than now plus ten minutes are hidden by hasValidTimeRange, and
     * newElements uses the same horizon.
     */
    private static final long EVENT_DELTA_MS = TimeUnit.MINUTES.toMillis(10);

    /**
     * Live status signals arriving within one second of each other collapse into a single refresh.
     */
    private static final long WS_DEBOUNCE_TIME_MS = 1000;

    /**
     * A type set equal to this one counts as no type filter when settings are compared.
     */
    private static final Set<FeedItem.Type> ALL_FEED_TYPES = EnumSet.allOf(FeedItem.Type.class);

    private final KhlClient mClient;
    private final EventRepository mEventProvider;
    private final Clock mTimeProvider;

    private final boolean mWithEvents;
    private final boolean mAllowFixedNews;
    /**
     * Null means both sources; it is set from SourceType in the constructor.
     */
    private final Boolean mIsOfficial;

    /**
     * Requests run on the I/O scheduler, while results are delivered and mFeed is replaced on the
     * computation scheduler.
     */
    private final Scheduler mIoSсheduler = Schedulers.io();
    private final Scheduler mProcessingScheduler = Schedulers.computation();

    /**
     * Guards assignment and cancellation of the five subscription fields below; they are volatile
     * so isUpdating can read them without the lock.
     */
    private final Object mSubscriptionMutex = new Object();
    private volatile Subscription mUpdateSubscription;
    private volatile Subscription mGetNextItemsSubscription;
    private volatile Subscription mManualUpdSubscription;

    private volatile Subscription mEventsSubscription;
    private volatile Subscription mEventLiveUpdateSubscription;

    private Date mDate;

    private Set<Integer> mTeamsIds = new TreeSet<>();
    private Set<FeedItem.Type> mFeedTypes;

    /**
     * Last published list, guarded by its own monitor; only its emptiness is read, to choose
     * between paging and fetching new data.
     */
    private final List<FeedElement> mFeed = new ArrayList<>();

    /**
     * A behavior relay replays the last notification, so a subscriber that attaches late still
     * gets the current list.
     */
    private final BehaviorRelay<DataNotification> mDataRelay = BehaviorRelay.create();
    private final PublishRelay<Throwable> mUpdateErrorRelay = PublishRelay.create();
    private final PublishRelay<Throwable> mGetNextItemsErrorRelay = PublishRelay.create();

    private FeedItemsStorage mFeedItemsStorage;

    private EventsModel mEventsStorage;

    FeedStorage(KhlClient client, EventRepository eventProvider, Clock timeProvider,
                boolean withEvents, boolean allowFixedNews, SourceType sourceType, Set<Integer> teamIds,
                Date day, Set<FeedItem.Type> feedTypes) {
        mClient = client;
        mEventProvider = eventProvider;
        mTimeProvider = timeProvider;
        mWithEvents = withEvents;
        mAllowFixedNews = allowFixedNews;

        mDate = CopyUtils.copyDate(day);

        mTeamsIds = CopyUtils.copySet(teamIds);
        mFeedTypes = CopyUtils.copySet(feedTypes);

        // A null day means no upper bound; otherwise the local end of that day is passed to both
        // storages as the limit.
        final Long limit = day == null ? null : TimeUtils.getLocalEndOfDay(day.getTime());

        switch (sourceType) {
            case OFFICIAL:
                mIsOfficial = Boolean.TRUE;
                break;
            case NON_OFFICIAL:
                mIsOfficial = Boolean.FALSE;
                break;
            case BOTH:
                mIsOfficial = null;
                break;
            default:
                throw new Impossibru();
        }

        mFeedItemsStorage = new FeedItemsStorage(mClient, limit, mTeamsIds, mAllowFixedNews, mFeedTypes, mIsOfficial);

        // Without events an empty events storage is used, so the merging code never has to check
        // for a missing source.
        mEventsStorage = mWithEvents ? new EventsStorage(mEventProvider, mTimeProvider, limit, teamIds) : new EmptyEventsStorage();

        // An empty list with hasNext true lets subscribers show a loading state and request the
        // first page.
        publishEmptyInitialData();
    }

    /**
     * Returns false and changes nothing when teams, date and types are all equal; otherwise it
     * cancels all work, rebuilds the storages, clears the feed and publishes an empty list.
     */
    boolean changeFilterSettings(Set<Integer> teamsIds, Date date, Set<FeedItem.Type> types) {
        // all types => no types
        final Set<FeedItem.Type> comparedTypes = Utils.equalsObjects(ALL_FEED_TYPES, types) ? null : types;

        // Example: with a stored null type set and a new set of all types, both sides normalize to
        // null and no reload happens.
        final boolean teamsChanged = !Utils.equalsObjects(mTeamsIds, teamsIds);
        final boolean dateChanged = !Utils.equalsObjects(mDate, date);
        final boolean typesChanged = !Utils.equalsObjects(Utils.equalsObjects(ALL_FEED_TYPES, mFeedTypes) ? null : mFeedTypes, comparedTypes);

        if (!teamsChanged && !dateChanged && !typesChanged) {
            return false;
        }

        mTeamsIds = CopyUtils.copySet(teamsIds);
        mDate = CopyUtils.copyDate(date);
        mFeedTypes = CopyUtils.copySet(types);

        // Cancelling before the storages are replaced stops results for the old filter from being
        // delivered after the reset.
        cancellAllRequests();

        final Long limit = date == null ? null : TimeUtils.getLocalEndOfDay(date.getTime());
        mFeedItemsStorage = new FeedItemsStorage(mClient, limit, mTeamsIds, mAllowFixedNews, mFeedTypes, mIsOfficial);

        // The events storage is built without the type set, so it is kept when only the types
        // changed.
        if ((teamsChanged || dateChanged) && mWithEvents) {
            mEventsStorage = new EventsStorage(mEventProvider, mTimeProvider, limit, mTeamsIds);
        }

        synchronized (mFeed) {
            mFeed.clear();
        }

        publishEmptyInitialData();
        return true;
    }

    FilterSettings getFilterSettings() {
        return new FilterSettings(mTeamsIds, mDate, mFeedTypes);
    }

    /**
     * Only one paging request runs at a time; a call made while one is running is ignored.
     */
    void getMoreItems() {
        synchronized (mSubscriptionMutex) {
            if (mGetNextItemsSubscription == null || mGetNextItemsSubscription.isUnsubscribed()) {
                mGetNextItemsSubscription = requestNextFeedItems();
            }
        }
    }

    /**
     * Reads the already loaded elements of both storages in parallel, then advances the side that
     * reaches less far back, so the two timelines fill up evenly.
     */
    private Observable<List<FeedElement>> nextElements() {
        return Observable
                .zip(mFeedItemsStorage.getElements().toList().subscribeOn(mIoSсheduler),
                        mEventsStorage.getElements().toList().subscribeOn(mIoSсheduler),
                        Pair::create)
                .flatMap(elements -> {
                    final List<FeedItem> feed = elements.first;
                    final List<Event> events = elements.second;

                    final boolean isFeedLastIsEvent = isFeedBigger(feed, events);
                    final boolean canLoadFeedItems = mFeedItemsStorage.hasNext();
                    final boolean canLoadEvents = mEventsStorage.hasNext();

                    // Example: feed oldest at 10:00 and events oldest at 12:00 means the feed
                    // reaches further back, so the feed is reused and the events load their next
                    // page; once events cannot load, the feed advances instead.
                    final Observable<FeedItem> feedSource = !canLoadFeedItems || (!feed.isEmpty() && isFeedLastIsEvent && canLoadEvents) ? Observable.from(elements.first)
                            : mFeedItemsStorage.getNext();

                    final Observable<Event> eventSource = !canLoadEvents || (!events.isEmpty() && !isFeedLastIsEvent && canLoadFeedItems) ? Observable.from(elements.second)
                            : mEventsStorage.getNext();

                    return Observable.zip(feedSource.toList(), eventSource.toList(), Pair::create);
                })
                .flatMap(this::trimAndNormalizeElements);
    }

    /**
     * Returns false for an empty feed and true when there are no events. If the three-argument
     * getOldest yields null, the oldest of all items is used instead.
     */
    private static boolean isFeedBigger(List<FeedItem> feedItems, List<Event> events) {
        FeedItem latestNewsPost = feedItems.isEmpty() ? null : FeedUtils.getOldest(feedItems, FeedItem::getRawDate, FeedItem::isFixed);
        if (latestNewsPost == null) latestNewsPost = FeedUtils.getOldest(feedItems, FeedItem::getRawDate);

        return latestNewsPost != null &&
                (events.isEmpty() || latestNewsPost.getRawDate() < getShowTime(FeedUtils.getOldest(events, FeedStorage::getShowTime)));
    }

    /**
     * Trims the side that reaches further back to the other side's oldest time, but only if the
     * other side can still load, so no gap appears where unloaded items belong. Example: feed
     * oldest 10:00, events oldest 12:00, events loadable: feed items before 12:00 are dropped
     * except fixed ones, and they come back after the next event page.
     */
    private Observable<List<FeedElement>> trimAndNormalizeElements(Pair<List<FeedItem>, List<Event>> elements) {
        final List<FeedItem> feed = elements.first;
        final List<Event> events = elements.second;

        FeedItem latestNewsPost = feed.isEmpty() ? null : FeedUtils.getOldest(feed, FeedItem::getRawDate, FeedItem::isFixed);

        // Long.MIN_VALUE for an empty side means the empty side never wins the comparison below,
        // and trimming it has no effect.
        long latestNewsPostRawTime = latestNewsPost == null ? Long.MIN_VALUE : latestNewsPost.getRawDate();
        long latestEventShowTime = events.isEmpty() ? Long.MIN_VALUE : getShowTime(FeedUtils.getOldest(events, FeedStorage::getShowTime));

        final boolean isFeedLastIsEvent = latestNewsPostRawTime < latestEventShowTime;

        final boolean canLoadFeedItems = mFeedItemsStorage.hasNext();
        final boolean canLoadEvents = mEventsStorage.hasNext();

        final List<FeedItem> filteredNews = isFeedLastIsEvent && canLoadEvents ? trimFeed(feed, latestEventShowTime) : feed;
        final List<Event> filteredEvents = !isFeedLastIsEvent && canLoadFeedItems ? trimEvents(events, latestNewsPostRawTime) : events;

        return Observable.from(filteredNews)
                .map(FeedElement::from)
                .mergeWith(Observable.from(filteredEvents).map(FeedElement::from))
                .compose(this::normalizeElements);
    }

    /**
     * Fixed items are kept whatever their date.
     */
    private static List<FeedItem> trimFeed(List<FeedItem> feed, long latestEventShowTime) {
        List<FeedItem> r = new ArrayList<>(feed.size());
        for (FeedItem item : feed) {
            if ((item.isFixed() || item.getRawDate() >= latestEventShowTime)) {
                r.add(item);
            }
        }
        return r;
    }

    private static List<Event> trimEvents(List<Event> events, long latestNewsPostRawTime) {
        final List<Event> r = new ArrayList<>(events.size());
        for (Event event : events) {
            if (getShowTime(event) >= latestNewsPostRawTime) {
                r.add(event);
            }
        }
        return r;
    }

    /**
     * Removes events beyond the time horizon, keeps the first element per id, and sorts the result
     * into one list.
     */
    private Observable<List<FeedElement>> normalizeElements(Observable<FeedElement> source) {
        return source
                .filter(this::hasValidTimeRange)
                .distinct(FeedStorage::getElementId)
                .toSortedList(FeedUtils::compareElements);
    }

    /**
     * On success the subscription clears itself first, so the getMoreItems call below is not
     * rejected as still running.
     */
    private Subscription requestNextFeedItems() {
        return nextElements()
                .subscribeOn(mIoSсheduler)
                .observeOn(mProcessingScheduler)
                .subscribe(elements -> {
                    cancelGetNextItemsRequest();

                    onElementsReceived(elements);

                    // следующий запрос
                    if (elements.isEmpty() && (mFeedItemsStorage.hasNext() || mEventsStorage.hasNext())) {
                        // Empty pages are skipped by asking again until data arrives or both
                        // storages are exhausted.
                        getMoreItems();
                    }
                }, error -> {
                    // Clearing the subscription on error lets the next getMoreItems call retry.
                    cancelGetNextItemsRequest();
                    mGetNextItemsErrorRelay.call(error);
                });
    }

    /**
     * The first tick comes after one full interval. Errors are swallowed per tick, so a failed
     * request does not end the polling.
     */
    private Observable<List<FeedElement>> feedUpdater() {
        return Observable
                .interval(FEED_UPDATE_INTERVAL, FEED_UPDATE_INTERVAL, TimeUnit.SECONDS)
                .flatMap(tick -> nextOrNewElements().onErrorResumeNext(Observable.empty()));
    }

    private Observable<List<FeedElement>> nextOrNewElements() {
        // Deferred so that the emptiness of mFeed is read when each tick subscribes, not when the
        // chain is built.
        return Observable.defer(() -> {
            boolean allowNewElementsLoading;
            synchronized (mFeed) {
                allowNewElementsLoading = !mFeed.isEmpty();
            }

            // An empty feed has nothing to refresh yet, so it loads the first page instead.
            return allowNewElementsLoading ? newElements() : nextElements();
        });
    }

    private Observable<List<FeedElement>> newElements() {
        // Example: at 12:00 a loaded event starting at 12:15 is beyond the horizon, so the loaded
        // events are reused instead of asking for new ones.
        final Observable<List<Event>> newEvents = mEventsStorage.getElements()
                .toList().flatMap(events -> {
                    if (hasEventNewerThan(mTimeProvider.now() + EVENT_DELTA_MS, events)) {
                        return Observable.from(events);
                    } else {
                        return mEventsStorage.getNew();
                    }
                })
                .toList()
                .subscribeOn(mIoSсheduler);

        final Observable<List<FeedItem>> newFeedItems = mFeedItemsStorage.getNew().toList().subscribeOn(mIoSсheduler);

        return Observable
                .zip(newFeedItems, newEvents, Pair::create)
                .flatMap(this::trimAndNormalizeElements);
    }

    /**
     * Stops first so repeated calls do not stack, then starts polling, event refresh and live
     * updates.
     */
    void startAutoUpdate() {
        stopAutoupdate();

        synchronized (mSubscriptionMutex) {
            mUpdateSubscription = feedUpdater()
                    .subscribeOn(mIoSсheduler)
                    .observeOn(mProcessingScheduler)
                    .subscribe(this::onElementsReceived, e -> Log.e("FeedUpdater", "" + e));
        }

        cancelEventSubscription();
        // A zero delay makes the first event refresh run at once.
        startEventSubscription(0);

        subscribeEventLiveUpdates();
    }

    void stopAutoupdate() {
        synchronized (mSubscriptionMutex) {
            if (mUpdateSubscription != null) {
                mUpdateSubscription.unsubscribe();
                mUpdateSubscription = null;
            }

            cancelEventSubscription();
            unsubscribeEventLiveUpdates();
        }
    }

    /**
     * Loaded feed items are reused as they are; only the events are refreshed.
     */
    private Observable<List<FeedElement>> updateElements() {
        final Observable<List<FeedItem>> feedItemsSource = mFeedItemsStorage.getElements().toList();
        final Observable<List<Event>> eventsSource = mEventsStorage.getUpdated().toList();
        return Observable.zip(feedItemsSource, eventsSource, Pair::create).flatMap(this::trimAndNormalizeElements);
    }

    /**
     * A one-shot timer that reschedules itself after each result or error with a 60-second delay.
     * The cancel must come before the restart, because the restart does nothing while the field is
     * still set.
     */
    private void startEventSubscription(long initialDelay) {
        synchronized (mSubscriptionMutex) {
            if (mEventsSubscription == null) {
                mEventsSubscription = Observable
                        .timer(initialDelay, TimeUnit.SECONDS)
                        .observeOn(mIoSсheduler)
                        .flatMap(tick -> updateElements())
                        .observeOn(mProcessingScheduler)
                        .subscribe(elements -> {
                            onElementsReceived(elements);
                            cancelEventSubscription();
                            startEventSubscription(FEED_UPDATE_INTERVAL);
                        }, e -> {
                            cancelEventSubscription();
                            startEventSubscription(FEED_UPDATE_INTERVAL);
                        });
            }
        }
    }

    private void subscribeEventLiveUpdates() {
        synchronized (mSubscriptionMutex) {
            if (mEventLiveUpdateSubscription == null) {
                // Each live status signal, after debouncing, triggers an event refresh; refresh
                // errors become empty results so the stream keeps running.
                mEventLiveUpdateSubscription = mEventProvider
                        .getLiveStatus()
                        .debounce(WS_DEBOUNCE_TIME_MS, TimeUnit.MILLISECONDS)
                        .flatMap(e -> updateElements().onErrorResumeNext(Observable.empty()))
                        .subscribeOn(mIoSсheduler)
                        .observeOn(mProcessingScheduler)
                        .subscribe(this::onElementsReceived, ObservableUtils::ignoreError);
            }
        }
    }

    /**
     * Ignored while a manual update is pending; results replace the feed and errors go to
     * updateErrors.
     */
    void update() {
        synchronized (mSubscriptionMutex) {
            if (mManualUpdSubscription == null) {
                mManualUpdSubscription = nextOrNewElements()
                        .subscribeOn(mIoSсheduler)
                        .observeOn(mProcessingScheduler)
                        .subscribe(elements -> {
                            cancelManualUpdate();
                            onElementsReceived(elements);
                        }, e -> {
                            cancelManualUpdate();
                            mUpdateErrorRelay.call(e);
                        });
            }
        }
    }

    Observable<DataNotification> dataNotifications() {
        // Slow consumers receive only the latest notification instead of a backlog.
        return mDataRelay.asObservable().onBackpressureLatest();
    }

    Observable<Throwable> updateErrors() {
        return mUpdateErrorRelay.asObservable().onBackpressureLatest();
    }

    Observable<Throwable> getMoreItemsErrors() {
        return mGetNextItemsErrorRelay.asObservable().onBackpressureLatest();
    }

    /**
     * Reflects only manual updates; polling and paging are not counted.
     */
    boolean isUpdating() {
        return mManualUpdSubscription != null;
    }

    private void cancelGetNextItemsRequest() {
        synchronized (mSubscriptionMutex) {
            if (mGetNextItemsSubscription != null) {
                mGetNextItemsSubscription.unsubscribe();
                mGetNextItemsSubscription = null;
            }
        }
    }

    private void cancelManualUpdate() {
        synchronized (mSubscriptionMutex) {
            if (mManualUpdSubscription != null) {
                mManualUpdSubscription.unsubscribe();
                mManualUpdSubscription = null;
            }
        }
    }

    private void cancelEventSubscription() {
        synchronized (mSubscriptionMutex) {
            if (mEventsSubscription != null) {
                mEventsSubscription.unsubscribe();
                mEventsSubscription = null;
            }
        }
    }

    private void unsubscribeEventLiveUpdates() {
        synchronized (mSubscriptionMutex) {
            if (mEventLiveUpdateSubscription != null) {
                mEventLiveUpdateSubscription.unsubscribe();
                mEventLiveUpdateSubscription = null;
            }
        }
    }

    void cancellAllRequests() {
        cancelManualUpdate();
        stopAutoupdate();
        cancelGetNextItemsRequest();
    }

    /**
     * Each result is the full merged list, so the feed is replaced, not appended to. hasNext stays
     * true while either storage can still load.
     */
    private void onElementsReceived(List<FeedElement> elements) {
        synchronized (mFeed) {
            mFeed.clear();
            mFeed.addAll(elements);
        }

        publishData(elements, mEventsStorage.hasNext() || mFeedItemsStorage.hasNext());
    }

    private void publishEmptyInitialData() {
        publishData(Collections.emptyList(), true);
    }

    private void publishData(List<FeedElement> elements, boolean hasNext) {
        // Every notification gets its own list instance.
        final List<FeedElement> r = new ArrayList<>(elements);

        final DataNotification notification = new DataNotification(r, hasNext);

        mDataRelay.call(notification);
    }

    /**
     * Event ids are negated so an event and a feed item with the same number stay distinct: event
     * 5 becomes -5, feed item 5 stays 5. Any other type throws.
     */
    private static long getElementId(FeedElement element) {
        switch (element.getType()) {
            case EVENT:
                return -element.getEvent().getId();
            case FEED_ITEM:
                return element.getFeedItem().getId();
        }
        throw new IllegalArgumentException("unknown element type");
    }

    private boolean hasValidTimeRange(FeedElement element) {
        // Non-event elements always pass the filter.
        return !FeedUtils.isEvent(element) || element.getTime() < mTimeProvider.now() + EVENT_DELTA_MS;
    }

    private static boolean hasEventNewerThan(long mills, List<Event> events) {
        for (Event event : events) {
            if (event.getStartAt() > mills) {
                return true;
            }
        }
        return false;
    }

    /**
     * Upcoming events are placed by their start time; all other events by their end time.
     */
    private static long getShowTime(Event event) {
        return event.getGameStateKey() == Event.State.SOON ? event.getStartAt() : event.getEndAt();
    }

    /**
     * Holds one published snapshot and whether more data can be loaded; equality compares both
     * fields.
     */
    static class DataNotification {

        @Getter
        private final List<FeedElement> items;

        @Getter
        private final boolean hasNext;

        public DataNotification(List<FeedElement> items, boolean hasNext) {
            this.items = items;
            this.hasNext = hasNext;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof DataNotification)) return false;
            final DataNotification other = (DataNotification) o;
            // Checking canEqual in both directions keeps equals symmetric if a subclass narrows
            // it.
            if (!other.canEqual(this)) return false;
            final Object this$items = this.getItems();
            final Object other$items = other.getItems();
            if (this$items == null ? other$items != null : !this$items.equals(other$items)) return false;
            if (this.isHasNext() != other.isHasNext()) return false;
            return true;
        }

        protected boolean canEqual(Object other) {
            return other instanceof DataNotification;
        }

        @Override
        public int hashCode() {
            // The hash combines the items hash (43 when null) and hasNext (79 or 97) with the
            // multiplier 59, matching the fields equals compares.
            final int PRIME = 59;
            int result = 1;
            final Object $items = this.getItems();
            result = result * PRIME + ($items == null ? 43 : $items.hashCode());
            result = result * PRIME + (this.isHasNext() ? 79 : 97);
            return result;
        }

        @Override
        public String toString() {
            return "FeedStorage.DataNotification(items=" + this.getItems() + ", hasNext=" + this.isHasNext() + ")";
        }
    }

    enum SourceType {
        OFFICIAL,
        NON_OFFICIAL,
        BOTH,
    }
}
