/*
 * Loads one player and that player's team off the main thread, builds the display items from them,
 * and publishes every state through a relay that observers read via observePlayerData. The
 * constructor publishes the passed team at once. start triggers the first load only while no
 * player is held, and refresh republishes the held state before forcing a new load. The last
 * successful player, team and items stay in fields, so an error notification can carry them
 * alongside the throwable, and getQuote searches the held player's quotes. At most one load
 * subscription exists at a time.
 */
package ru.vellanix.apps.khl.screens.gamer;

import com.jakewharton.rxrelay.BehaviorRelay;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

import app.api.KhlRepository;

import lombok.Data;

import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.PlayerHolder;
import ru.vellanix.apps.khl.model.Quote;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.ArrayUtils;

import rx.Single;
import rx.Subscription;

final class GamerPresenter2 implements GamerDataSource {
    /**
     * Keeps the most recent notification and replays it to each new subscriber, so an observer
     * that subscribes late still gets the current state.
     */
    private final BehaviorRelay stateSubject = BehaviorRelay.create();
    /**
     * Used in place of a null team while the player and team are paired; buildPlayerData turns
     * this exact instance back into null for the items source.
     */
    private static final Team DEFAULT_TEAM = Team.builder().build();

    private final int teamId;
    private final KhlRepository repository;
    private final PlayerItemsSource itemsSource;

    private Team currentTeam;
    private Player currentPlayer;
    private List currentItems;
    private Subscription subscription;

    public GamerPresenter2(int teamId, Team initialTeam, KhlRepository repository, PlayerItemsSource itemsSource) {
        this.teamId = teamId;
        this.currentTeam = initialTeam;
        this.repository = repository;
        this.itemsSource = itemsSource;
        // Publishes right away so the screen can show the passed team before any player loads; the
        // player and items in this first notification are null.
        emitState(null, initialTeam, null);
    }

    private void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Always cleared, even when already null, because load treats a null field as "no load
        // running".
        subscription = null;
    }

    /**
     * With updateDisplay true, any running load is cancelled and a new one starts; with false, a
     * load already in flight is kept and no second one begins.
     */
    private void load(boolean updateDisplay) {
        if (updateDisplay) {
            unsubscribe();
        }
        if (subscription == null) {
            // Work runs on the io scheduler and results arrive on the Android main thread, so
            // onLoaded and onLoadError update the fields only from the main thread.
            subscription = loadPlayerWithTeam()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> onLoaded((PlayerData) data), error -> onLoadError((Throwable) error));
        }
    }

    private void onLoadError(Throwable error) {
        unsubscribe();
        // The error notification repeats the last successful player, team and items, so the screen
        // can keep showing them beside the error.
        emitError(error, currentPlayer, currentTeam, currentItems);
    }

    private void onLoaded(PlayerData data) {
        // Clears the finished subscription first so a later load call is free to start.
        unsubscribe();
        currentPlayer = data.player;
        currentTeam = data.team;
        currentItems = data.items;
        emitState(data.player, data.team, data.items);
    }

    /**
     * Requests a one-element id array, flattens the returned holder array, unwraps each holder and
     * keeps the first; if nothing is emitted, first fails, and that error reaches onLoadError.
     */
    private Single loadPlayer(int id) {
        return repository.getPlayersByIds(new int[]{id})
                .flatMap(holders -> Observable.from((Object[]) holders))
                .map(holder -> PlayerHolder.unwrap((PlayerHolder) holder))
                .first()
                .toSingle();
    }

    private Single loadPlayerWithTeam() {
        // Pairs the loaded player with its team, falling back to DEFAULT_TEAM when getTeam is
        // null, and turns both into PlayerData.
        return loadPlayer(teamId)
                .flatMap(player -> Single.zip(
                        Single.just(player),
                        Single.just(((Player) player).getTeam() == null ? DEFAULT_TEAM : ((Player) player).getTeam()),
                        (loadedPlayer, team) -> buildPlayerData((Player) loadedPlayer, (Team) team)))
                ;
    }

    private void emitError(Throwable t, Player player, Team team, List items) {
        stateSubject.call(new PlayerDataNotification(player, team, items, t));
    }

    private void emitState(Player player, Team team, List items) {
        stateSubject.call(new PlayerDataNotification(player, team, items, null));
    }

    private void emitCurrentState() {
        stateSubject.call(new PlayerDataNotification(currentPlayer, currentTeam, currentItems, null));
    }

    private PlayerData buildPlayerData(Player player, Team team) {
        // Reference comparison: only the shared DEFAULT_TEAM instance becomes null, and any other
        // Team object is passed on as is.
        var actualTeam = team == DEFAULT_TEAM ? null : team;
        List items = itemsSource.buildItems(player, actualTeam);
        // Stores the original team argument, so currentTeam can end up holding DEFAULT_TEAM rather
        // than null.
        return new PlayerData(player, team, items);
    }

    @Override
    public Quote getQuote(int quoteId) {
        if (currentPlayer == null) {
            return null;
        }
        // Returns null before any player is loaded; otherwise it returns the first of the player's
        // quotes whose id equals quoteId.
        return (Quote) ArrayUtils.findFirst(currentPlayer.getQuotes(), item -> ((Quote) item).getId() == quoteId);
    }

    @Override
    public void refresh() {
        // Emits the held state before reloading, so observers see the current data again while the
        // cancelled-and-restarted load runs.
        emitCurrentState();
        load(true);
    }

    @Override
    public Observable observePlayerData() {
        // A slow consumer skips intermediate notifications and receives only the latest.
        return stateSubject.onBackpressureLatest();
    }

    @Override
    public void start() {
        // Once a player has been loaded, start does nothing, so a restarted screen reuses the held
        // data instead of reloading.
        if (currentPlayer == null) {
            load(false);
        }
    }

    @Override
    public void stop() {

    }

    /**
     * Carries one load's player, team and items from the background chain to onLoaded in a single
     * value.
     */
    @Data
    private static class PlayerData {
        private final Player player;
        private final Team team;
        private final List items;

        public PlayerData(Player player, Team team, List items) {
            this.player = player;
            this.team = team;
            this.items = items;
        }

        @Override
        public String toString() {
            return "GamerModel.PlayerData(player=" + getPlayer() + ", team=" + getTeam() + ", items=" + getItems() + ")";
        }
    }

}
