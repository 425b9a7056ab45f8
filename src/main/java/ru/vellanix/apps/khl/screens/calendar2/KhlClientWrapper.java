/*
 * Adapts EventRepository and KhlClient to the blocking EventProvider and UserDataProvider methods.
 * Each method subscribes to an Rx Single or Observable and waits on the calling thread for the
 * result. Every event array it returns first passes through filter, which keeps only events with
 * certain type ids. eventsByDay fetches page after page and joins them with concat.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.OrderDirection;
import ru.vellanix.apps.khl.utils.TimeUtils;

import rx.Observable;
import rx.Single;

/*
      Хендлит данные вида приходят от бека, удаляя мусорные.
*/
final class KhlClientWrapper implements EventProvider, UserDataProvider {

    /**
     * Shared empty result. filter returns it for empty input, and it seeds the reduce in
     * eventsByDay.
     */
    private static final Event[] EMPTY_EVENT_ARRAY = new Event[0];

    private final KhlClient mClient;
    private final EventRepository mEventProvider;

    public KhlClientWrapper(final KhlClient client, final EventRepository eventProvider) {
        mClient = client;
        mEventProvider = eventProvider;
    }


    @Override
    public Event[] eventsByIds(final long... ids) throws IOException {
        // Blocks until the repository's Single emits, then filters the result.
        return mEventProvider.getEvents(ids)
                .map(KhlClientWrapper::filter)
                .toBlocking().value();
    }

    @Override
    public Event[] eventsByDay(final int[] types, final long day) throws IOException {
        // The day is bounded by the local start and end of day from TimeUtils. concatMap asks for
        // page n+1 only after page n completes. takeUntil still passes on the short page that
        // stops the loop, so its events are kept. filter runs per page after that check, so the 16
        // counts unfiltered events. A day with exactly 16 events per page needs one extra, empty
        // request.
        final long start = TimeUtils.getLocalDayStart(day);
        final long finish = TimeUtils.getLocalEndOfDay(day);

        // Загружаем страницы, пока не придёт неполная (меньше 16 событий)
        return Observable.range(1, Integer.MAX_VALUE)
                .concatMap(pageNumber ->
                        mEventProvider.getFilteredEvents(start, finish, types, null, pageNumber).toObservable())
                .takeUntil(events -> events.length < 16)
                .map(KhlClientWrapper::filter)
                .reduce(EMPTY_EVENT_ARRAY, KhlClientWrapper::concat)
                .toBlocking().single();
    }

    @Override
    public Event[] events(final int[] events, final Long startAt, final Long finishAt) throws IOException {
        // An order is set only when exactly one bound is given: ASC with only a start, DESC with
        // only a finish. With both bounds or neither, it stays null.
        OrderDirection orderDirection = null;
        if (startAt == null || finishAt == null) {
            if (startAt != null) {
                orderDirection = OrderDirection.ASC;
            } else if (finishAt != null) {
                orderDirection = OrderDirection.DESC;
            }
        }
        // A null page number asks for a single request without paging.
        final Single<Event[]> observable = mEventProvider.getFilteredEvents(startAt, finishAt, events, orderDirection, null);
        return observable
                .map(KhlClientWrapper::filter)
                .toBlocking().value();
    }

    @Override
    public Observable<Long> updatedEventId() {
        // Passed straight through, without blocking or filtering.
        return mEventProvider.getLiveStatus();
    }

    @Override
    public CommonData getCommonData() throws IOException {
        // Blocks until the client's observable delivers exactly one CommonData.
        return mClient.data().toBlocking().single();
    }

    private static Event[] filter(final Event[] eventsArray) {
        if (eventsArray.length == 0) { // Избегаем создания лишних List
            return EMPTY_EVENT_ARRAY;
        } else {
            final List<Event> filteredEvents = new ArrayList<>(eventsArray.length);
            for (final Event event : eventsArray) {
                final int type = event.getTypeId();
                // Keeps events whose type id is one of these four values and drops the rest, in
                // their original order. For example, type ids 18, 5 and 63 keep the first and
                // third events.
                if (type == 18 || type == 24 || type == 63 || type == 67) {
                    filteredEvents.add(event);
                }
            }
            return filteredEvents.toArray(new Event[filteredEvents.size()]);
        }
    }

    private static Event[] concat(final Event[] first, final Event[] second) {
        // Events from first come before those from second. In eventsByDay, reduce passes the pages
        // gathered so far as first, so page order is kept.
        final Event[] result = new Event[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

}
