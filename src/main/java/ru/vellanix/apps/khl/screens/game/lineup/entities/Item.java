package ru.vellanix.apps.khl.screens.game.lineup.entities;

import lombok.Data;

/**
 * A line-up row: a stable id and a fixed ItemType set by the subclass.
 */
@Data
public abstract class Item {

    private final long id;
    private final ItemType type;

}
