/*
 * Immutable pair of an event and its subscription flag; the model emits it to the presenter
 * through its subject.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import lombok.Value;

import ru.vellanix.apps.khl.model.Event;

@Value
final class DataNotification2 {
    private Event event;
    private boolean hasSubscriptions;

    @Override
    public String toString() {
        return "DataNotification(event=" + getEvent() + ", hasSubscriptions=" + isHasSubscriptions() + ")";
    }
}
