/*
 * List item of type HEAD_TO_HEAD_SUMMARY wrapping a GameItem. Lombok null-checks both arguments at
 * construction, and equality compares only gameItem, not id or type.
 */
package ru.vellanix.apps.khl.screens.game.review.entities;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;

import ru.vellanix.apps.khl.screens.game.GameItem;

@Data
@EqualsAndHashCode(callSuper = false)
public final class HeadToHeadSummaryItem extends Item {

    private final GameItem gameItem;

    public HeadToHeadSummaryItem(@NonNull String id, @NonNull GameItem gameItem) {
        super(id, ItemType.HEAD_TO_HEAD_SUMMARY);
        this.gameItem = gameItem;
    }

}
