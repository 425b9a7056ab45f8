/*
 * Turns the common-data repository stream into DataNotification events through
 * DataNotificationObservableSource, which starts from an empty notification. Subscribing to and
 * unsubscribing from the repository are two runnables handed to WipCallbacks, and its transformer
 * is applied to the public stream, so upstream work follows subscribers to getDataStream. refresh
 * forces a new subscription after an error. The remaining methods are pure lookups on a given
 * CommonData or pass the preferences stream through.
 */
package ru.vellanix.apps.khl.screens.settings;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import prefs.TournamentPreferences;

import rx.Observable;
import rx.WipCallbacks;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.model.DataNotificationObservableSource;
import ru.vellanix.apps.khl.model.DataNotificationObservableSource.SubscriptionMode;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;

final class SettingsInteractorImpl implements SettingsInteractor {

    private final DataNotificationObservableSource notifications;
    private final WipCallbacks subscriptionControl;
    private final Observable<DataNotification> stream;
    private final TournamentPreferences provider;

    public SettingsInteractorImpl(CommonDataProvider commonDataRepository, TournamentPreferences provider) {
        Observable<CommonData> stream = commonDataRepository.commonData(false);
        // DataNotification.empty() is the initial value held before the repository emits.
        notifications = new DataNotificationObservableSource<>(stream, DataNotification.empty());
        // The start hook resubscribes only when the last state is not an error; leaving an error
        // state takes an explicit refresh.
        Runnable onStart = () -> notifications.subscribe(SubscriptionMode.SUBSCRIBE_IF_NO_ERROR);
        Runnable onEnd = notifications::unsubscribe;
        subscriptionControl = new WipCallbacks(onStart, onEnd);
        // Every subscriber to getDataStream gets this same composed instance, so all of them share
        // one WipCallbacks.
        this.stream = notifications.dataNotifications().compose(subscriptionControl.asTransformer());
        this.provider = provider;
    }

    @Override
    public void refresh() {
        // Null before anything is stored; in that case refresh does nothing.
        DataNotification lastNotification = notifications.getLastDataNotification();
        // resubscribe only after an error
        if (lastNotification != null && lastNotification.getType() == 1) {
            notifications.subscribe(SubscriptionMode.FORCE_SUBSCRIBE);
        }
    }

    @Override
    public List<Team> getFavoriteTeams(CommonData commonData) {
        Integer[] teamIds = commonData.getFavoriteTeamsIds();
        // Capacity is the number of ids, an upper bound, since null and unknown ids are skipped.
        List<Team> result = new ArrayList<>(teamIds.length);
        for (Integer teamId : teamIds) {

            // Skipping nulls avoids unboxing a null Integer into findTeamById.
            if (teamId == null) {
                continue;
            }

            // Ids with no matching team are dropped without error, and order is kept. For ids [3,
            // null, 9] where only team 3 exists, the result is [team 3].
            Team team = commonData.findTeamById(teamId);
            if (team != null) {
                result.add(team);
            }

        }

        return result;
    }

    @Nullable
    @Override
    public Tournament getTournament(CommonData commonData, int tournamentId) {
        // The -1 check skips the lookup and returns null; any other id is passed to
        // findTournamentById.
        return tournamentId == -1
            ? null
            : commonData.findTournamentById(tournamentId);
    }

    @Override
    public Observable<Integer> getConfigStream() {
        return provider.selectedTournamentId();
    }

    @Override
    public Observable<DataNotification> getDataStream() {
        return stream;
    }

}
