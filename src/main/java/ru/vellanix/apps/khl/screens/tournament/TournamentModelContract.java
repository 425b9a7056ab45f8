/*
 * Model side of the tournament screen. It exposes the tournament list as a stream of data, error
 * or loading notifications, the stored selected id as a stream, a refresh request, and a lookup by
 * id inside an array.
 */
package ru.vellanix.apps.khl.screens.tournament;

import androidx.lifecycle.LifecycleObserver;

import rx.Observable;

import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.model.Tournament;

public interface TournamentModelContract extends LifecycleObserver {
    void selectTournament(int tournamentId);

    void refresh();

    Tournament findTournament(Tournament[] tournaments, int tournamentId);

    Observable<DataNotification<TournamentsData>> observeTournaments();

    Observable<Integer> observeCurrentId();
}
