/*
 * Holds the statistics screen's state and loads leader nominations for it. After start, team ids
 * from the settings provider are resolved to Team objects and combined with the selected
 * nominations. Each combination that differs from the last applied filters triggers a leaders
 * request. Loading, results and errors reach observers through three relays that always hold a
 * latest value: leaders, nominations (all names plus the selection) and selected teams.
 */
package ru.vellanix.apps.khl.screens.statistics;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.model.LeadersNomination;
import ru.vellanix.apps.khl.model.Team;
import network.NetworkClient;
import ru.vellanix.apps.khl.utils.Lists;
import rx.SerialSubscription;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class StatisticsModel {

    private final KhlClient mClient;
    private final StatisticsSettingsProvider mSettingsProvider;
    private final NetworkClient mTeamProvider;

    private boolean mIsStarted;

    private final SerialSubscription mLeadersSubscription = new SerialSubscription();
    private final SerialSubscription mFiltersSubscription = new SerialSubscription();

    private final BehaviorRelay<Nominations> mNominationsRelay = BehaviorRelay.create();
    private final BehaviorRelay<LeadersNotification> mLeadersNotificationRelay = BehaviorRelay.create();
    private final BehaviorRelay<List<Team>> mSelectedTeamRelay = BehaviorRelay.create();

    /**
     * Team ids and nomination names from the last filters that triggered a load; onFiltersUpdate
     * compares new filters against them.
     */
    private Set<Integer> mTeamIds = Collections.emptySet();

    private Set<String> mFilterNominations = Collections.emptySet();

    public StatisticsModel(KhlClient client, StatisticsSettingsProvider settingsProvider, NetworkClient teamProvider) {
        mClient = client;
        mSettingsProvider = settingsProvider;
        mTeamProvider = teamProvider;

        // Seeding both relays means getValue() is never null in reload, onFiltersUpdate or the
        // publish methods. Leaders and error both null is the loading state, and an empty
        // selection means no nomination filter.
        mLeadersNotificationRelay.call(new LeadersNotification(null, null));
        mNominationsRelay.call(new Nominations(null, Collections.emptySet()));
    }

    public void start() {
        mIsStarted = true;

        subscribeFilters();
    }

    public void stop() {
        mIsStarted = false;
        // Only the filter stream is disposed; a leaders request already in flight is not disposed
        // here.
        mFiltersSubscription.dispose();
    }

    public void reload() {
        if (!mIsStarted) {
            return;
        }
        // If the filter stream is not subscribed, it is rebuilt and its first emission decides
        // whether to load. Otherwise leaders are requested again with the applied team ids and the
        // current selection.
        if (!mFiltersSubscription.isSubscribed()) {
            subscribeFilters();
        } else {
            loadLeaders(mTeamIds, mNominationsRelay.getValue().getSelectedNominations());
        }
    }

    public Observable<Nominations> nominations() {
        return mNominationsRelay;
    }

    public Observable<LeadersNotification> leadersNotification() {
        return mLeadersNotificationRelay;
    }

    public Observable<List<Team>> selectedTeams() {
        return mSelectedTeamRelay;
    }

    public void setSelectedNominations(Set<String> newSelection) {
        publishSelectedNominations(newSelection);
    }

    private void subscribeFilters() {
        if (mFiltersSubscription.isSubscribed()) {
            return;
        }

        Observable<Set<Integer>> idsOs = mSettingsProvider.teams();
        Observable<TeamsData> teamsOs = idsOs.flatMapSingle(this::teams);

        Observable<Set<String>> nominationsOs = selectedNominations();

        // combineLatest emits only after both sources have emitted. The nominations relay is
        // seeded, so the first filters arrive when the first team lookup completes.
        Observable<Filters> filterOs = Observable.combineLatest(teamsOs, nominationsOs,
                Filters::new);

        Subscription subscription = filterOs
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFiltersUpdate, this::onFiltersUpdateError);

        mFiltersSubscription.replace(subscription);
    }

    /**
     * Emits a selection only when it differs by equals from the previous one, so
     * publishAllNominations, which keeps the same selected set, does not retrigger filtering.
     */
    private Observable<Set<String>> selectedNominations() {
        return mNominationsRelay.map(Nominations::getSelectedNominations)
                .distinctUntilChanged();
    }

    /**
     * Example: ids {1, 5}, with all teams having ids 1, 2 and 3, gives teams [team 1] while ids
     * stays {1, 5}. The full id set is later used for the leaders request.
     */
    private Single<TeamsData> teams(Set<Integer> ids) {
        return mTeamProvider.getAllTeams()
                .observeOn(Schedulers.computation())
                .flatMapObservable(Observable::from)
                .filter((team -> ids.contains(team.getId())))
                .toList()
                .toSingle()
                .map(teams -> new TeamsData(ids, teams));
    }

    private void onFiltersUpdate(Filters filters) {
        Set<Integer> ids = filters.teamsData.ids;

        // No leaders are held before the first successful load, so the first filters always
        // trigger one, even when they match the initial empty sets.
        boolean hasData = mLeadersNotificationRelay.getValue().getLeaders() != null;

        // Sets are compared by size plus containsAll, so {1, 2} then {2, 1} is unchanged, while
        // {1, 2} then {1, 3} is changed.
        boolean teamsChanged = ids.size() != mTeamIds.size() || !ids.containsAll(mTeamIds);
        boolean nominationsChanged = mFilterNominations.size() != filters.selectedNominations.size()
                || !mFilterNominations.containsAll(filters.selectedNominations);

        if (teamsChanged || nominationsChanged || !hasData) {
            mFilterNominations = filters.selectedNominations;
            mTeamIds = filters.teamsData.ids;
            mSelectedTeamRelay.call(filters.teamsData.teams);
            loadLeaders(filters.teamsData.ids, filters.selectedNominations);
        }
    }

    private void onFiltersUpdateError(Throwable throwable) {
        // A failure in the filter chain ends that stream and any pending leaders request.
        // Observers get the error and the nominations list is cleared, while the selection is
        // kept.
        mFiltersSubscription.dispose();
        mLeadersSubscription.dispose();
        mLeadersNotificationRelay.call(new LeadersNotification(null, throwable));
        publishAllNominations(null);
    }

    private void loadLeaders(Set<Integer> teamIds, Set<String> nominations) {
        // An empty team set is passed to the client as null rather than as an empty set.
        Set<Integer> idsToRequest = teamIds.isEmpty() ? null : teamIds;
        mLeadersNotificationRelay.call(new LeadersNotification(null, null));

        // A loading notification is published first. The request runs on the io scheduler, so
        // buildLeadersData runs there too, and only the results move to the main thread. Filtering
        // uses the nominations passed in, not the selection at response time.
        Subscription subscription = mClient.leaders(idsToRequest)
                .subscribeOn(Schedulers.io())
                .map((nominationsData) -> buildLeadersData(nominationsData, nominations))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLeadersDataUpdated, this::onLeadersDataReceiveError);
        mLeadersSubscription.replace(subscription);
    }

    private void onLeadersDataUpdated(LeadersData data) {
        mLeadersSubscription.dispose();
        LeadersNotification notification = new LeadersNotification(data.leaders, null);
        mLeadersNotificationRelay.call(notification);
        // Names from the whole response become the available nominations, while the user's
        // selection is kept.
        publishAllNominations(data.allNominations);
    }

    private void onLeadersDataReceiveError(Throwable throwable) {
        mLeadersSubscription.dispose();
        LeadersNotification notification = new LeadersNotification(null, throwable);
        mLeadersNotificationRelay.call(notification);
        publishAllNominations(null);
    }

    private LeadersData buildLeadersData(LeadersNomination[] allNominations,
                                         Set<String> targetNominations) {

        // Names are taken from the whole response before filtering, so every nomination stays
        // selectable.
        List<String> nominationNames = getNominations(allNominations);
        List<LeadersNomination> filteredLeaders = filterNominations(allNominations, targetNominations);
        return new LeadersData(filteredLeaders, nominationNames);
    }

    private static List<LeadersNomination> filterNominations(LeadersNomination[] nominations,
                                                             Set<String> targetedNominations) {
        if (targetedNominations == null || targetedNominations.isEmpty()) {
            return Lists.from(nominations);
        }
        // Example: names [Goals, Assists, Goals] with selection {Goals} keep both Goals entries,
        // in their original order.
        List<LeadersNomination> filtered = Observable.from(nominations)
                .filter(nomination -> targetedNominations.contains(nomination.getName()))
                .toList()
                .toBlocking()
                .single();
        return filtered;
    }

    private static List<String> getNominations(LeadersNomination[] nominations) {
        // Keeps first-seen order without repeats, e.g. [Goals, Assists, Goals] gives [Goals,
        // Assists].
        return Observable.from(nominations)
                .map(LeadersNomination::getName)
                .distinct()
                .toList()
                .toBlocking()
                .single();
    }

    private void publishAllNominations(List<String> allNominations) {
        Nominations old = mNominationsRelay.getValue();
        Set<String> selectedNominations = old.getSelectedNominations();
        Nominations updated = new Nominations(allNominations, selectedNominations);
        mNominationsRelay.call(updated);
    }

    private void publishSelectedNominations(Set<String> newSelection) {
        Nominations old = mNominationsRelay.getValue();

        Set<String> selectedNominations = old.getSelectedNominations();

        int size1 = selectedNominations == null ? 0 : selectedNominations.size();
        int size2 = newSelection == null ? 0 : newSelection.size();
        // Example: current {A, B} and new {B, A} match in size and containment, so nothing is
        // published; {A} against {A, B} differs in size, so it is published.
        boolean changed = size1 != size2 || !newSelection.containsAll(selectedNominations);

        if (!changed) {
            return;
        }

        List<String> allNominations = old.getAllNominations();
        Nominations updated = new Nominations(allNominations, newSelection);
        mNominationsRelay.call(updated);
    }

    /**
     * Result of one leaders request: the filtered nominations and the distinct names of every
     * nomination in the response.
     */
    private static final class LeadersData {
        final List<LeadersNomination> leaders;
        final List<String> allNominations;

        public LeadersData(List<LeadersNomination> leaders, List<String> nominations) {
            this.leaders = leaders;
            this.allNominations = nominations;
        }
    }

    private static class TeamsData {
        Set<Integer> ids;
        List<Team> teams;

        public TeamsData(Set<Integer> ids, List<Team> teams) {
            this.ids = ids;
            this.teams = teams;
        }
    }

    private static final class Filters {
        final TeamsData teamsData;
        final Set<String> selectedNominations;

        public Filters(TeamsData ids, Set<String> selectedNominations) {
            this.teamsData = ids;
            this.selectedNominations = selectedNominations;
        }
    }
}
