/*
 * Republishes the calendar state from storage: it reads the stored filters and events and pushes a
 * new EventNotification that keeps every other field of the relay's current value while clearing
 * both error fields. When the relay holds no value yet, a fresh builder is used instead.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import rx.subjects.BehaviorSubject;

import java.util.List;

final class ScheduleRefreshTask extends LockedStorageTask {

    private final BehaviorSubject eventsRelay;

    ScheduleRefreshTask(EventStorage eventStorage, BehaviorSubject eventsRelay) {
        super(eventStorage);

        this.eventsRelay = eventsRelay;
    }

    @Override
    protected void applyToStorage(EventStorage storage) {
        CalendarQuery query = storage.getFilters();
        List metas = storage.getEvents();

        EventNotification value = (EventNotification) eventsRelay.getValue();
        EventNotification.Builder builder = value == null ? EventNotification.builder() :
                value.toBuilder();

        eventsRelay.onNext(builder
                .setFilterParameters(query)
                .setEvents(metas)
                .setThrowableAtEnd(null)
                .setThrowableAtStart(null)
                .build());
    }
}
