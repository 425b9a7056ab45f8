/*
 * Carries one state of the team load: teams and error both null while loading, the sorted teams
 * after success, or the error after failure.
 */
package ru.vellanix.apps.khl.screens.clubs;

import java.util.List;

import lombok.Value;

@Value
final class TeamsDataNotification {
    private final List teams;
    private final Throwable error;

    public TeamsDataNotification(List teams, Throwable error) {
        this.teams = teams;
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }

    public List getTeams() {
        return teams;
    }
}
