/*
 * Kinds of lineup item; each shown Item subclass passes one constant upward.
 */
package ru.vellanix.apps.khl.screens.game.lineup.entities;

public enum ItemType {
    ARENA_AND_REFEREES,
    LINE_UPS,
    HEADER,
    PLAYER_PAIR
}
