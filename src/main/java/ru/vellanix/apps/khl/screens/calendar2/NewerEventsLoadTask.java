/*
 * Loads the next page of newer events at the start of the storage and publishes it with the
 * start-side paging flag and error. The first stored event's start time is the lower bound of the
 * request, and a page shorter than 16 closes newer paging. A date filter closes paging without any
 * request. Empty storage sends no request and republishes its events with paging left open.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import java.util.List;

import ru.vellanix.apps.khl.model.Event;
import rx.subjects.BehaviorSubject;

final class NewerEventsLoadTask extends LockedStorageTask {

	private final EventsSource repository;
	private final BehaviorSubject callback;


	NewerEventsLoadTask(EventStorage target, EventsSource repository, BehaviorSubject callback) {
		super(target);
		this.repository = repository;
		this.callback = callback;
	}


	@Override
	protected void applyToStorage(EventStorage target) {
		final CalendarQuery query = target.getFilters();
		List sourceData = target.getEvents();
		boolean isNoMoreItems = false;
		Throwable backoffException = null;
		try {
			if (query.date != null) {
				isNoMoreItems = true;
			} else if (sourceData.size() > 0) {
				long since = ((Event) sourceData.get(0)).getStartAt();
				Event[] events = repository.getEventsInRange(query.teamIds, since, null);
				if (events.length < 16) {
					isNoMoreItems = true;
				}
				sourceData = target.addEvents(events);
			}
		} catch (Throwable e) {
			backoffException = e;
		}
		// Called on every run, with null when nothing failed.
		RetryBackoff.pauseAfterError(backoffException);

		if (!isInterrupted2()) {
			EventNotification oldNotification = (EventNotification) callback.getValue();
			EventNotification.Builder builder;

			if (oldNotification == null) {
				builder = EventNotification.builder();
			} else {
				builder = oldNotification.toBuilder();
			}
			// Only start-side fields are set; the end-side flag and error come from the previous
			// notification.
			callback.onNext(builder
					.setNoMoreItemsAtStart(isNoMoreItems)
					.setEvents(sourceData)
					.setFilterParameters(query)
					.setThrowableAtStart(backoffException)
					.build());
		}
	}
}
