package app.feed.items;

import app.util.EventPair;
import lombok.Data;
import ru.vellanix.apps.khl.model.Event;

@SuppressWarnings("WeakerAccess")
@Data
public final class EventsPairItem extends ListItem {

    private final EventPair pair;

    /**
     * No null checks here, and a new EventPair is built on every construction.
     */
    public EventsPairItem(final String id, final Event first, final Event second) {
        super(id, ItemType.EVENTS_PAIR);

        pair = new EventPair(first, second);
    }


}
