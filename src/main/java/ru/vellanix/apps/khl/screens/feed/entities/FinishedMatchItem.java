/*
 * Display item for a finished match, typed FINISHED_MATCH, carrying prepared row data and the id
 * of the event it came from. Lombok throws NullPointerException for a null id or data.
 */
package ru.vellanix.apps.khl.screens.feed.entities;

import lombok.Data;
import lombok.NonNull;
import ru.vellanix.apps.khl.screens.calendar2.FinishedEventItemData;

@Data
public final class FinishedMatchItem extends Item {
    @NonNull private final FinishedEventItemData data;
    private final int eventId;

    public FinishedMatchItem(@NonNull String id, long time,
                             @NonNull FinishedEventItemData data,
                             int eventId) {
        super(id, ItemType.FINISHED_MATCH, time);
        this.data = data;
        this.eventId = eventId;
    }
}
