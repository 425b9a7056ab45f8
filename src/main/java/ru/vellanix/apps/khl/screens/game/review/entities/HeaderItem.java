/*
 * List item of type HEADER with a title that may be null. Lombok equality skips the superclass and
 * compares only the title.
 */
package ru.vellanix.apps.khl.screens.game.review.entities;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;

@Data
@EqualsAndHashCode(callSuper = false)
public final class HeaderItem extends Item {

    private final String title;

    public HeaderItem(@NonNull String id, String title) {
        super(id, ItemType.HEADER);
        this.title = title;
    }

}
