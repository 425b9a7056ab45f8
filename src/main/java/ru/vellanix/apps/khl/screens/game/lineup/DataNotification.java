/*
 * Immutable pair of a game event and its subscription flag.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import ru.vellanix.apps.khl.model.Event;

@lombok.Data
final class DataNotification {

    private final Event event;
    private final boolean hasSubscriptions;
}
