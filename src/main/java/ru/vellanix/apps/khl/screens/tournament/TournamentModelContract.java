package ru.vellanix.apps.khl.screens.tournament;

import androidx.lifecycle.j_2;

import reactive.FeedPage;

import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.model.Tournament;

/**
 * Model side of the screen: the tournament data stream, the stored current id, and writes of the
 * selection.
 */
public interface TournamentModelContract extends j_2 {
    void selectTournament(int tournamentId);

    void refresh();

    Tournament findTournament(Tournament[] tournaments, int tournamentId);

    FeedPage<DataNotification<TournamentsData>> observeTournaments();

    FeedPage<Integer> observeCurrentId();
}
