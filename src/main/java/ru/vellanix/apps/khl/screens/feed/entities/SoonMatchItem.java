/*
 * Display item for an upcoming match, typed SOON_MATCH, holding prepared row data and the source
 * event id. Lombok rejects a null id or data.
 */
package ru.vellanix.apps.khl.screens.feed.entities;

import lombok.Data;
import lombok.NonNull;
import ru.vellanix.apps.khl.screens.calendar2.SoonEventItemData;

@Data
public final class SoonMatchItem extends Item {
    @NonNull private final SoonEventItemData data;
    private final int eventId;

    public SoonMatchItem(@NonNull String id, long time,
                         @NonNull SoonEventItemData data,
                         int eventId) {
        super(id, ItemType.SOON_MATCH, time);
        this.data = data;
        this.eventId = eventId;
    }
}
