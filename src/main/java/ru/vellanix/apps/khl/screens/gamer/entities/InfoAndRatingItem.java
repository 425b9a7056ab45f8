/*
 * Row that carries the Player shown in the info and rating block; Lombok generates the getter,
 * equality and toString.
 */
package ru.vellanix.apps.khl.screens.gamer.entities;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import ru.vellanix.apps.khl.model.Player;

@EqualsAndHashCode
@ToString
public final class InfoAndRatingItem extends Item {

    @Getter
    private final Player player;

    public InfoAndRatingItem(String id, Player player) {
        super(id, ItemType.INFO_AND_RATING);

        this.player = player;
    }
}
