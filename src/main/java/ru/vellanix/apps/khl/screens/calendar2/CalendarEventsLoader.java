/*
 * Refreshes events that have started but are not yet finished. It runs as a task on the event
 * storage: it collects the ids of those events, fetches fresh copies from the EventsSource, stores
 * them, and publishes the stored result through the BehaviorSubject.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.BehaviorSubject;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.utils.AppUtils;

final class CalendarEventsLoader extends LockedStorageTask {
    private final EventsSource query;
    private final BehaviorSubject view;

    CalendarEventsLoader(final EventStorage storage, final EventsSource query, final BehaviorSubject view) {
        super(storage);

        this.query = query;
        this.view = view;
    }

    @Override
    protected void applyToStorage(EventStorage storage) {
        List<Event> loadedEvents = null;
        try {
            long[] ids = collectStartedEventIds(storage.getEvents());
            if (ids != null && ids.length > 0) {
                loadedEvents = storage.addEvents(query.getEventsByIds(ids));
            }
        } catch (Throwable ignore) {
        }

        // Nothing is published if the task was interrupted.
        if (loadedEvents != null && !LockedStorageTask.isInterrupted2()) {
            EventNotification eventNotification = (EventNotification) view.getValue();
            // Starting from the subject's current notification keeps its other fields and replaces
            // only the events.
            EventNotification.Builder builder = eventNotification == null ?
                    EventNotification.builder() : eventNotification.toBuilder();

            view.onNext(builder.setEvents(loadedEvents).build());
        }
    }

    /**
     * An event is selected once the current time reaches its start time and its state is not
     * FINISHED. For example, with now = 1500 and startAt = 1000, an unfinished event is included.
     * If it has startAt = 2000, or if it is finished, it is skipped. The list stays null when no
     * event matches.
     */
    private static long[] collectStartedEventIds(List<Event> events) {
        long currentTime = System.currentTimeMillis();
        List<Long> ids = null;
        for (int i = 0; i < events.size(); i++) {
            Event event = events.get(i);
            if (currentTime >= event.getStartAt() && event.getGameStateKey() != Event.State.FINISHED) {
                if (ids == null) {
                    ids = new ArrayList<>();
                }
                ids.add((long) event.getId());
            }
        }
        return AppUtils.toLongArray(ids);
    }
}
