/*
 * Carries one team load result: a team list, or an error.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import java.util.List;

import ru.vellanix.apps.khl.model.Team;

@lombok.Data
final class TeamsNotification {

    private final List<Team> teams;
    private final Throwable error;

}
