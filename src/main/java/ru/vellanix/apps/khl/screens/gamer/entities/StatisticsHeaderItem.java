/*
 * Row holding the title text shown above the statistics rows.
 */
package ru.vellanix.apps.khl.screens.gamer.entities;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public final class StatisticsHeaderItem extends Item {

    @Getter
    private final String title;

    public StatisticsHeaderItem(String id, String title) {
        super(id, ItemType.STAT_HEADER);

        this.title = title;
    }
}
