package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Head-to-head record of the two teams of a game (this_pair_stat).
 */
@Data
public final class PairStatistic implements Serializable {
    private int eventsCount;
    private Team teamA;
    private Team teamB;
}
