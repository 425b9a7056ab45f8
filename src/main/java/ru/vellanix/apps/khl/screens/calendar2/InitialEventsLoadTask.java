/*
 * Fills an empty event storage with its first page, then publishes whether more events exist at
 * each end and any error there. With a date filter, one request fetches that day. Otherwise it
 * fetches events up to the end of today, and asks for events after today only if that returns none
 * or fails. Storage that already holds events is left alone and nothing is published.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import time.Clock;
import java.util.Calendar;
import java.util.List;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.utils.CalendarUtils;
import rx.subjects.BehaviorSubject;

final class InitialEventsLoadTask extends LockedStorageTask {

	private final Clock clock;
	private final ThreadLocal calendarThreadLocal;
	private final EventsSource repository;
	private final BehaviorSubject callback;


	InitialEventsLoadTask(Clock clock, ThreadLocal calendarThreadLocal, EventStorage target, EventsSource repository, BehaviorSubject callback) {
		super(target);
		this.repository = repository;
		this.callback = callback;
		this.clock = clock;
		this.calendarThreadLocal = calendarThreadLocal;
	}


	@Override
	protected void applyToStorage(EventStorage target) {
		final CalendarQuery query = target.getFilters();
		List sourceData = target.getEvents();
		if (sourceData.size() != 0) {
			return;
		}

		// The latest flag and error describe the start of the list, where newer events go. The
		// oldest ones describe the end. They feed the AtStart and FromEnd fields below.
		boolean latestNoMoreItems = true;
		boolean oldestNoMoreItems = false;
		Throwable latestBackoffException = null;
		Throwable oldestBackoffException = null;

		if (query.date != null) {
			try {
				@SuppressWarnings("ConstantConditions")
				Event[] data = repository.getEventsByTeamAndDate(query.teamIds, query.date);
				sourceData = target.addEvents(data);
				// A date query loads everything in one request, so success closes paging at both
				// ends. Failure leaves both ends open and reports the same error at both.
				oldestNoMoreItems = true;
			} catch (Throwable e) {
				oldestBackoffException = e;
				latestNoMoreItems = false;
			}
			latestBackoffException = oldestBackoffException;
		} else {
			long now = clock.now();
			long until = CalendarUtils.endOfDay((Calendar) calendarThreadLocal.get(), now);
			Event[] data = null;
			try {
				data = repository.getEventsInRange(query.teamIds, null, until);
				// Fewer than 16 results closes older paging. Example: 10 events close the end,
				// while the newer side stays open and is not requested.
				oldestNoMoreItems = (data.length < 16);
			} catch (Throwable e) {
				oldestBackoffException = e;
			}

			// Newer events are requested only when there are no older ones
			if (data == null || data.length == 0) {
				try {
					data = repository.getEventsInRange(query.teamIds, until, null);
					// A page of 16 or more keeps the newer end open; a shorter page leaves it
					// closed.
					if (data.length >= 16) {
						latestNoMoreItems = false;
					}
				} catch (Throwable e) {
					latestBackoffException = e;
					latestNoMoreItems = false;
				}
			} else {
				latestNoMoreItems = false;
			}

			if (data != null && data.length > 0) {
				sourceData = target.addEvents(data);
			}


		}

		// The older-side error takes precedence; when neither side failed, null is passed.
		RetryBackoff.pauseAfterError((oldestBackoffException == null) ? latestBackoffException : oldestBackoffException);

		// Skipped if the task was interrupted. Otherwise the previous notification is copied, so
		// fields not set here keep their values.
		if (!isInterrupted2()) {
			EventNotification oldNotification = (EventNotification) callback.getValue();
			EventNotification.Builder builder = (oldNotification == null)
					? EventNotification.builder()
					: oldNotification.toBuilder();
			callback.onNext(builder
					.setNoMoreItemsAtStart(latestNoMoreItems)
					.setNoMoreItemsFromEnd(oldestNoMoreItems)
					.setFilterParameters(query)
					.setEvents(sourceData)
					.setThrowableAtEnd(oldestBackoffException)
					.setThrowableAtStart(latestBackoffException)
					.build());
		}
	}
}
