/*
 * Implements EventsSource on top of EventRepository: each read blocks on the repository's Rx
 * result and then keeps only events of four type ids, so callers get plain arrays. A range with
 * one missing bound gets a sort direction, and a single day is read page by page and joined into
 * one array. Live changes pass straight through from the repository.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.events.EventRepository;
import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.OrderDirection;
import ru.vellanix.apps.khl.utils.CalendarUtils;

import rx.Observable;

final class EventsLoader implements EventsSource {

    /**
     * Shared zero-length result, returned for empty input and used as the seed when pages are
     * joined.
     */
    private static final Event[] EMPTY_EVENTS = new Event[0];

    private final EventRepository eventRepository;
    private final CommonDataProvider repository;
    private final ThreadLocal<Calendar> calendarThreadLocal;

    public EventsLoader(EventRepository eventRepository, CommonDataProvider repository,
                        ThreadLocal<Calendar> calendarThreadLocal) {

        this.eventRepository = eventRepository;
        this.repository = repository;
        this.calendarThreadLocal = calendarThreadLocal;
    }

    /**
     * Keeps events whose type id is 18, 24, 63 or 67 in their original order; all others are
     * dropped.
     */
    private static Event[] filterRelevantEvents(Event[] input) {
        if (input.length == 0) {
            return EMPTY_EVENTS;
        }

        List<Event> filtered = new ArrayList<>(input.length);

        for (int i = 0; i < input.length; ++i) {
            Event event = input[i];
            switch (event.getTypeId()) {
                case 18:
                case 24:
                case 63:
                case 67: {
                    filtered.add(event);
                    break;
                }
            }
        }

        return filtered.toArray(new Event[filtered.size()]);
    }

    /**
     * Returns head itself when tail is empty, so no copy is made; otherwise a new array holding
     * head then tail.
     */
    private static Event[] concatEvents(Event[] head, Event[] tail) {
        if (tail.length == 0) {
            return head;
        }
        Event[] result = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, result, head.length, tail.length);
        return result;
    }

    @Override
    public Event[] getEventsByIds(long... input) {
        return (Event[]) eventRepository.getEvents(input)
                .map(events -> filterRelevantEvents((Event[]) events))
                .toBlocking()
                .value();
    }

    @Override
    public Event[] getEventsInRange(int[] teams, Long startDate, Long endDate) {
        // Only a start bound sorts ascending, only an end bound sorts descending; both or neither
        // leave the direction null.
        OrderDirection direction = null;

        if (startDate == null || endDate == null) {
            if (startDate != null) {
                direction = OrderDirection.ASC;
            } else if (endDate != null) {
                direction = OrderDirection.DESC;
            }
        }

        return (Event[]) eventRepository.getFilteredEvents(startDate, endDate, teams, direction, null)
                .map(events -> filterRelevantEvents((Event[]) events))
                .toBlocking()
                .value();
    }

    @Override
    public Observable observeChanges() {
        return eventRepository.getLiveStatus();
    }

    @Override
    public Event[] getEventsByTeamAndDate(int[] teams, long time) {
        // Day bounds come from the thread-local calendar. Pages start at 1 and are fetched in
        // sequence, the short page that ends the run is still included, and the length test uses
        // each page before filtering; pages of 16, 16 and 5 events cost three requests, appended
        // in order.
        Calendar calendar = calendarThreadLocal.get();
        final long startTime = CalendarUtils.startOfDay(calendar, time);
        final long endTime = CalendarUtils.endOfDay(calendar, time);

        // pages are requested one by one until a page shorter than 16 events arrives
        return (Event[]) Observable.range(1, Integer.MAX_VALUE)
                .concatMap(page -> eventRepository.getFilteredEvents(startTime, endTime,
                        teams, null, (Integer) page).toObservable())
                .takeUntil(events -> ((Event[]) events).length < 16)
                .map(events -> filterRelevantEvents((Event[]) events))
                .reduce(EMPTY_EVENTS, (acc, events) -> concatEvents((Event[]) acc, (Event[]) events))
                .toBlocking()
                .last();

    }

}
