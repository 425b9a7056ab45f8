package ru.vellanix.apps.khl.screens.calendar2;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.List;

import ru.vellanix.apps.khl.model.Event;
import time.Clock;
import ru.vellanix.apps.khl.utils.TimeUtils;

final class GetEventsIfEmptyTask extends EventStorageTask {

    private final EventProvider mEventProvider;
    private final Clock mTimeProvider;
    private final BehaviorRelay<EventNotification> mRelay;

    GetEventsIfEmptyTask(Clock timeProvider, EventStorage storage, EventProvider provider, BehaviorRelay<EventNotification> relay) {
        super(storage);
        mEventProvider = provider;
        mRelay = relay;
        mTimeProvider = timeProvider;
    }

    @Override
    protected void execute(EventStorage storage) {
        FilterParameters parameters = storage.getFilterParameters();
        List<Event> events = storage.getEvents();
        // Once storage holds any events, this task neither fetches nor publishes.
        if (events.size() == 0) {
            Throwable throwableAtEnd = null, throwableAtStart = null;
            boolean noMoreItemsFromStartOfSourcesList = true;
            boolean noMoreItemsFromEndOfSourcesList = false;
            if (parameters.time == null) {
                // The anchor is the end of the current local day, taken from the injected clock.
                long currentTime = TimeUtils.getLocalEndOfDay(mTimeProvider.now());
                Event[] gotEvents = null;
                try {
                    gotEvents = mEventProvider.events(parameters.teams, null, currentTime);
                    noMoreItemsFromEndOfSourcesList = gotEvents.length < 16;
                } catch (Throwable tfa) {
                    throwableAtEnd = tfa;
                }
                // Example: the first call returns 0 events and the second returns 5, so the start
                // flag becomes true and the end flag stays true (0 < 16). If the first call
                // returns 20 events, there is no second call and both flags are false.
                if (gotEvents == null || gotEvents.length == 0) {
                    noMoreItemsFromStartOfSourcesList = false;
                    try {
                        gotEvents = mEventProvider.events(parameters.teams, currentTime, null);
                        noMoreItemsFromStartOfSourcesList = gotEvents.length < 16;
                    } catch (Throwable tfaa) {
                        throwableAtStart = tfaa;
                    }
                } else {
                    noMoreItemsFromStartOfSourcesList = false;
                }
                // Merge happens only on a non-empty result, so a double failure leaves the list
                // empty.
                if (gotEvents != null && gotEvents.length > 0) {
                    events = storage.merge(gotEvents);
                }
            } else { // events for a particular date (tab)
                // NOTE do not allow load items from neither top nor bottom when we're looking through certain tab
                try {
                    events = storage.merge(mEventProvider.eventsByDay(parameters.teams, parameters.time));
                    // The start flag keeps its initial true, so a successful day load closes both
                    // directions. On failure both errors hold the same throwable and both flags
                    // are false.
                    noMoreItemsFromEndOfSourcesList = true;
                } catch (Throwable tfa) {
                    throwableAtEnd = tfa;
                    throwableAtStart = tfa;
                    noMoreItemsFromStartOfSourcesList = false;
                }
            }

            // When both requests failed, the end-side error is the one handed on.
            Throwable throwable = throwableAtEnd == null ? throwableAtStart : throwableAtEnd;
            TimeoutHelper.timeout(throwable);
            if (!isInterrupted()) {
                EventNotification notification = mRelay.getValue();
                EventNotification.Builder notificationBuilder = notification == null ? EventNotification.builder() : notification.toBuilder();
                notificationBuilder.noMoreItemsAtStart(noMoreItemsFromStartOfSourcesList).noMoreItemsFromEnd(noMoreItemsFromEndOfSourcesList).filterParameters(parameters).events(events).throwableAtEnd(throwableAtEnd).throwableAtStart(throwableAtStart);
                mRelay.call(notificationBuilder.build());
            }
        }
    }

}
