package ru.vellanix.apps.khl.screens.game.lineup.entities;

import lombok.Value;

/**
 * One row of the line-up: a team A player beside a team B player; either side may be null.
 */
@Value
public class PlayerPair {

    MatchPlayer teamAPlayer;
    MatchPlayer teamBPlayer;
}
