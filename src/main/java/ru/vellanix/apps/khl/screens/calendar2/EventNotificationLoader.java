/*
 * Rebuilds the event list from the current team and date filters and publishes it as a new
 * EventNotification on the shared subject. It runs as a LockedStorageTask. The filters are set on
 * the storage before events are read, so the list matches the query it is published with.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import java.util.List;

import ru.vellanix.apps.khl.storage.FilterStorage;
import rx.subjects.BehaviorSubject;

final class EventNotificationLoader extends LockedStorageTask {

    private final FilterStorage filterStorage;
    private final BehaviorSubject stateSubject;

    EventNotificationLoader(final EventStorage storage, final FilterStorage filterStorage, final BehaviorSubject stateSubject) {
        super(storage);
        this.filterStorage = filterStorage;
        this.stateSubject = stateSubject;
    }

    @Override
    protected void applyToStorage(final EventStorage storage) {
        final CalendarQuery filters = CalendarQuery.of(filterStorage.getTeams(), filterStorage.getDate());
        storage.setFilters(filters);
        final List events = storage.getEvents();
        // An interrupted task publishes nothing, so the subject keeps its last value.
        if (LockedStorageTask.isInterrupted2()) {
            return;
        }
        EventNotification previous = (EventNotification) stateSubject.getValue();
        // Every field of EventNotification is set below, so the result does not depend on the
        // previous value; both end flags and both errors start cleared for the new list.
        EventNotification.Builder notification = previous == null ? EventNotification.builder() : previous.toBuilder();
        stateSubject.onNext(notification
                .setNoMoreItemsAtStart(false)
                .setNoMoreItemsFromEnd(false)
                .setEvents(events)
                .setFilterParameters(filters)
                .setThrowableAtStart(null)
                .setThrowableAtEnd(null)
                .build());
    }
}
