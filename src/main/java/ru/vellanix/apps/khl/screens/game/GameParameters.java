/*
 * Holds the event to open on the game screen and whether to open the line-up. It is built either
 * from an Event or from an event id passed to Event.from.
 */
package ru.vellanix.apps.khl.screens.game;

import androidx.annotation.NonNull;

import java.util.Objects;

import ru.vellanix.apps.khl.model.Event;
import arguments.ArgumentsUtils;

public final class GameParameters extends ArgumentsUtils {

    @NonNull
    private final Event event;
    private final boolean openLineUp;

    public GameParameters(@NonNull final Event event, final boolean openLineUp) {
        // Rejects null here; the id constructor stores whatever Event.from returns.
        Objects.requireNonNull(event, "event is marked non-null but is null");
        this.event = event;
        this.openLineUp = openLineUp;
    }

    public GameParameters(final int eventId, final boolean openLineUp) {
        this.event = Event.from(eventId);
        this.openLineUp = openLineUp;
    }

    @NonNull
    public Event getEvent() {
        return event;
    }

    public boolean isOpenLineUp() {
        return openLineUp;
    }
}
