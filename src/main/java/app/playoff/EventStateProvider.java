/*
 * Looks up the state of an event by its numeric id.
 */
package app.playoff;

import ru.vellanix.apps.khl.model.Event;

public interface EventStateProvider {
    Event.State getEventState(int eventId);
}
