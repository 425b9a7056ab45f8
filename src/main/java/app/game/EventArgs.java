/*
 * Immutable pair of an event and a subscribed flag. The Event constructor rejects null with a
 * NullPointerException, while the id constructor builds the event through Event.from and does no
 * null check.
 */
package app.game;

import arguments.ArgumentsUtils;

import ru.vellanix.apps.khl.model.Event;

public final class EventArgs extends ArgumentsUtils {

    private final Event event;

    private final boolean subscribed;

    public EventArgs(final Event event, final boolean subscribed) {
        if (event == null) {
            throw new NullPointerException("event is marked non-null but is null");
        }
        this.event = event;
        this.subscribed = subscribed;
    }

    public EventArgs(final int eventId, final boolean subscribed) {
        this.event = Event.from(eventId);
        this.subscribed = subscribed;
    }

    public Event getEvent() {
        return event;
    }

    public boolean isSubscribed() {
        return subscribed;
    }
}
