/*
 * Immutable item carrying a game's arena, the arena's city, and the names of two main and two
 * linear referees, tagged ARENA_AND_REFEREES through the superclass constructor.
 */
package ru.vellanix.apps.khl.screens.game.lineup.entities;

import lombok.EqualsAndHashCode;
import lombok.Value;

/**
 * Since callSuper is false, the generated equals and hashCode compare only the six strings, so two
 * items with different ids but the same names are equal.
 */
@Value
@EqualsAndHashCode(callSuper = false)
public final class ArenaAndRefereesItem extends Item {

    private final String arena;

    private final String arenaCity;

    private final String mainReferee1;

    private final String mainReferee2;

    private final String linearReferee1;

    private final String linearReferee2;

    public ArenaAndRefereesItem(final long id, final String arena, final String arenaCity, final String mainReferee1,
                                final String mainReferee2, final String linearReferee1, final String linearReferee2) {
        super(id, ItemType.ARENA_AND_REFEREES);
        this.arena = arena;
        this.arenaCity = arenaCity;
        this.mainReferee1 = mainReferee1;
        this.mainReferee2 = mainReferee2;
        this.linearReferee1 = linearReferee1;
        this.linearReferee2 = linearReferee2;
    }
}
