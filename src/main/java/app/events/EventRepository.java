/*
 * Read contract for events: by id, single, by date range or by filter and order, plus a stream of
 * ids of live-updated events.
 */
package app.events;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.OrderDirection;

import rx.Observable;
import rx.Single;

public interface EventRepository {
    Single<Event[]> getEvents(long... eventIds);

    Observable<Long> getLiveStatus();

    Single getEventsBetween(Long dateFrom, Long dateTo, int[] excludeStatuses);

    Single<Event> getEvent(long eventId);

    Single<Event[]> getFilteredEvents(Long dateFrom, Long dateTo, int[] statuses, OrderDirection order, Integer limit);
}
