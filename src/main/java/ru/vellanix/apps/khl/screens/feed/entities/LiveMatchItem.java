/*
 * Display item for a match in progress, typed LIVE_MATCH, holding prepared row data and the source
 * event id. Lombok rejects a null id or data.
 */
package ru.vellanix.apps.khl.screens.feed.entities;

import lombok.Data;
import lombok.NonNull;
import ru.vellanix.apps.khl.screens.calendar2.LiveEventItemData;

@Data
public final class LiveMatchItem extends Item {
    @NonNull private final LiveEventItemData data;
    private final int eventId;

    public LiveMatchItem(@NonNull String id, long time,
                         @NonNull LiveEventItemData data,
                         int eventId) {
        super(id, ItemType.LIVE_MATCH, time);
        this.data = data;
        this.eventId = eventId;
    }
}
