/*
 * Combines the model's tournament notifications with the stored selected id and renders each
 * combined state on the main thread: loading, an error message, or the mapped rows plus a header
 * for the current tournament. Choosing a tournament stores its id, reports its title once data is
 * present, and then either advances setup or posts a TournamentScreenHolder event. All
 * subscriptions go into one CompositeSubscription that start fills and stop clears. Calling start
 * twice without stop in between would subscribe twice.
 */
package ru.vellanix.apps.khl.screens.tournament;

import ru.vellanix.apps.khl.utils.EventBus;
import java.util.List;

import app.analytics.TournamentEvents;
import rx.subscriptions.CompositeSubscription;
import errors.ErrorMapper;
import rx.Subscription;
import rx.Observable;
import rx.ObservableUtils;
import rx.Transformers;

import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

final class TournamentPresenter implements TournamentPresenterContract {

    /**
     * clear leaves this composite usable, so start can run again after stop.
     */
    private final CompositeSubscription disposables = new CompositeSubscription();

    private final TournamentView view;
    private final TournamentModelContract model;
    private final TournamentItemMapper mapper;
    private final ErrorMapper errorMapper;
    private final TournamentEvents toolbarState;

    public TournamentPresenter(final TournamentView view,
                               final TournamentModelContract model,
                               final TournamentItemMapper mapper,
                               final ErrorMapper errorMapper,
                               final TournamentEvents toolbarState) {
        this.view = view;
        this.model = model;
        this.mapper = mapper;
        this.errorMapper = errorMapper;
        this.toolbarState = toolbarState;
    }

    private void selectTournament(final int tournamentId) {
        // The title lookup is asynchronous and is cancelled by stop if data has not arrived by
        // then.
        loadTournamentTitle(tournamentId);
        model.selectTournament(tournamentId);
        if (view.isSetupMode()) {
            view.openSetup();
        } else {
            // MainActivity answers this by opening the calendar of the chosen tournament.
            EventBus.post(new TournamentScreenHolder());
        }
    }

    private void handleResult(final TournamentState result) {
        final DataNotification<TournamentsData> notification = result.notification;
        // 0 - data, 1 - error, 2 - loading
        switch (notification.getType()) {
            case 0:
                showSelection(notification.getData(), result.selectedId);
                break;
            case 1:
                view.showError(errorMapper.map(notification.getError()));
                break;
            case 2:
                view.showLoading();
                break;
            default:
                // Any other type is a notification kind this switch does not handle.
                throw new UnexpectedEnumValueError();
        }
    }

    private void loadTournamentTitle(final int tournamentId) {
        // Skips notifications without data and finishes after the first one that has data.
        final Subscription subscription = model.observeTournaments()
                .filter(notification -> notification.getData() != null)
                .take(1)
                .observeOn(Transformers.getMainThreadScheduler())
                .subscribe(result -> {
                    final Tournament tournament = model.findTournament(result.getData().getTournaments(), tournamentId);
                    if (tournament != null) {
                        // An id missing from the list leaves the reported title unchanged.
                        toolbarState.selectTournament(tournament.getTitle());
                    }
                }, ObservableUtils::ignoreError);
        disposables.add(subscription);
    }

    private void showSelection(final TournamentsData result, final int selectedId) {
        // Rows mark selectedId, the stored choice, while the header describes currentTournamentId
        // from the data. For example, stored 5 and current 7 highlight row 5 and show tournament 7
        // in the header, not activated.
        final List<? extends TournamentItem> items =
                mapper.toItems(result.getTournaments(), selectedId);
        final int currentId = result.getCurrentTournamentId();
        final Tournament tournament =
                model.findTournament(result.getTournaments(), currentId);
        view.showItems(items);

        if (tournament == null) {
            // The header is still shown, but blank and not activated, when the current id is
            // absent from the array.
            view.showHeader(null, null, false);
            return;
        }

        view.showHeader(
                tournament.getTitle(),
                tournament.getCutSeason(),
                selectedId == currentId
        );
    }

    private void subscribe() {
        // combineLatest emits only after both streams have emitted once, then on every change of
        // either. A new stored id therefore re-renders the list from the relay's data without
        // fetching again.
        final Subscription result = Observable.combineLatest(
                model.observeTournaments(), model.observeCurrentId(),
                TournamentState::new
        )
                .observeOn(Transformers.getMainThreadScheduler())
                .subscribe(this::handleResult, ObservableUtils::ignoreError);
        disposables.add(result);
    }

    @Override
    public void onItemSelected(final TournamentItem item) {
        selectTournament(mapper.getItemId(item));
    }

    @Override
    public void onRetry() {
        // Selects the data's current tournament as soon as a notification with data is available.
        final Subscription subscription = model.observeTournaments()
                .filter(notification -> notification.getData() != null)
                .take(1)
                .observeOn(Transformers.getMainThreadScheduler())
                .subscribe(notification -> selectTournament(notification.getData().getCurrentTournamentId()), ObservableUtils::ignoreError);
        disposables.add(subscription);
    }

    @Override
    public void start() {
        subscribe();
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void onRefresh() {
        model.refresh();
    }

    @Override
    public void onCloseClicked() {
        // Records the skip, then moves on; outside setup mode openSetup does nothing.
        toolbarState.clickSkip();
        view.openSetup();
    }

    /**
     * Pairs one notification with the selected id for combineLatest.
     */
    private static class TournamentState {
        private final DataNotification<TournamentsData> notification;
        private int selectedId;

        public TournamentState(DataNotification<TournamentsData> notification, int selectedId) {
            this.notification = notification;
            this.selectedId = selectedId;
        }
    }
}
