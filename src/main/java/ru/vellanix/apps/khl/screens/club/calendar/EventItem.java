/*
 * List row wrapping one event; Lombok equality compares only the event, not the id or type held in
 * ListItem.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;

import ru.vellanix.apps.khl.model.Event;

@Getter
@EqualsAndHashCode(callSuper = false)
final class EventItem extends ListItem {
    private final Event event;

    public EventItem(long stableId, @NonNull Event event) {
        super(stableId, ItemType.EVENT);
        this.event = event;
    }
}
