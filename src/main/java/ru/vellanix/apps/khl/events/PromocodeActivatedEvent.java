package ru.vellanix.apps.khl.events;

/**
 * Posted on the event bus once a promo code is activated. A bound activation names the game it
 * unlocks; an unbound one concerns every game.
 */
public final class PromocodeActivatedEvent {

    private final int eventId;
    private final boolean eventBound;

    public PromocodeActivatedEvent(final int eventId, final boolean eventBound) {
        this.eventId = eventId;
        this.eventBound = eventBound;
    }

    public int getEventId() {
        return eventId;
    }

    public boolean isEventBound() {
        return eventBound;
    }
}
