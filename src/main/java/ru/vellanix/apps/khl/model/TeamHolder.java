package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

/**
 * The API wraps every team in an object with one "team" key.
 */
@Data
public final class TeamHolder implements Serializable {
    private Team team;

    public static Team unwrap(TeamHolder holder) {
        return holder.getTeam();
    }

    public static Team[] unwrap(TeamHolder[] holders) {
        final Team[] teams = new Team[holders.length];
        for (int i = 0; i < holders.length; i++) {
            teams[i] = holders[i].getTeam();
        }
        return teams;
    }
}
