/*
 * Drives the player search screen: it watches the selected team ids from SearchSettings, resolves
 * them to Team objects, loads and caches the player list once, filters it by team set and name
 * query, and publishes each outcome as a ModelState through a BehaviorRelay. start subscribes to
 * the team settings, and each new team set goes through applyFilter, which stores the filter teams
 * and starts a search. A search loads and filters off the main thread, is kept in
 * searchSubscriptions through replace, and ends in onSearchResult or onSearchError. stop disposes
 * only loadSubscriptions, so a search already running may still publish.
 */
package ru.vellanix.apps.khl.screens.search;

import com.jakewharton.rxrelay.BehaviorRelay;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import network.NetworkClient;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.utils.function.Consumer;

import rx.SerialSubscription;

import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.AppUtils;

import rx.Observable;
import rx.Single;
import rx.Subscription;

final class PlayerSearchPresenter implements PlayersInteractor {

    /**
     * Pairs the selected team id set with the Team objects it matched, so applyFilter gets both
     * from one emission.
     */
    private static class FilterResult {

        Set teams;
        List players;

        public FilterResult(@NonNull Set teams, @NonNull List players) {

            this.teams = teams;
            this.players = players;
        }
    }

    /**
     * Holds the latest ModelState and replays it to each new observer of observePlayers; the
     * constructor seeds it with an in-progress state.
     */
    @NonNull
    private final BehaviorRelay state;
    private final PlayersLoader teamRepository;
    private final PlayerMapper playerMapper;
    private final SearchSettings settings;
    private final NetworkClient teamsSource;

    @NonNull
    private final SerialSubscription loadSubscriptions;
    @NonNull
    private final SerialSubscription searchSubscriptions;
    /**
     * Guards items, which setItems writes from the loading pipeline off the main thread and
     * cachedItems reads at subscription time.
     */
    @NonNull
    private final Object lock;

    /**
     * Set by start and cleared by stop; clearSearch does nothing while it is false.
     */
    private boolean started;
    /**
     * Full mapped player list, cached after the first load; while it is null, mergeItems loads
     * from the repository.
     */
    @Nullable
    private List items;
    /**
     * Team ids currently applied; it starts as PlayerFilter.NO_TEAMS, so any non-empty first
     * selection counts as a change.
     */
    @NonNull
    private Set teamIds;
    @Nullable
    private String query;

    public PlayerSearchPresenter(@NonNull PlayersLoader teamRepository, @NonNull PlayerMapper playerMapper, @NonNull SearchSettings settings, @NonNull NetworkClient teamsSource) {
        this.state = BehaviorRelay.create();
        this.loadSubscriptions = new SerialSubscription();
        this.searchSubscriptions = new SerialSubscription();
        this.lock = new Object();
        this.teamIds = PlayerFilter.NO_TEAMS;

        this.teamRepository = teamRepository;
        this.playerMapper = playerMapper;
        this.settings = settings;
        this.teamsSource = teamsSource;
        // Publishes an in-progress state at once, so observers see loading before any data
        // arrives.
        updateState((b) -> ((ModelState.ModelStateBuilder) b).setInProgress(true));
    }

    private void showError(@NonNull Throwable e) {
        this.loadSubscriptions.dispose();
        this.searchSubscriptions.dispose();
        updateState(b -> ((ModelState.ModelStateBuilder) b).setInProgress(false).setError(e).setFilterTeams(null).setPlayerItems(null));
    }

    private void applyFilter(@NonNull FilterResult result) {
        Set newPlayers = result.teams;
        // A null item list means no search has finished, so the filter is applied even when the
        // team set is unchanged. Otherwise equal size plus containsAll means the same ids: {2,1}
        // after {1,2} is skipped, while {1,3} after {1,2} triggers a search.
        boolean inProgress = ((ModelState) state.getValue()).getPlayerItems() == null ? true : false;
        // try to avoid unnecessary reloads
        if (newPlayers.size() != teamIds.size() || !newPlayers.containsAll(teamIds) || inProgress) {
            teamIds = result.teams;
            updateState((b) -> ((ModelState.ModelStateBuilder) b).setFilterTeams(result.players));

            search(query, teamIds);
        }
    }

    private Observable loadTeams() {
        // Loads players from the repository, maps them to PlayerItems and caches the list through
        // setItems, so later searches reuse it through cachedItems.
        return teamRepository.loadPlayers()
                .map(teamPlayers -> playerMapper.toPlayerItems((List) teamPlayers))
                .doOnNext(playerItems -> setItems((List) playerItems));
    }

    private void load() {
        // Keeps load from adding a second settings subscription when it is called again, e.g. from
        // clearSearch.
        if (!loadSubscriptions.isSubscribed()) {
            // Each team set from the settings is resolved to Team objects with flatMapSingle, then
            // applyFilter or showError runs on the main thread, where teamIds and query are read
            // and written.
            Subscription sub = settings.observeTeams()
                    .flatMapSingle(teams -> filteredTeams((Set) teams))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> applyFilter((FilterResult) result),
                            err -> showError((Throwable) err));
            loadSubscriptions.replace(sub);
        }
    }

    private Single filteredTeams(@NonNull Set teamIds) {
        // Fetches all teams and keeps those whose id is in teamIds; e.g. ids {3} against teams 1
        // to 5 gives a one-element list, and an empty id set gives an empty list.
        return teamsSource.getTeams()
                .observeOn(Schedulers.computation())
                .flatMapObservable(teams -> Observable.from((Iterable) teams))
                .filter(item -> teamIds.contains(((Team) item).getId()))
                .toList()
                .toSingle()
                .map(list -> new FilterResult(teamIds, (List) list));
    }

    private void updateState(@NonNull Consumer updater) {
        // Read, copy and publish happen under the relay's monitor, so two updates from different
        // threads cannot both start from the same old state and lose one change.
        synchronized (state) {
            ModelState.ModelStateBuilder builder;
            ModelState state = (ModelState) this.state.getValue();
            // Null only before anything is published, which is the case for the constructor's
            // first call.
            if (state == null) {
                builder = new ModelState.ModelStateBuilder();
            } else {
                builder = state.toBuilder();
            }

            updater.accept(builder);

            state = builder.build();
            this.state.call(state);
        }
    }

    private void setItems(@NonNull List items) {
        synchronized (lock) {
            this.items = items;
        }
    }

    private List filter(@Nullable List playerItems, @Nullable String query, @NonNull Set mustPlay) {
        // PlayerFilter treats only its own NO_TEAMS instance as "no filter", so the settings'
        // empty set is swapped for it here.
        if (mustPlay == SearchSettings.NO_TEAMS) {
            mustPlay = PlayerFilter.NO_TEAMS;
        }
        return PlayerFilter.filterPlayers(query, playerItems, mustPlay);
    }

    private Observable cachedItems() {
        // defer reads items when the search subscribes rather than when the Observable is built,
        // so a search started after the first load finds the cache.
        return Observable.defer(() -> {
            synchronized (lock) {
                return items == null ? Observable.empty() : Observable.just(items);
            }
        });
    }

    private Observable mergeItems() {
        // Uses the cached list when there is one and falls back to loading from the repository
        // only when the cache is empty.
        return cachedItems().switchIfEmpty(loadTeams());
    }

    private void search(@Nullable String query, @NonNull Set mustPlay) {
        // Before filtering, error is cleared and results become an empty list, not null, so
        // observers see no stale results during the search.
        updateState((b -> ((ModelState.ModelStateBuilder) b).setInProgress(true)
                .setError(null)
                .setPlayerItems(Collections.emptyList())
        ));
        // Loading runs on the io scheduler and filtering on the computation scheduler, so
        // onSearchResult and onSearchError, and their updateState calls, run off the main thread.
        Subscription sub = mergeItems()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(items -> filter((List) items, query, mustPlay))
                .subscribe(items -> onSearchResult((List) items), err -> onSearchError((Throwable) err));
        searchSubscriptions.replace(sub);
    }

    private void onSearchError(Throwable e) {
        searchSubscriptions.dispose();
        updateState(b -> ((ModelState.ModelStateBuilder) b).setInProgress(false).setError(e));
    }

    private void onSearchResult(@NonNull List result) {
        searchSubscriptions.dispose();
        updateState(b -> ((ModelState.ModelStateBuilder) b).setInProgress(false)
                .setPlayerItems(result)
                .setError(null)
        );
    }

    @Override
    public void clearSearch() {

        // With no settings subscription the whole pipeline restarts; otherwise only the search
        // reruns with the stored query and team ids.
        if (started) {
            if (!loadSubscriptions.isSubscribed()) {
                load();
            } else {
                this.search(this.query, this.teamIds);
            }
        }
    }

    @Override
    public Observable observePlayers() {
        return state.onBackpressureLatest();
    }

    @Override
    public boolean applyQuery(String newQuery) {

        // Empty text becomes null, so "" and null count as the same query and a switch between
        // them triggers no search.
        String searchQuery = TextUtils.isEmpty(newQuery) ? null : newQuery;
        if (AppUtils.areEqual(this.query, searchQuery) == false) {
            this.query = searchQuery;

            // Before loading starts the query is only stored; the next applyFilter searches with
            // it.
            if (this.loadSubscriptions.isSubscribed()) {
                this.search(newQuery, this.teamIds);
            }

            // Returns true whenever the query changed, whether or not a search was started.
            return true;
        }

        return false;
    }

    @Override
    public void start() {

        this.started = true;
        this.load();
    }

    @Override
    public void stop() {
        this.started = false;
        this.loadSubscriptions.dispose();
    }

}
