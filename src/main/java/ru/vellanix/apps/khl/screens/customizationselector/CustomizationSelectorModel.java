/*
 * Backs the customization selector with two sources: the team list loaded over the network, and
 * the selected team id kept in the preference store. A team load starts through the subscription
 * listener on teamsNotification or through forceUpdateTeams. Its outcome, either a list or an
 * error, is pushed into a relay that every subscriber of teamsNotification reads. A loading flag
 * keeps at most one request in flight.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.List;

import ru.vellanix.apps.khl.model.Team;
import prefs.PreferenceStore;
import network.NetworkClient;
import ru.vellanix.apps.khl.utils.FavoriteTeams;
import ru.vellanix.apps.khl.utils.Lists;
import ru.vellanix.apps.khl.utils.Utils;
import rx.SerialSubscription;
import ru.vellanix.apps.khl.utils.rx.SubscriptionListener;

import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CustomizationSelectorModel implements CustomizationSelectorContract.Model {

    private final PreferenceStore mCustomizationProvider;
    private final NetworkClient mTeamProvider;
    /**
     * A BehaviorRelay replays its latest notification to each new subscriber and never terminates,
     * so a load failure reaches subscribers as a notification value rather than as a stream error.
     */
    private final BehaviorRelay<TeamsNotification> mTeamsNotificationRelay = BehaviorRelay.create();
    /**
     * onSubscribeTeams is handed to this listener, whose listen() transformer is applied to the
     * relay stream in teamsNotification.
     */
    private final SubscriptionListener mTeamsSubscriptionListener = new SubscriptionListener(this::onSubscribeTeams);
    private final SerialSubscription mTeamsSubscription = new SerialSubscription();
    /**
     * Set from the start of a request until its success or error callback runs; while it is set,
     * further load calls are dropped rather than queued.
     */
    private boolean mTeamsLoading;

    public CustomizationSelectorModel(PreferenceStore customizationProvider, NetworkClient teamProvider) {
        mCustomizationProvider = customizationProvider;
        mTeamProvider = teamProvider;
    }

    @Override
    public Observable<TeamsNotification> teamsNotification() {
        return mTeamsNotificationRelay.compose(mTeamsSubscriptionListener.listen());
    }

    @Override
    public void forceUpdateTeams() {
        loadTeams();
    }

    @Override
    public Completable setCustomizationTeamId(int teamId) {
        int teamIdInternal = teamId == Integer.MIN_VALUE ? Integer.MIN_VALUE : teamId;
        // Nothing is written to the store until the returned Completable is subscribed.
        return Completable.fromAction(() -> mCustomizationProvider.setSelectedTeamId(teamIdInternal));
    }

    @Override
    public Observable<Integer> customizationTeamId() {
        return mCustomizationProvider
                .observeTeamId()
                .map(teamId -> teamId == Integer.MIN_VALUE ? Integer.MIN_VALUE : teamId);
    }

    @Override
    public Observable<List<Integer>> favoriteTeamsIds() {
        // fromCallable reads the favorites at subscription time, so each subscriber gets the
        // current list with null entries removed.
        return Observable.fromCallable(() -> Lists.from(Utils.excludeNulls(FavoriteTeams.getFavoriteTeams(), Integer.class)));
    }

    private void onSubscribeTeams() {
        loadTeams();
    }

    private void loadTeams() {
        if (!mTeamsLoading) {
            mTeamsLoading = true;
            Subscription subscription = mTeamProvider
                    .getAllTeams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onTeamsReceived, this::onTeamsReceiveError);
            // Keeping the request's subscription here lets the next load put its own in its place.
            mTeamsSubscription.replace(subscription);
        }
    }

    private void onTeamsReceived(List<Team> teams) {
        // Clear the flag before emitting, so a subscriber reacting to the notification can start a new
        // load.
        mTeamsLoading = false;
        mTeamsNotificationRelay.call(new TeamsNotification(teams, null));
    }

    private void onTeamsReceiveError(Throwable throwable) {
        mTeamsLoading = false;
        mTeamsNotificationRelay.call(new TeamsNotification(null, throwable));
    }

}
