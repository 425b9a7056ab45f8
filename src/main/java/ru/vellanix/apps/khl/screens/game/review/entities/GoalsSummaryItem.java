/*
 * List item of type GOALS_SUMMARY wrapping a GameItem. Lombok null-checks both arguments at
 * construction, and equality compares only gameItem, not id or type.
 */
package ru.vellanix.apps.khl.screens.game.review.entities;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;

import ru.vellanix.apps.khl.screens.game.GameItem;

@Data
@EqualsAndHashCode(callSuper = false)
public final class GoalsSummaryItem extends Item {

    private final GameItem gameItem;

    public GoalsSummaryItem(@NonNull String id, @NonNull GameItem gameItem) {
        super(id, ItemType.GOALS_SUMMARY);
        this.gameItem = gameItem;
    }

}
