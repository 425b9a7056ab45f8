/*
 * Keeps the latest tournament-list state as a DataNotification in a BehaviorRelay that starts out
 * empty. observeTournaments exposes the relay through WipCallbacks, which is built with
 * maybeRefresh and the serial subscription's dispose as its two callbacks. Each load maps common
 * data into TournamentsData and pushes either a data or an error notification into the relay. The
 * selected tournament id is written to and observed from TournamentPreferences.
 */
package ru.vellanix.apps.khl.screens.tournament;

import prefs.TournamentPreferences;
import rx.Subscription;
import rx.Observable;
import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;
import rx.ObservableUtils;
import rx.SerialSubscription;
import rx.WipCallbacks;
import com.jakewharton.rxrelay.BehaviorRelay;

import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.utils.ArrayUtils;

final class TournamentModel implements TournamentModelContract {

    private final WipCallbacks loader;
    private final TournamentPreferences preferences;
    private final CommonDataProvider dataSource;

    private final SerialSubscription subscriptions = new SerialSubscription();
    /**
     * The empty start value means getValue is never null, and every new subscriber immediately
     * receives the current state.
     */
    private final BehaviorRelay<DataNotification<TournamentsData>> dataSubject = BehaviorRelay.create(DataNotification.empty());

    TournamentModel(final TournamentPreferences preferences,
                    final CommonDataProvider dataSource) {
        loader = new WipCallbacks(
                this::maybeRefresh,
                subscriptions::dispose
        );
        this.preferences = preferences;
        this.dataSource = dataSource;
    }

    /**
     * While an error is held, no load starts, so the error stays until refresh clears it. Any
     * other state starts a load.
     */
    private void maybeRefresh() {
        // type 1 is an error notification
        if (dataSubject.getValue().getType() != 1) {
            loadTournaments();
        }
    }

    private void loadTournaments() {
        // Errors become error notifications instead of ending the stream, so the relay never
        // receives onError. Each new load is handed to the serial subscription.
        final Subscription result = fetchTournaments()
                .map(DataNotification::data)
                .onErrorReturn(DataNotification::error)
                .subscribe(dataSubject::call, ObservableUtils::ignoreError);
        subscriptions.replace(result);
    }

    private Observable<TournamentsData> fetchTournaments() {
        return dataSource.commonData(false)
                .map(data -> new TournamentsData(data.getTournaments(), data.getCurrentTournamentId()));
    }

    @Override
    public void selectTournament(final int tournamentId) {
        preferences.setSelectedTournamentId(tournamentId);
    }

    @Override
    public void refresh() {
        // Replaces a held error with the empty state first, so maybeRefresh is no longer blocked
        // by it.
        if (dataSubject.getValue().getType() == 1) {
            dataSubject.call(DataNotification.empty());
        }
        // Without observers, nothing is fetched here.
        if (dataSubject.hasObservers()) {
            loadTournaments();
        }
    }

    @Override
    public Tournament findTournament(Tournament[] tournaments, int tournamentId) {
        // The presenter treats a null result as "not found".
        return ArrayUtils.findFirst(tournaments, data -> data.getId() == tournamentId);
    }

    @Override
    public Observable<DataNotification<TournamentsData>> observeTournaments() {
        return dataSubject.compose(loader.asTransformer());
    }

    @Override
    public Observable<Integer> observeCurrentId() {
        return preferences.selectedTournamentId();
    }
}
