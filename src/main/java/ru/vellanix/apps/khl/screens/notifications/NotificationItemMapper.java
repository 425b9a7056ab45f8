/*
 * Turns notification type ids and the set of selected ids into titled list items. It also converts
 * between type ids and the ids sent to or received from the settings service. Both conversions
 * return their input unchanged, so selection is decided by plain string equality. Items keep the
 * order of the given type list.
 */
package ru.vellanix.apps.khl.screens.notifications;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

final class NotificationItemMapper {

    private final Resources resources;

    NotificationItemMapper(Context context) {
        resources = context.getResources();
    }

    /**
     * The item's selected flag is true only when the converted id is in events, so events must be
     * non-null.
     */
    private NotificationItem createItem(String typeId, int resourceId, Set<String> events) {
        String eventId = fromEventId(typeId);
        String title = resources.getString(resourceId);
        return new NotificationItem(eventId, title, events.contains(eventId));
    }

    List<NotificationItem> mapToItems(List<String> types, Set<String> events) {
        List<NotificationItem> items = new ArrayList<>(types.size());
        for (String id : types) {
            switch (id) {
                case "game_start":
                    items.add(createItem(id, R.string.notifications_gameStart, events));
                    break;
                case "game_end":
                    items.add(createItem(id, R.string.notifications_gameEnd, events));
                    break;
                case "goal":
                    items.add(createItem(id, R.string.notifications_goal, events));
                    break;
                case "period_start_end":
                    items.add(createItem(id, R.string.notifications_periodStartEnd, events));
                    break;
                // Any id outside the four known types throws, so callers must pass only these; the
                // model passes its fixed default list.
                default:
                    throw new UnexpectedEnumValueError();
            }
        }
        return items;
    }

    /**
     * Maps a notification type to the event id that is sent when saving settings.
     *
     * @param type notification type
     * @return event id
     */
    String toEventId(String type) {
        return type;
    }

    /**
     * Maps a loaded event id to notification type.
     *
     * @param eventId event id
     * @return notification type
     */
    String fromEventId(String eventId) {
        return eventId;
    }
}
