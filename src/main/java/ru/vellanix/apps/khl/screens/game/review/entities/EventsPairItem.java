/*
 * List item of type EVENTS_PAIR that groups two events in a Pair. Neither argument is
 * null-checked, and Lombok equality compares only the pair, not id or type.
 */
package ru.vellanix.apps.khl.screens.game.review.entities;

import androidx.core.util.Pair;

import lombok.Data;
import lombok.EqualsAndHashCode;

import ru.vellanix.apps.khl.model.Event;

@Data
@EqualsAndHashCode(callSuper = false)
public final class EventsPairItem extends Item {

    private final Pair<Event, Event> pair;

    public EventsPairItem(String id, Event event1, Event event2) {
        super(id, ItemType.EVENTS_PAIR);
        pair = new Pair<>(event1, event2);
    }

}
