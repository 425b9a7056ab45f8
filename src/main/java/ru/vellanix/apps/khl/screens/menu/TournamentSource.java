/*
 * Turns the stored selected-tournament id into the matching Tournament from common data, and
 * switches to the new id's lookup whenever the stored id changes. An id of -1, an id not found in
 * the data and a failed load all give Tournament.NO_TOURNAMENT, so a failed lookup does not end
 * the stream.
 */
package ru.vellanix.apps.khl.screens.menu;

import androidx.annotation.NonNull;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Tournament;

import prefs.TournamentPreferences;

import rx.Observable;

final class TournamentSource {
	private final TournamentPreferences repository;
	private final CommonDataProvider tournamentSource;

	public TournamentSource(TournamentPreferences repository, CommonDataProvider tournamentSource) {
		this.repository = repository;
		this.tournamentSource = tournamentSource;
	}

	public Observable observeTournament() {
		return repository.selectedTournamentId()
				.switchMap(tournamentId -> loadTournament((Integer) tournamentId));
	}

	@NonNull
	private Observable loadTournament(Integer tournamentId) {
		// An id of -1 means nothing is selected, and no data is loaded.
		if(tournamentId == -1) {
			return Observable.just(Tournament.NO_TOURNAMENT);
		}
		return tournamentSource.commonData(false)
				.map(data -> {
					final Tournament tournament = ((CommonData) data).findTournamentById(tournamentId);
					return tournament == null ? Tournament.NO_TOURNAMENT : tournament;
				})
				.onErrorReturn(throwable -> Tournament.NO_TOURNAMENT);
	}
}
