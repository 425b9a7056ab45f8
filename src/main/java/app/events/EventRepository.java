package app.events;

import ru.vellanix.apps.khl.model.OrderDirection;

import rx.Observable;
import rx.Single;

/**
 * Event queries. Single reads complete once, while live status is an ongoing stream.
 */
public interface EventRepository {
    Single getEvents(long... eventIds);

    Observable getLiveStatus();

    Single getEventsBetween(Long dateFrom, Long dateTo, int[] excludeStatuses);

    Single getEvent(long eventId);

    Single getFilteredEvents(Long dateFrom, Long dateTo, int[] statuses, OrderDirection order, Integer limit);
}
