package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

/**
 * One statistics nomination of leaders_v2 with its leading players.
 */
@Data
public final class LeadersNomination implements Serializable {
    private String name;
    private Player[] players;
}
