/*
 * Loads one player's data from the client on an IO thread, turns it into extra display items
 * through the item factory, and pushes each state change to subscribers through a relay that
 * replays the latest notification. The constructor publishes the given team before any network
 * data. start loads only when no player is cached, and updatePlayerData republishes cached state,
 * then forces a reload. Results and errors arrive on the main thread, clear the in-flight
 * subscription, and publish either the new data or the cached data with the error. The cached
 * player also backs quote lookup by id.
 */
package ru.vellanix.apps.khl.screens.gamer;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.List;

import lombok.Data;
import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.PlayerHolder;
import ru.vellanix.apps.khl.model.Quote;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.gamer.entities.Item;
import ru.vellanix.apps.khl.utils.ArraysCompat;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class GamerModel implements GamerContract.Model {

    // stands in for a missing team of a player
    private static final Team NO_TEAM = Team.builder().build();

    /**
     * A behavior relay hands the most recent notification to each new subscriber, so late
     * subscribers still see the current state.
     */
    private BehaviorRelay<PlayerDataNotification> mPlayerDataNotificationRelay;

    private final KhlClient mClient;
    private final ItemFactory mItemFactory;
    private final int mPlayerId;
    /**
     * Non-null only while a load is in flight; loadPlayerData checks it to avoid starting a second
     * request.
     */
    private Subscription mPlayerDataSubscription;

    private Player mPlayer;
    private Team mPlayerTeam;
    private List<Item> mAdditionalInfo;

    public GamerModel(int playerId, Team playerTeam, KhlClient client, ItemFactory factory) {
        mPlayerDataNotificationRelay = BehaviorRelay.create();
        mPlayerId = playerId;
        mPlayerTeam = playerTeam;
        mClient = client;
        mItemFactory = factory;
        // Subscribers first see only the team passed in, with player and items null.
        publishPlayerData(null, playerTeam, null);
    }

    @Override
    public void start() {
        // A failed load leaves mPlayer null, so the next start retries; after a success, start
        // does not refetch.
        if (mPlayer == null) {
            loadPlayerData(false);
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public Observable<PlayerDataNotification> playerDataNotifications() {
        // A slow consumer skips intermediate notifications and receives only the newest.
        return mPlayerDataNotificationRelay.onBackpressureLatest();
    }

    @Override
    public void updatePlayerData() {
        // Republishes cached data with a null error first, replacing any earlier error
        // notification while the reload runs.
        publishProgress();
        loadPlayerData(true);
    }

    @Override
    public Quote getVideo(int id) {
        if (mPlayer == null) {
            return null;
        }

        return ArraysCompat.search(mPlayer.getQuotes(), quote -> quote.getId() == id);
    }

    private void loadPlayerData(boolean force) {
        if (force) {
            // Forcing drops an in-flight request so a fresh one starts; without force, an
            // in-flight load is left to finish.
            cancelPlayerDataLoading();
        }

        if (mPlayerDataSubscription == null) {
            mPlayerDataSubscription = playerData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPlayerDataReceived, this::onPlayerDataReceiveError);
        }
    }

    private void cancelPlayerDataLoading() {
        if (mPlayerDataSubscription != null) {
            mPlayerDataSubscription.unsubscribe();
        }

        mPlayerDataSubscription = null;
    }

    private void onPlayerDataReceived(PlayerData result) {
        // Clearing the reference lets a later start or update begin a new load.
        cancelPlayerDataLoading();
        mPlayer = result.player;
        mPlayerTeam = result.getTeam();
        mAdditionalInfo = result.getItems();
        publishPlayerData(result.player, result.team, result.items);
    }

    private void onPlayerDataReceiveError(Throwable e) {
        cancelPlayerDataLoading();
        // Subscribers keep the last good player, team and items alongside the error.
        publishError(e, mPlayer, mPlayerTeam, mAdditionalInfo);
    }

    private Single<PlayerData> playerData() {
        return player(mPlayerId).flatMap(player -> {
            Single<Player> playerObservable = Single.just(player);
            Team team = player.getTeam();
            Single<Team> teamObservable = Single.just(team == null
                                                      ? NO_TEAM
                                                      : team);

            return Single.zip(playerObservable, teamObservable, this::transform);
        });
    }

    private PlayerData transform(Player player, Team team) {
        Team itemsTeam = team == NO_TEAM ? null : team;
        List<Item> additionalInfo = mItemFactory.createItems(player, itemsTeam);
        return new PlayerData(player, team, additionalInfo);
    }

    private Single<Player> player(int id) {
        // Asks for a one-element id array and takes the first returned holder; first() fails on an
        // empty response, which reaches onPlayerDataReceiveError.
        return mClient.players(new int[]{id})
            .flatMap(Observable::from)
            .map(PlayerHolder::unwrap)
            .first()
            .toSingle();
    }

    private void publishPlayerData(Player player, Team team, List<Item> items) {
        PlayerDataNotification result = new PlayerDataNotification(player, team, items, null);
        mPlayerDataNotificationRelay.call(result);
    }

    private void publishError(Throwable error, Player player, Team team, List<Item> items) {
        PlayerDataNotification result = new PlayerDataNotification(player, team, items, error);
        mPlayerDataNotificationRelay.call(result);
    }

    private void publishProgress() {
        PlayerDataNotification result = new PlayerDataNotification(mPlayer, mPlayerTeam, mAdditionalInfo, null);
        mPlayerDataNotificationRelay.call(result);
    }

    /**
     * Lombok generates the constructor for the final fields and the getters.
     */
    @Data private static class PlayerData {
        private final Player player;
        private final Team team;
        private final List<Item> items;
    }
}
