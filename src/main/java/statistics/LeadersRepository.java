/*
 * Drives the leaders data for the statistics screen. start subscribes to the cached team choice,
 * turns each id set into Team objects from the network, and asks for leaders when the ids change
 * or no data is shown yet. Results land in three behavior relays, so a late subscriber still gets
 * the latest filter, load result and teams. The nomination filter is applied locally to each load,
 * using the filter read when that load began. stop cancels both streams, and results are delivered
 * on the main thread.
 */
package statistics;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.api.KhlRepository;
import network.NetworkClient;
import ru.vellanix.apps.khl.model.LeadersNomination;
import ru.vellanix.apps.khl.model.Team;
import rx.Observable;
import rx.SerialSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * League leaders for the statistics screen: loads the nominations for the teams chosen in the
 * cache, keeps the nomination filter, and publishes the chosen teams.
 */
final class LeadersRepository {
    private final KhlRepository repository;
    private final StatisticsCache cache;
    private final NetworkClient networkClient;

    private final SerialSubscription filtersSubscription = new SerialSubscription();
    private final SerialSubscription leadersSubscription = new SerialSubscription();
    private final BehaviorRelay<Nominations> nominations =
            BehaviorRelay.create(new Nominations(null, Collections.emptySet()));
    /**
     * Both fields null is the loading state.
     */
    private final BehaviorRelay<LoadResult> statistics = BehaviorRelay.create(new LoadResult(null, null));
    private final BehaviorRelay<List<Team>> teams = BehaviorRelay.create();
    /**
     * The ids of the last load; an empty set asks for leaders of all teams.
     */
    private Set<Integer> teamIds = Collections.emptySet();
    private boolean started;

    LeadersRepository(KhlRepository repository, StatisticsCache cache, NetworkClient networkClient) {
        this.repository = repository;
        this.cache = cache;
        this.networkClient = networkClient;
    }

    public void start() {
        started = true;
        if (!filtersSubscription.isSubscribed()) {
            // switchMap drops a pending team lookup when a newer id set arrives, and the array
            // carries the ids together with their teams to the main thread.
            filtersSubscription.replace(cache.teams()
                    .switchMap(ids -> selectedTeams(ids).map(list -> new Object[]{ids, list}))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pair -> onTeamsChanged((Set<Integer>) pair[0], (List<Team>) pair[1]),
                            this::onError));
        }
    }

    public void stop() {
        started = false;
        filtersSubscription.dispose();
        leadersSubscription.dispose();
    }

    /** Loads again after an error. */
    public void retry() {
        // After an error no data is shown, so restarting makes onTeamsChanged load again even when
        // the ids are unchanged.
        if (started) {
            stop();
            start();
        }
    }

    public void setFilter(Set<String> selected) {
        Nominations current = nominations.getValue();
        nominations.call(new Nominations(current.getAllNominations(), selected));
        // While a load runs, with both fields null, the filter is only stored here and no new load
        // starts.
        if (statistics.getValue().getData() != null || statistics.getValue().getError() != null) {
            loadLeaders();
        }
    }

    public Observable<Nominations> nominations() {
        return nominations;
    }

    public Observable<LoadResult> statistics() {
        return statistics;
    }

    public Observable<List<Team>> teams() {
        return teams;
    }

    private Observable<List<Team>> selectedTeams(Set<Integer> ids) {
        // Keeps only the teams whose ids are in the set: ids {5} picks the team with id 5, and an
        // empty set gives an empty list.
        return networkClient.getTeams()
                .subscribeOn(Schedulers.io())
                .map(all -> {
                    List<Team> result = new ArrayList<>();
                    for (Object team : (List) all) {
                        if (ids.contains(((Team) team).getId())) {
                            result.add((Team) team);
                        }
                    }
                    return result;
                })
                .toObservable();
    }

    private void onTeamsChanged(Set<Integer> ids, List<Team> selected) {
        teams.call(selected);
        // Teams are always republished. For example, ids {5} arriving again while data is shown
        // trigger no reload, while new ids or a missing result do.
        if (!ids.equals(teamIds) || statistics.getValue().getData() == null) {
            teamIds = ids;
            loadLeaders();
        }
    }

    private void onError(Throwable error) {
        // An error in the team stream ends that subscription until retry or start subscribes
        // again.
        filtersSubscription.dispose();
        statistics.call(new LoadResult(null, error));
    }

    private void loadLeaders() {
        // The filter is read now, so the load is filtered by the selection in force when it began.
        Set<String> selected = nominations.getValue().getSelectedNominations();
        statistics.call(new LoadResult(null, null));
        // An empty id set is sent as null; replace drops any load still running.
        leadersSubscription.replace(repository.getLeaders(teamIds.isEmpty() ? null : teamIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(all -> onLeadersLoaded((LeadersNomination[]) all, selected), error -> onLeadersError((Throwable) error)));
    }

    /** Keeps the nominations named in the filter, or all of them when the filter is empty. */
    private void onLeadersLoaded(LeadersNomination[] all, Set<String> selected) {
        // The load is complete, so its subscription is released.
        leadersSubscription.dispose();
        Set<String> names = new LinkedHashSet<>();
        List<LeadersNomination> shown = new ArrayList<>();
        for (LeadersNomination nomination : all) {
            names.add(nomination.getName());
            // With selected {"Goals"}, only the nomination named Goals is shown, and an empty or
            // null filter shows all; names still collects every name, deduplicated in server
            // order, for the filter options.
            if (selected == null || selected.isEmpty() || selected.contains(nomination.getName())) {
                shown.add(nomination);
            }
        }
        nominations.call(new Nominations(new ArrayList<>(names), selected));
        statistics.call(new LoadResult(shown, null));
    }

    private void onLeadersError(Throwable error) {
        leadersSubscription.dispose();
        statistics.call(new LoadResult(null, error));
    }
}
