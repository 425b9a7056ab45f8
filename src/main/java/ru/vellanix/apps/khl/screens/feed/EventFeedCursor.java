/*
 * Keeps an in-memory, de-duplicated list of events sorted by start time and grows or refreshes it
 * from EventRepository. Each page method wraps a blocking load in Observable.fromCallable, so the
 * work runs on whatever scheduler the subscriber uses. Each load locks on the events list, fetches
 * from the repository, appends the cached events, drops repeats by id and re-sorts. The result
 * replaces the cache, and a copy is emitted item by item. getNextPage fetches events starting
 * before the earliest cached start, getPrevPage fetches those after the latest, getFirstPage
 * re-fetches events that are live now, and getLastPage only replays the cache.
 */
package ru.vellanix.apps.khl.screens.feed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.events.EventRepository;

import time.Clock;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.OrderDirection;
import ru.vellanix.apps.khl.utils.CalendarUtils;
import ru.vellanix.apps.khl.utils.AppUtils;

import rx.Observable;
import rx.Single;

final class EventFeedCursor implements FeedCursor {
    private final Clock clock;

    private final EventRepository source;
    // -1 means "use the clock's current time"
    private final long eventId;
    /**
     * Null when no id set was given, and passed to the repository unchanged.
     */
    private final int[] ids;
    /**
     * One shared, non-thread-safe Calendar used by CalendarUtils.endOfDay; it is only touched
     * inside synchronized(events) blocks.
     */
    private final Calendar calendar = Calendar.getInstance();

    /**
     * Volatile because hasNext reads it without taking the lock that refresh writes it under.
     */
    private volatile boolean hasMore = true;

    private final ArrayList<Event> events = new ArrayList<>();

    public EventFeedCursor(EventRepository eventSource, Clock clock, Long eventId, Set<Integer> ids) {
        this.source = eventSource;
        this.clock = clock;
        this.eventId = eventId != null ? eventId : -1L;
        this.ids = ids != null ? AppUtils.toIntArray(ids) : null;
    }

    private Observable<List<Event>> loadInitialObservable() {
        return Observable.fromCallable(this::loadInitial);
    }

    /**
     * Fetches events after the newest cached start in ascending order. On an empty cache it
     * instead fetches everything up to the end of the anchor day, with no start bound.
     */
    private List<Event> loadInitial() {
        synchronized (events) {
            final boolean empty = events.isEmpty();
            Long startAt = empty ? null :
                    FeedItemUtils.maxBy(events, Event::getStartAt).getStartAt();

            Long endAt = null;
            if (empty) {
                // The anchor is the end of the day computed from eventId, or from clock.now() when
                // eventId is -1.
                endAt = (eventId == -1L) ?
                        CalendarUtils.endOfDay(calendar, clock.now()) : CalendarUtils.endOfDay(calendar, eventId);
            }

            OrderDirection orderDirection = null;
            if (!empty) {
                orderDirection = OrderDirection.ASC;
            }

            // Repository results come before the cached events, and distinct keeps the first
            // occurrence of each id, so a freshly fetched event replaces its stale cached copy.
            List<Event> list = ((Single<Event[]>) source
                    .getFilteredEvents(startAt, endAt, ids, orderDirection, null))
                    .flatMapObservable(Observable::from)
                    .concatWith(Observable.from(events))
                    .distinct(Event::getId)
                    .toList()
                    .toBlocking()
                    .first();

            events.clear();
            events.addAll(list);
            Collections.sort(events, FeedItemUtils::compareByStart);
            // The caller gets a clone, so it can iterate without holding the lock while later
            // loads mutate events.
            list = (List<Event>) events.clone();

            return list;
        }
    }

    private Observable<List<Event>> refreshObservable() {
        return Observable.fromCallable(this::refresh);
    }

    /**
     * Loads older events: everything up to the earliest cached start, or up to the end of the
     * anchor day when the cache is empty.
     */
    private List<Event> refresh() {
        synchronized (events) {
            Long endAt = null;
            if (events.isEmpty()) {
                endAt = (eventId == -1L) ? CalendarUtils.endOfDay(calendar, clock.now())
                        : CalendarUtils.endOfDay(calendar, eventId);
            } else {
                endAt = FeedItemUtils.minBy(events, Event::getStartAt).getStartAt();
            }

            List<Event> list = ((Single<Event[]>) source
                    .getFilteredEvents(null, endAt, ids, null, null))
                    .flatMapObservable(Observable::from)
                    .concatWith(Observable.from(events))
                    .distinct(Event::getId)
                    .toList()
                    .toBlocking()
                    .first();


            final int previousSize = events.size();

            events.clear();
            events.addAll(list);
            Collections.sort(events, FeedItemUtils::compareByStart);

            // nothing new was loaded, so there are no older events left
            hasMore = events.size() != previousSize;
            return (List<Event>) events.clone();
        }
    }

    private Observable<List<Event>> loadLiveObservable() {
        return Observable.fromCallable(this::loadLive);
    }

    /**
     * Re-fetches only cached events that are in progress or whose start..end span covers now, then
     * merges them back so their updated state replaces the cached copies.
     */
    private List<Event> loadLive() {
        synchronized (events) {
            final long now = clock.now();
            // The whole merged list is collected and emitted as one snapshot before the cache is
            // overwritten.
            List<Event> list = Observable.from(events)
                    .filter((it) -> (it.getGameStateKey() == Event.State.IN_PROGRESS) ||
                            (it.getStartAt() <= now && it.getEndAt() >= now))
                    .map((it) -> (long) it.getId())
                    .toList()
                    .map(AppUtils::toLongArray)
                    .flatMap(eventIds -> ((Single<Event[]>) source.getEvents(eventIds)).toObservable())
                    .concatMapEager(Observable::from)
                    .concatWith(Observable.from(events))
                    .distinct(Event::getId)
                    .toList()
                    .toBlocking()
                    .first();

            events.clear();
            events.addAll(list);
            Collections.sort(events, FeedItemUtils::compareByStart);

            return (List<Event>) events.clone();
        }
    }

    @Override
    public Observable getFirstPage() {
        return loadLiveObservable()
                .flatMap(Observable::from);
    }

    @Override
    public Observable getNextPage() {
        return refreshObservable()
                .flatMap(Observable::from);
    }

    @Override
    public Observable getPrevPage() {
        return loadInitialObservable()
                .flatMap(Observable::from);
    }

    @Override
    public Observable getLastPage() {
        // Deferred so the cache is copied at subscription time rather than when the Observable is
        // built.
        return Observable.defer(() -> {
            synchronized (events) {
                return Observable.from((List) events.clone());
            }
        });
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }
}
