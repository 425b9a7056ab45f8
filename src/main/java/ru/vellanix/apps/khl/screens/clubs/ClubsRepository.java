/*
 * Loads the teams and keeps the chosen conference for the clubs screen, publishing both through
 * BehaviorRelays so a new subscriber gets the latest value at once. start runs the first load only
 * once. requestTeams publishes a loading state and then asks the network again. Each load sorts
 * the teams and turns success or failure into a TeamsDataNotification on the main thread, so the
 * stream never ends with an error.
 */
package ru.vellanix.apps.khl.screens.clubs;

import rx.android.schedulers.AndroidSchedulers;
import optional.OptionalObject;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import network.NetworkClient;

import rx.ObservableUtils;
import rx.SerialSubscription;

import ru.vellanix.apps.khl.model.Conference;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.TeamComparator;

import rx.Subscription;
import rx.Observable;
import rx.Single;


final class ClubsRepository implements ClubsInteractor {

    private final NetworkClient repository;
    private final TeamComparator teamComparator = new TeamComparator();
    private final SerialSubscription disposables = new SerialSubscription();
    /**
     * Starts as a notification with neither teams nor error, which the presenter shows as loading.
     */
    private final BehaviorRelay<TeamsDataNotification> teamsSubject =
            BehaviorRelay.create(new TeamsDataNotification(null, null));
    private final BehaviorRelay<OptionalObject<Conference>> conferenceSubject = BehaviorRelay.create(OptionalObject.empty());
    /**
     * Cleared on the first start call, so later start calls do not load again.
     */
    private boolean notStarted = true;

    public ClubsRepository(NetworkClient repository) {
        this.repository = repository;
    }

    private void loadTeams() {
        // A load is skipped while disposables reports an active subscription.
        if (disposables.isSubscribed()) {
            return;
        }

        // Sorting runs before observeOn, on whatever thread getTeams emits on; onErrorReturn turns
        // a failure into a notification carrying the error.
        Single<TeamsDataNotification> single = repository.getTeams()
                .map((teams) -> (List<Team>) sortTeams(teams))
                .observeOn(AndroidSchedulers.mainThread())
                .map((teams) -> new TeamsDataNotification(teams, null))
                .onErrorReturn((th) -> new TeamsDataNotification(null, th));

        Subscription disposable = single.subscribe(teamsSubject::call, ObservableUtils::ignoreError);
        disposables.replace(disposable);
    }

    private List sortTeams(List teams) {
        // Sorts a copy with TeamComparator, so the list from the network is left unchanged.
        ArrayList<Team> result = new ArrayList<Team>(teams);
        Collections.sort(result, teamComparator);
        return result;
    }

    @Override
    public Observable<TeamsDataNotification> observeTeamsData() {
        return teamsSubject;
    }

    @Override
    public void requestTeams() {
        // The loading notification goes out first, so subscribers see the spinner before the new
        // result or error.
        teamsSubject.call(new TeamsDataNotification(null, null));
        loadTeams();
    }

    @Override
    public Set<Conference> collectConferences(List<Team> teams) {
        // Teams whose conference key is null are skipped; an empty list gives an empty set, which
        // makes the presenter leave the selection null.
        EnumSet<Conference> result = EnumSet.noneOf(Conference.class);
        Iterator<Team> iterator = teams.iterator();
        while (iterator.hasNext()) {
            Team team = iterator.next();
            if (team.getConferenceKey() != null) {
                result.add(team.getConferenceKey());
            }
        }
        return result;
    }

    @Override
    public void setConference(Conference conference) {
        // Null is stored as an empty OptionalObject, which the presenter treats as "no conference
        // chosen".
        conferenceSubject.call((conference == null) ? OptionalObject.<Conference>empty() :
                new OptionalObject<>(conference));
    }

    @Override
    public Observable<OptionalObject<Conference>> observeConference() {
        return conferenceSubject;
    }

    @Override
    public List<Team> filterByConference(List<Team> teams, Conference conference) {
        // Null returns the input list itself, unfiltered.
        if (conference == null) {
            return teams;
        }

        // toList always emits exactly one list, empty if nothing matches, so last() returns it
        // instead of failing.
        return Observable.from(teams)
                .filter((team) -> team.getConferenceKey() == conference)
                .toList()
                .toBlocking()
                .last();
    }

    @Override
    public void start() {
        if (notStarted) {
            notStarted = false;
            loadTeams();
        }
    }

    @Override
    public void stop() {}
}
