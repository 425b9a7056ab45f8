/*
 * Groups an id, a PlayoffPair and an Event in public final fields; nothing is null-checked, and
 * equals stays Object identity.
 */
package app.feed.items;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.PlayoffPair;

public final class PlayoffPairHolder {

    public final String id;
    public final PlayoffPair playoffPair;
    public final Event event;

    public PlayoffPairHolder(String id, PlayoffPair playoffPair, Event event) {
        this.id = id;
        this.playoffPair = playoffPair;
        this.event = event;
    }

}
