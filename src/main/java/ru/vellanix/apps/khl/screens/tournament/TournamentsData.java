/*
 * Tournament array together with the id of the current tournament, as taken from common data.
 */
package ru.vellanix.apps.khl.screens.tournament;

import lombok.Data;

import ru.vellanix.apps.khl.model.Tournament;

@Data
final class TournamentsData {
    private final Tournament[] tournaments;
    private final int currentTournamentId;
}
