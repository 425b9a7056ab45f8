/*
 * Immutable review entry for one statistic compared between two sides: a title, the left and right
 * values and a maximum, tagged STATISTICAL_INDICATOR.
 */
package ru.vellanix.apps.khl.screens.game.review.entities;

import lombok.Data;
import lombok.NonNull;

@Data
public final class StatisticalIndicatorItem extends Item {

    @NonNull
    private final String title;
    private final int leftValue;
    private final int rightValue;
    /**
     * Kept as given; nothing here checks that either value stays within it.
     */
    private final int maxValue;

    public StatisticalIndicatorItem(@NonNull String id,
                                    @NonNull String title,
                                    int leftValue,
                                    int rightValue,
                                    int maxValue) {
        super(id, ItemType.STATISTICAL_INDICATOR);
        this.title = title;
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        this.maxValue = maxValue;
    }
}
