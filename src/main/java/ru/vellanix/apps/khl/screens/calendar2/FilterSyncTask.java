/*
 * Runs while holding the event storage lock. It saves the new team and date filters to
 * FilterStorage and applies the query to the event storage, which drops its events when the query
 * changes. It then publishes a state with the remaining events, cleared paging markers and cleared
 * errors to the BehaviorSubject.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import androidx.collection.ArraySet;
import rx.subjects.BehaviorSubject;

import java.util.Date;
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.storage.FilterStorage;

/**
 * Read filter params, clears storage and store updated data.
 */
final class FilterSyncTask extends LockedStorageTask {

    private final CalendarQuery filterParams;
    private final FilterStorage filterStorage;

    private final BehaviorSubject stateHolder;

    FilterSyncTask(
            EventStorage eventStorage,
            CalendarQuery filterParams,
            FilterStorage filterStorage,
            BehaviorSubject stateHolder
    ) {
        super(eventStorage);
        this.filterParams = filterParams;
        this.filterStorage = filterStorage;
        this.stateHolder = stateHolder;
    }

    /**
     * Copies the id array into an ArraySet, which drops duplicates: {3, 5, 3} becomes {3, 5}.
     */
    private static Set<Integer> toTeamSet(int[] ids) {
        final int count = ids.length;
        Set<Integer> result = new ArraySet<>(count);
        for (int i = 0; i < count; i++) {
            result.add(ids[i]);
        }
        return result;
    }

    @Override
    protected void applyToStorage(EventStorage eventStorage) {
        // A null team list or date is passed to FilterStorage as null; otherwise the ids become a
        // set and the millisecond value becomes a Date.
        if (filterParams.teamIds == null) {
            filterStorage.setTeams(null);
        } else {
            filterStorage.setTeams(toTeamSet(filterParams.teamIds));
        }
        if (filterParams.date == null) {
            filterStorage.setDate(null);
        } else {
            filterStorage.setDate(new Date(filterParams.date));
        }
        eventStorage.setFilters(filterParams);
        List<Event> events = eventStorage.getEvents();
        // If the running thread was interrupted, the storage change stays but no new state is
        // published.
        if (isInterrupted2()) {
            return;
        }
        EventNotification curState = (EventNotification) stateHolder.getValue();
        // Builds on the current state when one exists, so unrelated fields carry over. Both paging
        // markers and both errors reset, because the event list restarts under the new filters.
        EventNotification.Builder builder = curState == null ?
                EventNotification.builder() : curState.toBuilder();
        stateHolder.onNext(builder
                .setNoMoreItemsAtStart(false)
                .setNoMoreItemsFromEnd(false)
                .setEvents(events)
                .setFilterParameters(filterParams)
                .setThrowableAtStart(null)
                .setThrowableAtEnd(null)
                .build()
        );
    }
}
