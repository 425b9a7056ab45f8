/*
 * List item of type DOTS_HEADER with a title that may be null. Lombok equality skips the
 * superclass and compares only the title.
 */
package ru.vellanix.apps.khl.screens.game.review.entities;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;

@Data
@EqualsAndHashCode(callSuper = false)
public final class DotsHeaderItem extends Item {

    private final String title;

    public DotsHeaderItem(@NonNull String id, String title) {
        super(id, ItemType.DOTS_HEADER);
        this.title = title;
    }

}
