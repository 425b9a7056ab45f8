package app.feed.items;

import androidx.core.util.Pair;
import lombok.Data;
import ru.vellanix.apps.khl.model.Event;

@SuppressWarnings("WeakerAccess")
@Data
public final class EventsPairItem extends ListItem {

    private final Pair pair;

    /**
     * No null checks here, and a new Pair is built on every construction.
     */
    public EventsPairItem(final String id, final Event first, final Event second) {
        super(id, ItemType.EVENTS_PAIR);

        pair = new Pair(first, second);
    }


}
