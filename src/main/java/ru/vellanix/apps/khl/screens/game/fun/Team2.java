/*
 * Declares two plain constants, TEAM_A and TEAM_B, with no other state.
 */
package ru.vellanix.apps.khl.screens.game.fun;

public enum Team2 {
    TEAM_A, TEAM_B
}
