/*
 * Builds one sorted feed that mixes feed items from a FeedSource with events from a FeedCursor,
 * and publishes it as a DataNotification2. Each load zips a feed list with an event list into
 * mergePage, which trims one side against the other's oldest time, then filters, deduplicates and
 * sorts. setItems then replaces the shared items list and publishes the result. startLoadIfIdle
 * runs a full load and startLive a one-off load; start adds 60-second polling, a repeating local
 * reload and reloads on live status changes. Subscriptions change under lock, and update swaps
 * filters, stops all work and leaves restarting to the caller.
 */
package ru.vellanix.apps.khl.screens.feed;

import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import rx.ObservableUtils;

import app.api.KhlRepository;
import app.events.EventRepository;

import time.Clock;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.CalendarUtils;
import ru.vellanix.apps.khl.utils.CopyUtils;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;

class FeedUpdater {

    /**
     * update treats a filter equal to this full set the same as no filter and stores null.
     */
    private static final Set<FeedItem.Type> ALL_TYPES = EnumSet.allOf(FeedItem.Type.class);

    static enum ContentSource {
        OFFICIAL,
        NON_OFFICIAL,
        BOTH;
    }

    /**
     * Reused to turn the selected date into an end-of-day timestamp.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final Scheduler ioScheduler = Schedulers.io();
    /**
     * Results are observed on RxJava's computation pool, so relay emissions arrive on a background
     * thread.
     */
    private final Scheduler mainScheduler = Schedulers.computation();
    // Source of data.
    private final KhlRepository repository;
    private final EventRepository ticker;
    private final Clock clock;
    private final boolean remoteEnabled;
    private final boolean showHidden;
    // Filter passed to every new feed source.
    private final Boolean officialFilter;
    // Parameters.
    private Date date;
    private Set<Integer> sourceIds = new TreeSet<>();
    /**
     * Holds the item types passed to FeedSource; update stores null here for a full or missing
     * filter, meaning no type filter.
     */
    private Set<FeedItem.Type> teamIds;
    /*
     * State.
     */
    private final Object lock = new Object();
    // Loaded items.
    private final List<FeedEntry> items = new ArrayList<>();
    // Sources of data.
    private FeedSource source;
    private FeedCursor pageSource;
    // Outputs.
    private final BehaviorRelay feedSubject = BehaviorRelay.create();
    /**
     * Carries failures of startLive; full-load failures go to loadErrorSubject.
     */
    private final PublishRelay errorSubject = PublishRelay.create();
    private final PublishRelay loadErrorSubject = PublishRelay.create();
    // Subscription to a one-off load of newer or further data.
    private volatile Subscription liveSubscription;
    // Polling subscription to data changings.
    private volatile Subscription pollSubscription;
    // Subscription to live status changes.
    private volatile Subscription tickSubscription;
    // Subscription to data loading.
    private volatile Subscription loadSubscription;
    // Subscription to the periodic reload of local data.
    private volatile Subscription retrySubscription;

    /*
     * API.
     */

    FeedUpdater(KhlRepository repository, EventRepository ticker, Clock clock,
            boolean remoteEnabled, boolean showHidden, ContentSource source,
            Set<Integer> sourceIds, Date date, Set<FeedItem.Type> teamIds) {

        this.repository = repository;
        this.ticker = ticker;
        this.clock = clock;
        this.remoteEnabled = remoteEnabled;
        this.showHidden = showHidden;

        this.date = CopyUtils.copyDate(date);
        this.sourceIds = CopyUtils.copySet(sourceIds);
        this.teamIds = CopyUtils.copySet(teamIds);

        // startAt is the end of the selected day, or null when no date is set; both sources start
        // from it.
        Long startAt = date == null ? null : CalendarUtils.endOfDay(calendar, date.getTime());

        switch (source) {
        case OFFICIAL:
            officialFilter = true;
            break;
        case NON_OFFICIAL:
            officialFilter = false;
            break;
        case BOTH:
            officialFilter = null;
            break;
        default:
            throw new UnexpectedEnumValueError();
        }

        this.source = new FeedSource(repository, startAt, this.sourceIds, showHidden, this.teamIds, officialFilter);
        // Without remote access, events come from an EmptyFeedCursor.
        if (remoteEnabled) {
            this.pageSource = new EventFeedCursor(ticker, clock, startAt, sourceIds);
        } else {
            this.pageSource = new EmptyFeedCursor();
        }

        // Observers get an empty list with hasNext true before any load finishes.
        publishEmpty();
    }

    /*
     * Starts a full load unless one is running.
     */
    void startLoadIfIdle() {
        synchronized (lock) {
            // A finished subscription counts as idle, so a completed load can be started again.
            if (loadSubscription == null || loadSubscription.isUnsubscribed()) {
                loadSubscription = startLoad();
            }
        }
    }

    /*
     * Emits errors of the full load.
     */
    Observable observeLoadErrors() {
        return loadErrorSubject.asObservable().onBackpressureLatest();
    }

    boolean isLive() {
        // True while a startLive load runs; its callbacks clear the field when the load ends.
        return liveSubscription != null;
    }

    /*
     * Starts real time updates and polling.
     */
    void start() {
        // Stopping first keeps repeated calls from stacking polling, retry and ticker
        // subscriptions.
        stopPolling();

        synchronized (lock) {
            // The first poll fires after 60 seconds; the local reload started below covers the
            // time before it.
            pollSubscription = pollTimer()
                    .subscribeOn(ioScheduler)
                    .observeOn(mainScheduler)
                    .subscribe(newItems -> setItems((List) newItems),
                            ex -> Log.e("FeedUpdater", ex + ""));
        }

        cancelRetry();
        // A zero delay reloads local data at once, and it then repeats every 60 seconds.
        startRetry(0);

        startTicker();
    }

    /*
     * Stops real time updates and polling.
     */
    void stopPolling() {
        synchronized (lock) {
            if (pollSubscription != null) {
                pollSubscription.unsubscribe();
                pollSubscription = null;
            }
            cancelRetry();
            stopTicker();
        }
    }

    void startLive() {
        synchronized (lock) {
            // At most one live load runs; calls made while one is running do nothing.
            if (liveSubscription == null) {
                liveSubscription = loadAppropriate()
                        .subscribeOn(ioScheduler)
                        .observeOn(mainScheduler)
                        .subscribe(
                                entries -> {
                                    // Clearing the field first makes isLive false and lets the
                                    // next startLive begin.
                                    cancelLive();
                                    setItems((List) entries);
                                },
                                ex -> {
                                    cancelLive();
                                    errorSubject.call(ex);
                                });
            }
        }
    }

    /*
     * Emits errors of the one-off load.
     */
    Observable observeErrors() {
        return errorSubject.asObservable().onBackpressureLatest();
    }

    void stop() {
        // Cancels all five subscriptions: live, poll, retry, ticker and full load.
        cancelLive();
        stopPolling();
        cancelLoad();
    }

    boolean update(Set<Integer> sourceIds, Date date, Set<FeedItem.Type> filter) {
        // Example: a filter naming every type, or null, becomes null and matches an unfiltered
        // updater, so the call returns false if the ids and date are unchanged too.
        boolean allTypes = AppUtils.areEqual(ALL_TYPES, filter);
        Set<FeedItem.Type> nextFilter = allTypes || filter == null ? null
                : filter;
        boolean sourceSame = AppUtils.areEqual(this.sourceIds, sourceIds);
        boolean dateSame = AppUtils.areEqual(this.date, date);
        boolean teamSame = AppUtils.areEqual(teamIds, nextFilter);
        if (sourceSame && dateSame && teamSame) {
            return false;
        }

        this.sourceIds = CopyUtils.copySet(sourceIds);
        this.date = CopyUtils.copyDate(date);
        this.teamIds = CopyUtils.copySet(nextFilter);

        // Nothing is restarted here; the caller must start loading again.
        stop();

        Long startAt = date == null ? null : CalendarUtils.endOfDay(calendar, date.getTime());
        source = new FeedSource(repository, startAt, this.sourceIds, showHidden, this.teamIds, officialFilter);
        // The event cursor is rebuilt only when the ids or date change and remote is enabled; a
        // type-only change keeps the cursor and its position.
        if (!sourceSame || !dateSame) {
            if (remoteEnabled) {
                pageSource = new EventFeedCursor(ticker, clock, startAt, this.sourceIds);
            }
        }

        // Emptying items makes the next loadAppropriate choose a full load.
        synchronized (items) {
            items.clear();
        }
        publishEmpty();
        return true;
    }

    /*
     * Emits the loaded items and whether more can be loaded.
     */
    Observable observeItems() {
        return feedSubject.asObservable().onBackpressureLatest();
    }

    /**
     * Key for distinct: feed items use their id and events the negated id, so feed item 7 and
     * event 7 get keys 7 and -7 and both survive.
     */
    private static long getSortKey(FeedEntry entry) {
        long sortKey;
        switch (entry.getType()) {
            case FEED_ITEM:
                FeedItem item = entry.getFeedItem();
                sortKey = item.getId();
                break;
            case EVENT:
                Event event = entry.getEvent();
                sortKey = -event.getId();
                break;
            default:
                throw new IllegalArgumentException("unknown element type");
        }
        return sortKey;
    }

    private static long getEventTime(Event event) {
        long keyDate;
        // Upcoming events are placed by their start time, and events in any other state by their
        // end time.
        if (event.getGameStateKey() == Event.State.SOON) {
            keyDate = event.getStartAt();
        } else {
            keyDate = event.getEndAt();
        }
        return keyDate;
    }

    private static boolean hasEventAfter(long gameTimeInclusive, List<Event> events) {
        for (Event event : events) {
            // Only strictly later starts count; an event starting exactly at the given time does
            // not.
            if (event.getStartAt() > gameTimeInclusive) {
                return true;
            }
        }

        return false;
    }

    /**
     * Feed items always pass. For example, with now at 1,000,000 ms, an event whose time is
     * 1,600,000 ms or later is dropped.
     */
    private boolean isNotStale(FeedEntry entry) {
        // Drops events that happen more than 10 minutes from now.
        return !FeedItemUtils.isEvent(entry)
                || entry.getTime() < clock.now() + 10 * 60 * 1000;
    }

    // Whether the oldest feed item is older than every event.
    private static boolean isFeedNewerThanEvents(List<FeedItem> feedItems, List<Event> events) {
        // The oldest non-fixed item is used; if all items are fixed, the oldest of all items is
        // used instead.
        FeedItem firstItem = feedItems.isEmpty() ? null
                : (FeedItem) FeedItemUtils.minByFiltered(feedItems, item -> ((FeedItem) item).getRawDate(),
                item -> ((FeedItem) item).isFixed());
        if (firstItem == null) {
            firstItem = (FeedItem) FeedItemUtils.minBy(feedItems, item -> ((FeedItem) item).getRawDate());
        }

        // No feed items gives false and no events gives true; an item dated exactly at the oldest
        // event time gives false.
        return firstItem != null
                && (events.isEmpty() || firstItem.getRawDate() < getEventTime(
                (Event) FeedItemUtils.minBy(events, event -> getEventTime((Event) event))));
    }

    private Observable loadIncremental() {
        // Emits the last events page only if some event starts more than 10 minutes from now;
        // otherwise it emits only the previous page, not both.
        final Observable eventsOutputs = pageSource.getLastPage()
                .toList()
                .flatMap(events -> {
                    final long nowGame = clock.now() + 10 * 60 * 1000;
                    if (hasEventAfter(nowGame, (List) events)) {
                        return Observable.from((List) events);
                    }
                    // Otherwise load the previous events page.
                    return pageSource.getPrevPage();
                })
                .toList()
                .subscribeOn(ioScheduler);
        // Only feed items newer than those already loaded are requested.
        final Observable feedOutputs = source.observeNewer()
                .toList()
                .subscribeOn(ioScheduler);
        // zip waits for both lists before merging, and an error in either one fails the whole
        // load.
        return Observable.zip(feedOutputs, eventsOutputs, Pair::create)
                .flatMap(pair -> mergePage((Pair) pair));
    }

    private Observable loadFull() {
        // Starts from the current feed snapshot and the last events page, then may replace either
        // list with a further page.
        final Observable feedOutputs = source.snapshotItems()
                .toList()
                .subscribeOn(ioScheduler);
        final Observable eventsOutputs = pageSource.getLastPage()
                .toList()
                .subscribeOn(ioScheduler);

        return Observable.zip(feedOutputs, eventsOutputs, Pair::create)
                .flatMap((result) -> {
                    Pair<List<FeedItem>, List<Event>> pair = (Pair<List<FeedItem>, List<Event>>) result;
                    List<FeedItem> feedItems = pair.first;
                    List<Event> events = pair.second;
                    boolean isFeedNewestPart = isFeedNewerThanEvents(feedItems, events);
                    boolean hasChangedSources = source.hasChanged();
                    boolean hasNextEvents = pageSource.hasNext();

                    Observable newFeed;
                    // Example: the feed source changed, has items, is the newest part, and more
                    // event pages exist, so the snapshot feed is kept and only the next events
                    // page is fetched.
                    if (hasChangedSources && (feedItems.isEmpty() || !isFeedNewestPart || !hasNextEvents)) {
                        // The older items replace the snapshot list here rather than being added
                        // to it; the events branch below works the same way.
                        newFeed = source.observeOlder();
                    } else {
                        newFeed = Observable.from((Iterable) pair.first);
                    }

                    Observable newEvents;
                    if (hasNextEvents && (events.isEmpty() || isFeedNewestPart || !hasChangedSources)) {
                        newEvents = pageSource.getNextPage();
                    } else {
                        newEvents = Observable.from((Iterable) pair.second);
                    }

                    return Observable.zip(newFeed.toList(), newEvents.toList(), Pair::create);
                })
                .flatMap((pair) -> {
                    return mergePage((Pair) pair);
                });
    }

    private Observable loadAppropriate() {
        // defer reads the emptiness of items at each subscription, so each polling tick picks a
        // full or incremental load afresh.
        return Observable.defer(() -> {
            boolean isEmpty;
            synchronized (items) {
                isEmpty = items.isEmpty();
            }
            return isEmpty ? loadFull() : loadIncremental();
        });
    }

    private Observable filterAndSort(Observable newEntries) {
        // Stale events are dropped, distinct keeps the first entry for each sort key, and
        // toSortedList emits one list ordered by compareElements.
        return newEntries.filter(entry -> isNotStale((FeedEntry) entry))
                .distinct(entry -> getSortKey((FeedEntry) entry))
                .toSortedList((first, second) -> FeedItemUtils.compareElements((FeedEntry) first, (FeedEntry) second));
    }

    private void setItems(List<FeedEntry> newItems) {
        synchronized (items) {
            items.clear();
            items.addAll(newItems);
        }

        // hasNext is true while the event cursor has more pages or the feed source reports
        // changes.
        publish(newItems, pageSource.hasNext() || source.hasChanged());
    }

    private void publish(List<FeedEntry> newItems, boolean hasNext) {
        // The notification gets its own list, so clearing or refilling items later leaves
        // notifications already emitted unchanged.
        List<FeedEntry> copy = new ArrayList<>(newItems);
        DataNotification2 data = new DataNotification2(copy, hasNext);
        feedSubject.call(data);
    }

    private void publishEmpty() {
        publish(Collections.emptyList(), true);
    }

    private Subscription startLoad() {
        return loadFull().subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(newItems -> {
                    // Clearing loadSubscription first lets the startLoadIfIdle call below start a
                    // new load.
                    cancelLoad();
                    setItems((List) newItems);

                    // Load again if nothing was loaded and the source has more data.
                    if (((List) newItems).isEmpty() && (pageSource.hasNext() || source.hasChanged())) {
                        startLoadIfIdle();
                    }

                }, ex -> {
                    // Loading is canceled after an error.
                    cancelLoad();
                    loadErrorSubject.call(ex);
                });
    }

    private void startRetry(long delay) {
        synchronized (lock) {
            // Each run, whether it succeeds or fails, clears the field and schedules the next run
            // 60 seconds later, so local reloads repeat until cancelRetry. Clearing first is what
            // lets this guard pass.
            if (retrySubscription == null) {
                retrySubscription = Observable.timer(delay, TimeUnit.SECONDS)
                        .observeOn(ioScheduler)
                        .flatMap(__ -> loadLocal())
                        .observeOn(mainScheduler)
                        .subscribe(newItems -> {
                            setItems((List) newItems);
                            cancelRetry();
                            startRetry(60);
                        }, ex -> {
                            cancelRetry();
                            startRetry(60);
                        });
            }
        }
    }

    private void startTicker() {
        synchronized (lock) {
            if (tickSubscription == null) {
                // Live status changes are debounced by one second, and a failed local reload
                // becomes an empty stream so the ticker keeps running.
                tickSubscription = ticker.getLiveStatus()
                        .debounce(1000L, TimeUnit.MILLISECONDS)
                        .flatMap(__ -> loadLocal().onErrorResumeNext(Observable.empty()))
                        .subscribeOn(ioScheduler)
                        .observeOn(mainScheduler)
                        .subscribe(newItems -> setItems((List) newItems), ex -> ObservableUtils.ignoreError((Throwable) ex));
            }
        }
    }

    // Merges and sorts both feed and event items, apply filter automatically.
    private Observable mergePage(Pair<List<FeedItem>, List<Event>> pair) {
        List<FeedItem> feedItems = pair.first;
        List<Event> events = pair.second;

        // feedOldestDate is the date of the oldest non-fixed item. Both dates stay Long.MIN_VALUE
        // when their list is empty, and the feed date also stays there when every item is fixed.
        long feedOldestDate = Long.MIN_VALUE;
        if (!feedItems.isEmpty()) {
            FeedItem firstItem = (FeedItem) FeedItemUtils.minByFiltered(feedItems,
                    item -> ((FeedItem) item).getRawDate(), item -> ((FeedItem) item).isFixed());
            feedOldestDate = firstItem == null ? Long.MIN_VALUE : firstItem.getRawDate();
        }

        long eventsOldestDate = Long.MIN_VALUE;
        if (!events.isEmpty()) {
            Event firstEvent = (Event) FeedItemUtils.minBy(events, event -> getEventTime((Event) event));
            eventsOldestDate = getEventTime(firstEvent);
        }

        Observable newFeedEntries = Observable.from(feedItems)
                .map(item -> FeedEntry.ofFeedItem((FeedItem) item));
        Observable newEventEntries = Observable.from(events)
                .map(event -> FeedEntry.ofEvent((Event) event));
        // Example: a feed oldest date of 100 and an events oldest date of 300 give true; if more
        // event pages exist, non-fixed items dated before 300 are dropped.
        boolean removeFeedTail = feedOldestDate < eventsOldestDate;

        // Feed items are trimmed only while more event pages remain, and events only while the
        // feed source reports changes.
        boolean hasChangedSources = source.hasChanged();
        boolean hasNextEvents = pageSource.hasNext();

        if (removeFeedTail) {
            if (hasNextEvents) {
                // Drop non-fixed feed items older than the oldest event.
                feedItems = filterItemsFrom(feedItems, eventsOldestDate);
                newFeedEntries = Observable.from(feedItems)
                        .map(item -> FeedEntry.ofFeedItem((FeedItem) item));
            }
        } else {
            // Drop events older than the oldest feed item.
            if (hasChangedSources) {
                events = filterEventsFrom(events, feedOldestDate);
                newEventEntries = Observable.from(events)
                        .map(event -> FeedEntry.ofEvent((Event) event));
            }
        }

        return newFeedEntries.mergeWith(newEventEntries)
                .compose(entries -> filterAndSort((Observable) entries));
    }

    private static List<Event> filterEventsFrom(List<Event> events, long date) {
        List<Event> filteredEvents = new ArrayList<>(events.size());
        for (Event event : events) {
            // The boundary is inclusive: an event at exactly the given date is kept, and a date of
            // Long.MIN_VALUE keeps all events.
            if (getEventTime(event) >= date) {
                filteredEvents.add(event);
            }
        }
        return filteredEvents;
    }

    private static List<FeedItem> filterItemsFrom(List<FeedItem> items, long date) {
        List<FeedItem> filteredItems = new ArrayList<>(items.size());
        for (FeedItem item : items) {
            // Fixed items are kept whatever their date.
            if (item.isFixed() || item.getRawDate() >= date) {
                filteredItems.add(item);
            }
        }
        return filteredItems;
    }

    private void stopTicker() {
        synchronized (lock) {
            if (tickSubscription != null) {
                tickSubscription.unsubscribe();
                tickSubscription = null;
            }
        }
    }

    private Observable loadLocal() {
        // Uses the first events page and the feed snapshot without fetching further pages; callers
        // choose the scheduler.
        Observable feedOutputs = source.snapshotItems().toList();
        Observable eventsOutputs = pageSource.getFirstPage().toList();
        return Observable.zip(feedOutputs, eventsOutputs, Pair::create)
                .flatMap(pair -> mergePage((Pair) pair));
    }

    /**
     * Nulling the field under lock is what lets the matching start method create a new
     * subscription.
     */
    private void cancelRetry() {
        synchronized (lock) {
            if (retrySubscription != null) {
                retrySubscription.unsubscribe();
                retrySubscription = null;
            }
        }
    }

    private void cancelLoad() {
        synchronized (lock) {
            if (loadSubscription != null) {
                loadSubscription.unsubscribe();
                loadSubscription = null;
            }
        }
    }

    private void cancelLive() {
        synchronized (lock) {
            if (liveSubscription != null) {
                liveSubscription.unsubscribe();
                liveSubscription = null;
            }
        }
    }

    /**
     * @return observable that emits new polled state after each delay.
     */
    private Observable pollTimer() {
        // The first tick comes after 60 seconds. Each tick's errors become an empty stream, so one
        // failed load does not end polling.
        long interval = 60;
        return Observable.interval(interval, interval, TimeUnit.SECONDS)
                .flatMap(__ -> {
                    Observable loaded = loadAppropriate()
                            .onErrorResumeNext(Observable.empty());
                    return loaded;
                });
    }

    /**
     * Value carrying one published list and whether more can be loaded; equality compares both
     * fields.
     */
    static class DataNotification2 {
        @Override
        public String toString() {
            return "FeedStorage.DataNotification(items=" + this.getItems() + ", hasNext=" + this.isHasNext() + ")";
        }

        private final List<FeedEntry> items;
        private final boolean hasNext;

        public DataNotification2(List<FeedEntry> items, boolean hasNext) {
            this.items = items;
            this.hasNext = hasNext;
        }

        public List<FeedEntry> getItems() {
            return this.items;
        }

        public boolean isHasNext() {
            return this.hasNext;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof FeedUpdater.DataNotification2)) return false;
            final FeedUpdater.DataNotification2 other = (FeedUpdater.DataNotification2) o;
            // The canEqual check keeps equality symmetric if a subclass overrides canEqual to
            // reject plain instances.
            if (!other.canEqual((Object) this)) return false;
            if (this.isHasNext() != other.isHasNext()) return false;
            final Object this$items = this.getItems();
            final Object other$items = other.getItems();
            if (this$items == null ? other$items != null : !this$items.equals(other$items)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            // The hash maps the boolean to 79 or 97 and a null list to 43, combining them with the
            // prime 59.
            result = result * PRIME + (this.isHasNext() ? 79 : 97);
            final Object $items = this.getItems();
            result = result * PRIME + ($items == null ? 43 : $items.hashCode());
            return result;
        }

        protected boolean canEqual(Object other) {
            return other instanceof FeedUpdater.DataNotification2;
        }
    }
}
