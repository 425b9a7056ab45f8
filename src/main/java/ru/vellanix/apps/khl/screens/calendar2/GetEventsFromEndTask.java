package ru.vellanix.apps.khl.screens.calendar2;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.List;

import ru.vellanix.apps.khl.model.Event;

final class GetEventsFromEndTask extends EventStorageTask {

    private final EventProvider mProvider;
    private final BehaviorRelay<EventNotification> mRelay;

    GetEventsFromEndTask(EventStorage storage, EventProvider provider, BehaviorRelay<EventNotification> relay) {
        super(storage);
        mProvider = provider;
        mRelay = relay;
    }

    @Override
    protected void execute(EventStorage storage) {
        FilterParameters parameters = storage.getFilterParameters();
        List<Event> currentEvents = storage.getEvents();
        boolean noMoreItems = false;
        Throwable t = null;
        try {
            // A day filter ends paging at once. An empty list fetches nothing and leaves the flag
            // false.
            if (parameters.time != null) {
                // No paging when filtering by day
                noMoreItems = true;
            } else if (currentEvents.size() > 0) {
                // The last stored event's start time anchors the request and is passed as the
                // provider's third argument.
                Event event = currentEvents.get(currentEvents.size() - 1);
                long timestamp = event.getStartAt();
                Event[] events = mProvider.events(parameters.teams, null, timestamp);
                // A batch shorter than 16 marks the end as reached, e.g. 10 returned gives true
                // and 16 gives false.
                noMoreItems = events.length < 16;
                currentEvents = storage.merge(events);
            }
        } catch (Throwable throwable) {
            t = throwable;
        }
        TimeoutHelper.timeout(t);
        if (!isInterrupted()) {
            EventNotification notification = mRelay.getValue();
            // Builds on the last published notification, or on a new builder when the relay holds
            // none. Only the end-side flag and error are set here, together with the list and
            // filter.
            EventNotification.Builder notificationBuilder = notification == null ? EventNotification.builder() : notification.toBuilder();
            notificationBuilder.noMoreItemsFromEnd(noMoreItems).events(currentEvents).filterParameters(parameters).throwableAtEnd(t);
            mRelay.call(notificationBuilder.build());
        }
    }
}
