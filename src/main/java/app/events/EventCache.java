/*
 * Serves events by id from a bounded in-memory cache and fetches only the missing ids from the
 * API. Lookups read the cache first, then get a cache id from the EventStream, page through the
 * API for the rest and store what arrives. A cached event is served only while its id is flagged
 * TRUE in unseenFlags. Flags are set on store while tracking is on, and on every live update. All
 * cache and flag access holds the eventLruCache lock.
 */
package app.events;

import rx.schedulers.Schedulers;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import android.util.LongSparseArray;

import app.api.KhlRepository;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.EventHolder;
import ru.vellanix.apps.khl.model.OrderDirection;
import ru.vellanix.apps.khl.model.realtimemessage.LocalizedEventUpdateData;
import ru.vellanix.apps.khl.utils.ListUtils;

import rx.Observable;
import rx.Single;


public final class EventCache {

    private final KhlRepository apiService;
    private final LruCache eventLruCache;
    private final LongSparseArray unseenFlags = new LongSparseArray();
    private final EventStream eventUpdater;

    private volatile boolean trackingEnabled = false;

    EventCache(KhlRepository khlRepository, EventStream eventStream, int capacity) {
        this.apiService = khlRepository;
        this.eventUpdater = eventStream;
        eventLruCache = new LruCache(capacity);
    }

    private Single getCachedEvents(long... eventIds) {
        return Single.fromCallable(() -> {
            List result;
            synchronized (eventLruCache) {
                result = new ArrayList(eventIds.length);
                for (long eventId : eventIds) {
                    Object event = eventLruCache.get(eventId);
                    // An entry without a TRUE flag is treated as a miss, so it is fetched again
                    // even though it is still cached.
                    if (event != null && (Boolean) unseenFlags.get(eventId, Boolean.FALSE)) {
                        result.add(event);
                    }
                }
            }
            return result;
        });
    }

    /**
     * @param cacheId current cache id, "" when there is none
     */
    private Single fetchRemote(long[] eventIds, String cacheId) {
        // The API receives null in place of an empty cache id.
        String v = "".equals(cacheId) ? null : cacheId;
        // Requests page after page until a response holds fewer than 16 holders. All collected holders
        // are flattened into one event list.
        return Observable.range(1, Integer.MAX_VALUE)
                .flatMap(i -> apiService.getEvents(null, null, null, eventIds, null, i, v))
                .takeUntil(holders -> ((EventHolder[]) holders).length < 16)
                .flatMap(holders -> Observable.from((Object[]) holders))
                .map(holder -> ((EventHolder) holder).getEvent())
                .toList()
                .toSingle();
    }

    /**
     * Returns the requested ids that have no event in loaded, in request order with duplicates
     * kept; e.g. ids [5, 7, 9] with event 7 loaded gives [5, 9].
     */
    private static long[] filterMissingIds(long[] ids, List loaded) {
        long[] result = new long[ids.length];
        int count = 0;

        for (long id : ids) {
            if (!ListUtils.containsMatch(loaded, event -> ((Event) event).getId() == id)) {
                result[count] = id;
                count++;
            }
        }

        int missedCount = count;
        result = java.util.Arrays.copyOf(result, missedCount);
        return result;
    }

    private void putEvents(List events) {
        synchronized (eventLruCache) {
            for (Object item : events) {
                Event event = (Event) item;
                long eventId = event.getId();
                eventLruCache.put(eventId, event);
                // Fetched events are flagged for serving only while tracking is on; with it off
                // they are stored but still count as misses.
                if (trackingEnabled) {
                    unseenFlags.put(eventId, Boolean.TRUE);
                }
            }
        }
    }

    private Single mergeFetched(List cached, long[] requestedIds) {
        // Each requested id yields at most one cached event, so equal sizes mean every id was
        // found.
        if (cached.size() == requestedIds.length) {
            return Single.just(cached);
        } else {
            long[] missedIds = filterMissingIds(requestedIds, cached);
            // Fetching starts only after a cache id is resolved, on the io scheduler, and fetched
            // events are cached before they are emitted.
            Observable remote = eventUpdater.observeCacheId()
                    .subscribeOn(Schedulers.io())
                    .flatMap(id -> fetchRemote(missedIds, (String) id))
                    .doOnSuccess(events -> putEvents((List) events))
                    .flatMapObservable(events -> Observable.from((Iterable) events));
            // Cached events come first, then fetched ones, so the result is not in request order
            // when some ids were missing.
            return Observable.concat(Observable.from(cached), remote)
                    .toList()
                    .toSingle();
        }
    }

    private static Event[] toArray(Collection events) {
        Event[] arr = new Event[events.size()];
        int i = 0;
        for (Object event : events) {
            arr[i++] = (Event) event;
        }
        return arr;
    }

    void clearCache() {
        synchronized (eventLruCache) {
            eventLruCache.evictAll();
            unseenFlags.clear();
        }
    }

    void clearFlags() {
        synchronized (eventLruCache) {
            unseenFlags.clear();
        }
    }

    /**
     * Switch cache tracking for new events
     */
    void setTrackingEnabled(boolean enabled) {
        this.trackingEnabled = enabled;
        if (!enabled) {
            // Disabling drops all flags, so later lookups refetch each event until it gets a live
            // update or is refetched with tracking on.
            clearFlags();
        }
    }

    void updateEvent(long eventId, LocalizedEventUpdateData update) {
        synchronized (eventLruCache) {
            Event event = (Event) eventLruCache.get(eventId);
            // Updates for events that are not cached are dropped; nothing is fetched.
            if (event == null) {
                return;
            }
            Event result = EventMerger.merge(event, update);
            eventLruCache.put(eventId, result);
            unseenFlags.put(eventId, Boolean.TRUE);
        }
    }

    /**
     * Empty ids give an empty array without a request, since zero cached entries equal a zero
     * length.
     */
    Single getEvents(long... ids) {
        return getCachedEvents(ids)
                .flatMap(list -> mergeFetched((List) list, ids))
                .map(events -> toArray((Collection) events));
    }

    Single getFilteredEvents(Long dateFrom, Long dateTo, int[] excludeStatuses, OrderDirection orderDirection, Integer numberOfEvents) {
        // Bypasses the cache: each call queries the API with the current cache id, null when
        // empty, and unwraps the holders into events.
        return eventUpdater.observeCacheId().subscribeOn(Schedulers.io()).flatMap((cacheId) -> {
            String v = "".equals(cacheId) ? null : (String) cacheId;
            return apiService.getEvents(dateFrom, dateTo, excludeStatuses, null, orderDirection, numberOfEvents, v)
                    .map(holders -> EventHolder.unwrap((EventHolder[]) holders))
                    .toSingle();
        });
    }
}
