package app.events;

import android.util.LruCache;

import app.api.KhlRepository;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.EventHolder;
import ru.vellanix.apps.khl.model.realtimemessage.LocalizedEventUpdateData;

import rx.Single;
import rx.schedulers.Schedulers;

/**
 * Single events by id, kept in a fixed-capacity LRU. A kept event is served from memory only while live tracking
 * is on (live updates keep it current then); otherwise it is loaded again, tagged with its last cache id.
 */
final class EventLoader {

    private final KhlRepository apiService;
    private final EventStream eventStream;
    private final LruCache<Long, Event> loaded;
    private volatile boolean trackingEnabled;

    EventLoader(KhlRepository apiService, EventStream eventStream, int capacity) {
        this.apiService = apiService;
        this.eventStream = eventStream;
        this.loaded = new LruCache<>(capacity);
    }

    Single loadEvent(long eventId) {
        return Single.defer(() -> {
            final Event kept = trackingEnabled ? loaded.get(eventId) : null;
            if (kept != null) {
                return Single.just(kept);
            }
            return eventStream.getCacheValue(eventId)
                    .subscribeOn(Schedulers.io())
                    .flatMap(cacheId -> apiService.getEvent(eventId, "".equals(cacheId) ? null : (String) cacheId).toSingle())
                    .map(holder -> {
                        final Event event = ((EventHolder) holder).getEvent();
                        loaded.put(eventId, event);
                        return event;
                    });
        });
    }

    /** Merges a live update into the kept event; events not kept are left to the next load. */
    void updateLoaded(long eventId, LocalizedEventUpdateData update) {
        synchronized (loaded) {
            final Event event = loaded.get(eventId);
            if (event != null) {
                loaded.put(eventId, EventMerger.merge(event, update));
            }
        }
    }

    /** Drops the kept events, e.g. when they were loaded for another language. */
    void invalidate() {
        loaded.evictAll();
    }

    /** Drops the kept events after a login or logout, as they hold the user's data. */
    void reset() {
        loaded.evictAll();
    }

    /** Without live tracking kept events may be stale, so turning it off drops them. */
    void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
        if (!enabled) {
            loaded.evictAll();
        }
    }
}
