/*
 * Re-fetches one game and merges it into storage while that game is under way, then republishes
 * the stored events. A game counts as under way when it is in storage, its start time has passed
 * by system time, and it is not finished. If the game is not under way or any step throws, nothing
 * is published.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import java.util.List;

import ru.vellanix.apps.khl.model.Event;
import rx.subjects.BehaviorSubject;

final class LiveGameRefreshTask extends LockedStorageTask {

	private final long gameId;
	private final EventsSource repository;
	private final BehaviorSubject callback;


	LiveGameRefreshTask(long gameId, EventStorage target, EventsSource repository, BehaviorSubject callback) {
		super(target);
		this.gameId = gameId;
		this.repository = repository;
		this.callback = callback;
	}


	/**
	 * Checks every stored event, so a matching id with an earlier start and a non-finished state
	 * anywhere in the list is enough.
	 */
	private static boolean isGameLive(List events, long id) {
		long now = System.currentTimeMillis();
		for (int i = 0; i < events.size(); i++) {
			Event event = (Event) events.get(i);
			if (event.getId() == id && (now >= event.getStartAt()) && (event.getGameStateKey() != Event.State.FINISHED)) {
				return true;
			}
		}
		return false;
	}


	@Override
	protected void applyToStorage(EventStorage target) {
		List sourceData = null;
		try {
			List events = target.getEvents();
			if (isGameLive(events, gameId)) {
				Event[] newEvent = repository.getEventsByIds((int) this.gameId);
				sourceData = target.addEvents(newEvent);
			}
		} catch (Throwable e) {
			// A failed refresh is ignored; nothing is published.
		}

		// Only the events are replaced in the copied notification; paging flags and errors keep
		// their previous values.
		if ((sourceData != null) && !isInterrupted2()) {
			EventNotification oldNotification = (EventNotification) callback.getValue();
			EventNotification.Builder builder = (oldNotification == null)
					? EventNotification.builder()
					: oldNotification.toBuilder();
			callback.onNext(builder
					.setEvents(sourceData)
					.build());
		}
	}
}
