/*
 * Wraps one StatItem as a list row with an id; Lombok generates its getter, equality and toString.
 */
package ru.vellanix.apps.khl.screens.gamer.entities;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import ru.vellanix.apps.khl.model.StatItem;

@EqualsAndHashCode
@ToString
public final class ClubsHeaderItem extends Item {

    @Getter
    private final StatItem statItem;

    public ClubsHeaderItem(String id, StatItem statItem) {
        super(id, ItemType.STAT_ITEM);

        this.statItem = statItem;
    }
}
