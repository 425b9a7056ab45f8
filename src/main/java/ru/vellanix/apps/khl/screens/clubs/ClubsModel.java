/*
 * Keeps the clubs screen's team list and selected conference in two BehaviorRelays, so each new
 * subscriber gets the latest value straight away. Teams come from the network client and are
 * sorted with TeamComparator. Each result or error is wrapped as a TeamsDataNotification and
 * pushed into the relay on the main thread. start triggers the first load once; forceUpdateTeams
 * first publishes an empty notification and then reloads. Conference collecting and filtering are
 * synchronous helpers over a given list.
 */
package ru.vellanix.apps.khl.screens.clubs;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.model.Conference;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.optional.OptionalField;
import network.NetworkClient;
import ru.vellanix.apps.khl.utils.TeamComparator;
import rx.ObservableUtils;
import rx.SerialSubscription;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

final class ClubsModel implements ClubsContract.Model {

    private final NetworkClient mTeamProvider;

    private final TeamComparator mTeamComparator = new TeamComparator();

    /**
     * Holds the running load; loadTeams does not start another while this one is subscribed.
     */
    private final SerialSubscription mTeamsSubscription = new SerialSubscription();

    /**
     * Starts with an empty notification (no teams, no error) until the first load delivers a
     * result.
     */
    private final BehaviorRelay<TeamsDataNotification> mTeamsRelay = BehaviorRelay.create(new TeamsDataNotification(null, null));

    private final BehaviorRelay<OptionalField<Conference>> mSelectedConferenceRelay = BehaviorRelay.create(OptionalField.empty());

    private boolean mTeamsFirstLoad = true;

    public ClubsModel(NetworkClient teamProvider) {
        mTeamProvider = teamProvider;
    }

    @Override
    public void start() {
        if (mTeamsFirstLoad) {
            mTeamsFirstLoad = false;
            loadTeams();
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void forceUpdateTeams() {
        // Clears the previous list or error for observers before the reload result arrives.
        mTeamsRelay.call(new TeamsDataNotification(null, null));
        loadTeams();
    }

    @Override
    public Observable<TeamsDataNotification> teamsNotification() {
        return mTeamsRelay.onBackpressureLatest();
    }

    @Override
    public Set<Conference> teamConferences(List<Team> teams) {
        // EnumSet keeps conferences unique and in enum order; teams without a conference key are
        // skipped.
        final Set<Conference> result = EnumSet.noneOf(Conference.class);
        for (Team team : teams) {
            if (team.getConferenceKey() != null) {
                result.add(team.getConferenceKey());
            }
        }
        return result;
    }

    @Override
    public Observable<OptionalField<Conference>> selectedConference() {
        return mSelectedConferenceRelay.onBackpressureLatest();
    }

    @Override
    public void selectConference(Conference conference) {
        mSelectedConferenceRelay.call(conference == null ? OptionalField.empty() : new OptionalField<>(conference));
    }

    @Override
    public List<Team> teams(List<Team> allTeams, Conference conference) {
        if (conference == null) {
            return allTeams;
        }
        // Filters synchronously by reference equality on the conference key and collects the
        // matches through toBlocking.
        return Observable.from(allTeams)
            .filter(team -> team.getConferenceKey() == conference)
            .toList()
            .toBlocking()
            .first();
    }

    /**
     * Loads current tournament teams.
     */
    private void loadTeams() {
        // A load in flight is not duplicated; a forced update during it only publishes the empty
        // notification and then waits for that load's result.
        if (mTeamsSubscription.isSubscribed()) {
            return;
        }
        // Errors are mapped into a notification that carries the throwable, so observers of the
        // relay get them as data.
        final Subscription subscription = mTeamProvider.getTeams()
            .map(this::sortTeams)
            .observeOn(AndroidSchedulers.mainThread())
            .map(v -> new TeamsDataNotification(v, null))
            .onErrorReturn(e -> new TeamsDataNotification(null, e))
            .subscribe(mTeamsRelay::call, ObservableUtils::ignoreError);
        mTeamsSubscription.replace(subscription);
    }

    private List<Team> sortTeams(List<Team> teams) {
        // Sorts a copy, so the provider's list is left unchanged.
        final List<Team> sorted = new ArrayList<>(teams);
        Collections.sort(sorted, mTeamComparator);
        return sorted;
    }
}
