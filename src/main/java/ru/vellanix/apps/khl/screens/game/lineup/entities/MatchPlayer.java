/*
 * Immutable player value; Lombok supplies its four-argument constructor, getters and equality.
 */
package ru.vellanix.apps.khl.screens.game.lineup.entities;

import lombok.Value;

@Value
public class MatchPlayer {

    private final int id;

    private final String name;

    private final int shirtrNumber;

    private final String photo;

}
