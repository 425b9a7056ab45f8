package ru.vellanix.apps.khl.screens.menu;

import androidx.annotation.NonNull;

import commondata.CommonDataRepository;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Tournament;

import session.SessionRepository;

final class TournamentSource {
	private final SessionRepository repository;
	private final CommonDataRepository tournamentSource;

	public TournamentSource(SessionRepository repository, CommonDataRepository tournamentSource) {
		this.repository = repository;
		this.tournamentSource = tournamentSource;
	}

	/**
	 * Every tournament id from the session goes through loadTournament.
	 */
	public x9.e_2 observeTournament() {
		return repository.observeTournamentId()
				.J0(tournamentId -> loadTournament((Integer) tournamentId));
	}

	@NonNull
	private x9.e_2 loadTournament(Integer tournamentId) {
		// Id -1 becomes NO_TOURNAMENT without reading common data. A null id would throw
		// NullPointerException when unboxed.
		if(tournamentId == -1) {
			return x9.e_2.a0(Tournament.NO_TOURNAMENT);
		}
		// An unknown id becomes NO_TOURNAMENT, and the throwable handler turns a failure into
		// NO_TOURNAMENT too.
		return tournamentSource.observeCommonData(false)
				.d0(data -> {
					final Tournament tournament = ((CommonData) data).findTournamentById(tournamentId);
					return tournament == null ? Tournament.NO_TOURNAMENT : tournament;
				})
				.o0(throwable -> Tournament.NO_TOURNAMENT);
	}
}
