/*
 * Stores loaded calendar events and the query they belong to. Every operation requires the calling
 * thread to hold the storage's fair reentrant lock. Events are deduplicated by id and returned as
 * a sorted copy; setting a different query drops them all.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.utils.AppUtils;

final class EventStorageImpl implements EventStorage {

    /**
     * Orders by start time with AppUtils.compareDescending and breaks ties by id the same way, so
     * events with equal start times still get a fixed order.
     */
    private static final Comparator<Event> EVENT_COMPARATOR = (a, b) -> {
        int result = AppUtils.compareDescending(a.getStartAt(), b.getStartAt());
        result = result == 0 ? AppUtils.compareDescending(a.getId(), b.getId()) : result;
        return result;
    };

    /**
     * Keyed by event id, so adding an event whose id is already stored replaces the older copy.
     */
    private final LongSparseArray events = new LongSparseArray();
    private final ReentrantLock lock = new ReentrantLock(true);
    private CalendarQuery filters;

    /**
     * Every accessor except lock and unlock calls this, so callers must wrap their work in lock
     * and unlock on the same thread, or get IllegalStateException.
     */
    private void checkLocked() {
        if (!lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Lock the storage before operation");
        }
    }

    @Override
    public CalendarQuery getFilters() {
        checkLocked();
        return filters;
    }

    @Override
    public List<Event> addEvents(Event[] newEvents) {
        checkLocked();
        if (newEvents.length > 0) {
            for (Event event : newEvents) {
                final long id = event.getId();
                events.put(id, event);
            }
        }
        return getEvents();
    }

    @Override
    public void unlock() {
        lock.unlock();
    }

    @Override
    public void lock() {
        lock.lock();
    }

    @Override
    public void setFilters(CalendarQuery filterParams) {
        checkLocked();
        // Events are cleared only when the query actually changes, so applying equal filters again
        // keeps the loaded events.
        final boolean sameFilters = AppUtils.areEqual(filterParams, filters);
        if (!sameFilters) {
            filters = filterParams;
            events.clear();
        }
    }
    @Override
    public List<Event> getEvents() {
        checkLocked();
        final int size = events.size();
        if (size == 0) {
            // Otherwise builds a fresh sorted copy wrapped as unmodifiable, so callers cannot
            // alter the stored map.
            return Collections.emptyList();
        }
        List<Event> result = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            result.add((Event) events.valueAt(i));
        }
        Collections.sort(result, EVENT_COMPARATOR);
        return Collections.unmodifiableList(result);
    }
}
