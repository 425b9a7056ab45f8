/*
 * Presenter for the players search screen. While started it subscribes to the interactor's state
 * stream and turns each ModelState into view calls for the team logo, the query field's enabled
 * state and one of the loading, empty, content or error displays. Query edits and retries go to
 * the interactor, and filter and player clicks go to the router. needsRefresh records that the
 * list should jump to its top on the next successful render.
 */
package ru.vellanix.apps.khl.screens.search;

import rx.android.schedulers.AndroidSchedulers;
import java.util.List;

import java.util.Objects;

import ru.vellanix.apps.khl.router.KhlRouter;

import rx.subscriptions.CompositeSubscription;

import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.gamer.PlayerParameters;

import errors.ErrorMapper;

import rx.Subscription;


final class PlayersSearchPresenter implements PlayersSearchActions {

    private final PlayersSearchView view;
    private final PlayersInteractor interactor;
    private final ErrorMapper errorMapper;
    /**
     * Holds the players subscription; clear in stop unsubscribes it and leaves the container
     * usable for the next start.
     */
    private CompositeSubscription disposables = new CompositeSubscription();
    private KhlRouter router;
    /**
     * Holds the last filter team list seen by renderState; a different list sets needsRefresh.
     */
    private List players;
    private boolean needsRefresh = false;

    public PlayersSearchPresenter(
            PlayersSearchView view,
            PlayersInteractor interactor,
            ErrorMapper errorMapper,
            KhlRouter eventBus
    ) {
        this.view = view;
        this.interactor = interactor;
        this.errorMapper = errorMapper;
        router = eventBus;
    }

    private void showError(Throwable error) {
        String message = errorMapper.map(error);
        view.showError(message);
    }

    private void subscribeToPlayers() {
        // observeOn moves each state onto the main thread before the view is touched.
        Subscription subscription = interactor.observePlayers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> renderState((ModelState) state));
        disposables.add(subscription);
    }

    private void unsubscribe() {
        disposables.clear();
    }

    /**
     * Example: the filter teams change from null to one team, so the logo shows that team's image
     * and needsRefresh is set; then three players with no error and no loading are shown scrolled
     * to the top, and the flag is reset. Without player items the query stays disabled and only
     * the loading, empty or error display can appear.
     */
    private void renderState(ModelState state) {
        Throwable error = state.getError();
        boolean loading = state.isInProgress();
        List players = state.getPlayerItems();
        List teams = state.getFilterTeams();
        if (!Objects.equals(this.players, teams)) {
            this.players = teams;
            needsRefresh = true;
        }
        if (teams != null && teams.size() == 1) {
            Team team = (Team) teams.get(0);
            view.showTeamLogo(team.getImage());
        } else {
            view.showDefaultLogo();
        }
        if (players == null) {
            view.setQueryEnabled(false);
            if (loading) {
                view.showLoading();
                return;
            }
            if (error == null) {
                view.showEmpty();
                return;
            }
            // An error is shown over the content state, whether or not player items exist.
            view.showContent();
            showError(error);
            return;
        }
        view.setQueryEnabled(true);
        if (loading) {
            view.showLoading();
            return;
        }
        if (error == null) {
            view.showPlayers(players, needsRefresh);
            needsRefresh = false;
            if (players.isEmpty()) {
                view.showEmpty();
                return;
            }
            view.showContent();
            return;
        }
        view.showContent();
        showError(error);
    }

    @Override
    public void onSearchTextChanged(String text) {
        // The list is marked for a scroll to the top only when applyQuery returns true.
        if (interactor.applyQuery(text)) {
            needsRefresh = true;
        }
    }

    @Override
    public void onRetryClicked() {
        interactor.clearSearch();
    }

    @Override
    public void onClearClicked() {
        view.clearQueryText();
    }

    @Override
    public void onFilterClicked() {
        router.openPlayersTeamSelector();
    }

    @Override
    public void start() {
        interactor.start();
        view.showLoading();
        view.setQueryEnabled(false);
        subscribeToPlayers();
    }

    @Override
    public void stop() {
        interactor.stop();
        unsubscribe();
    }

    @Override
    public void onPlayerClicked(PlayerItem player) {
        int playerId = player.getPlayerId();
        Team team = player.getTeam();
        PlayerParameters initialData = new PlayerParameters(playerId, team, null);
        router.openPlayer(initialData);
    }
}
