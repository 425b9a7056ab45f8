/*
 * List item of type EVENT wrapping one Event. Lombok null-checks id and event at construction, and
 * equality ignores id and type.
 */
package ru.vellanix.apps.khl.screens.game.review.entities;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;

import ru.vellanix.apps.khl.model.Event;

@Data
@EqualsAndHashCode(callSuper = false)
public final class EventItem extends Item {

    private final Event event;

    public EventItem(@NonNull String id, @NonNull Event event) {
        super(id, ItemType.EVENT);
        this.event = event;
    }

}
