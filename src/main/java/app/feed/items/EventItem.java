/*
 * Wraps one Event as an EVENT feed item; Lombok's @NonNull makes a null id or event throw
 * NullPointerException.
 */
package app.feed.items;

import lombok.Data;
import lombok.NonNull;
import ru.vellanix.apps.khl.model.Event;

@SuppressWarnings("WeakerAccess")
@Data
public final class EventItem extends ListItem {

    private final Event event;

    public EventItem(@NonNull final String id, @NonNull final Event event) {
        super(id, ItemType.EVENT);

        this.event = event;
    }

}
