/*
 * One statistics row: a title and value, its maximum with its own title, and a float percent,
 * passed in as given.
 */
package ru.vellanix.apps.khl.screens.gamer.entities;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public final class StatisticsItem extends Item {

    @Getter
    private final String maxValue;

    @Getter
    private final String value;

    @Getter
    private final String title;

    @Getter
    private final float percent;

    @Getter
    private final String maxValueTitle;

    /**
     * The argument order differs from the field order: title, maxValueTitle, value, maxValue, then
     * percent.
     */
    public StatisticsItem(String id, String title, String maxValueTitle, String value, String maxValue, float percent) {
        super(id, ItemType.STAT_ITEM);

        this.maxValue = maxValue;
        this.value = value;
        this.title = title;
        this.percent = percent;
        this.maxValueTitle = maxValueTitle;
    }
}
