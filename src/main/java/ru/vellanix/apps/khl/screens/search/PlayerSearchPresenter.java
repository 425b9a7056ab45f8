package ru.vellanix.apps.khl.screens.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import network.NetworkClient;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import l9.c_2;

import rx.l_2;

import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.AppUtils;

import x9.e_2;
import x9.i_2;
import x9.m_2;

/**
 * Ties together the player list, the team filter from settings and the text query. Every change is
 * published as a new ModelState.
 */
final class PlayerSearchPresenter implements PlayersInteractor {

    /**
     * Pairs the requested team ids with the Team objects that were found for them.
     */
    private static class FilterResult {

        Set teams;
        List players;

        public FilterResult(@NonNull Set teams, @NonNull List players) {

            this.teams = teams;
            this.players = players;
        }
    }

    @NonNull
    private final F4.a_2 state;
    private final PlayersLoader teamRepository;
    private final PlayerMapper playerMapper;
    private final SearchSettings settings;
    private final NetworkClient teamsSource;

    @NonNull
    private final l_2 loadSubscriptions;
    @NonNull
    private final l_2 searchSubscriptions;
    @NonNull
    private final Object lock;

    private boolean started;
    @Nullable
    private List items;
    @NonNull
    private Set teamIds;
    @Nullable
    private String query;

    public PlayerSearchPresenter(@NonNull PlayersLoader teamRepository, @NonNull PlayerMapper playerMapper, @NonNull SearchSettings settings, @NonNull NetworkClient teamsSource) {
        this.state = F4.a_2.f1();
        this.loadSubscriptions = new l_2();
        this.searchSubscriptions = new l_2();
        this.lock = new Object();
        // Starts with no team filter. The first filter result still starts a search because player
        // items are null at that point.
        this.teamIds = PlayerFilter.NO_TEAMS;

        this.teamRepository = teamRepository;
        this.playerMapper = playerMapper;
        this.settings = settings;
        this.teamsSource = teamsSource;
        // The screen shows progress until the first filter result or error arrives.
        updateState((b) -> ((ModelState.ModelStateBuilder) b).setInProgress(true));
    }

    private void showError(@NonNull Throwable e) {
        this.loadSubscriptions.a();
        this.searchSubscriptions.a();
        // Player items go back to null, so the next filter result starts a search even if the team
        // set is unchanged.
        updateState(b -> ((ModelState.ModelStateBuilder) b).setInProgress(false).setError(e).setFilterTeams(null).setPlayerItems(null));
    }

    private void applyFilter(@NonNull FilterResult result) {
        Set newPlayers = result.teams;
        // Null player items mean no search has started since construction or since the last load
        // error.
        boolean inProgress = ((ModelState) state.i1()).getPlayerItems() == null ? true : false;
        // try to avoid unnecessary reloads
        if (newPlayers.size() != teamIds.size() || !newPlayers.containsAll(teamIds) || inProgress) {
            // Equal sets in any order are skipped, so {1,2} after {2,1} starts no new search.
            teamIds = result.teams;
            updateState((b) -> ((ModelState.ModelStateBuilder) b).setFilterTeams(result.players));

            // Uses the stored query, so a filter change keeps the current search text.
            search(query, teamIds);
        }
    }

    /**
     * Loads and maps the players, then caches the mapped list in items for later searches.
     */
    private e_2 loadTeams() {
        return teamRepository.loadPlayers()
                .d0(teamPlayers -> playerMapper.toPlayerItems((List) teamPlayers))
                .J(playerItems -> setItems((List) playerItems));
    }

    private void load() {
        if (!loadSubscriptions.b()) {
            m_2 sub = settings.observeTeams()
                    .S(teams -> filteredTeams((Set) teams))
                    .i0(z9.a_2.b())
                    .D0(result -> applyFilter((FilterResult) result),
                            err -> showError((Throwable) err));
            loadSubscriptions.c(sub);
        }
    }

    /**
     * Ids with no matching team are dropped from the team list but kept in the returned set.
     */
    private i_2 filteredTeams(@NonNull Set teamIds) {
        return teamsSource.getTeams()
                .q(L9.a_2.a())
                .k(teams -> e_2.U((Iterable) teams))
                .O(item -> teamIds.contains(((Team) item).getId()))
                .Y0()
                .Z0()
                .o(list -> new FilterResult(teamIds, (List) list));
    }

    /**
     * Serialised on state so that each updater builds on the latest snapshot. The first call finds
     * no state and starts from an empty builder.
     */
    private void updateState(@NonNull c_2 updater) {
        synchronized (state) {
            ModelState.ModelStateBuilder builder;
            ModelState state = (ModelState) this.state.i1();
            if (state == null) {
                builder = new ModelState.ModelStateBuilder();
            } else {
                builder = state.toBuilder();
            }

            updater.accept(builder);

            state = builder.build();
            this.state.b(state);
        }
    }

    /**
     * Guarded by lock, matching the read in cachedItems.
     */
    private void setItems(@NonNull List items) {
        synchronized (lock) {
            this.items = items;
        }
    }

    private List filter(@Nullable List playerItems, @Nullable String query, @NonNull Set mustPlay) {
        // PlayerFilter checks its own NO_TEAMS by identity, so the settings constant is mapped
        // onto it.
        if (mustPlay == SearchSettings.NO_TEAMS) {
            mustPlay = PlayerFilter.NO_TEAMS;
        }
        return PlayerFilter.filterPlayers(query, playerItems, mustPlay);
    }

    /**
     * Deferred, so items is read at subscription time. Emits the cached list if there is one,
     * otherwise nothing.
     */
    private e_2 cachedItems() {
        return e_2.x(() -> {
            synchronized (lock) {
                return items == null ? e_2.M() : e_2.a0(items);
            }
        });
    }

    private e_2 mergeItems() {
        return cachedItems().I0(loadTeams());
    }

    private void search(@Nullable String query, @NonNull Set mustPlay) {
        // An empty list rather than null marks a started search, which applyFilter then does not
        // treat as in progress.
        updateState((b -> ((ModelState.ModelStateBuilder) b).setInProgress(true)
                .setError(null)
                .setPlayerItems(Collections.emptyList())
        ));
        m_2 sub = mergeItems()
                .G0(L9.a_2.d())
                .i0(L9.a_2.a())
                .d0(items -> filter((List) items, query, mustPlay))
                .D0(items -> onSearchResult((List) items), err -> onSearchError((Throwable) err));
        searchSubscriptions.c(sub);
    }

    private void onSearchError(Throwable e) {
        searchSubscriptions.a();
        updateState(b -> ((ModelState.ModelStateBuilder) b).setInProgress(false).setError(e));
    }

    private void onSearchResult(@NonNull List result) {
        searchSubscriptions.a();
        updateState(b -> ((ModelState.ModelStateBuilder) b).setInProgress(false)
                .setPlayerItems(result)
                .setError(null)
        );
    }

    @Override
    public void clearSearch() {

        // Does nothing before start or after stop.
        if (started) {
            if (!loadSubscriptions.b()) {
                load();
            } else {
                this.search(this.query, this.teamIds);
            }
        }
    }

    @Override
    public e_2 observePlayers() {
        return state.l0();
    }

    @Override
    public boolean applyQuery(String newQuery) {

        // Null and empty queries count as the same, so clearing an already empty box returns
        // false.
        String searchQuery = TextUtils.isEmpty(newQuery) ? null : newQuery;
        if (AppUtils.areEqual(this.query, searchQuery) == false) {
            this.query = searchQuery;

            if (this.loadSubscriptions.b()) {
                // Passing newQuery rather than searchQuery gives the same result, because
                // filterPlayers treats an empty string like null.
                this.search(newQuery, this.teamIds);
            }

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
        // Clears the flag so clearSearch does nothing until the next start.
        this.started = false;
        this.loadSubscriptions.a();
    }

}
