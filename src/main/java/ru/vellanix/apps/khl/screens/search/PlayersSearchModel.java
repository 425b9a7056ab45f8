/*
 * Holds the players search state and publishes each change as a ModelStateNotification through a
 * BehaviorRelay. start() subscribes to the team ids chosen in the settings provider and resolves
 * them to Team objects. On a real change it loads the player list on background threads, filtered
 * by the current query and team ids. The list is fetched once and then served from an in-memory
 * cache. setQuery loads only while the team filter is subscribed; otherwise the next team emission
 * uses the stored query.
 */
package ru.vellanix.apps.khl.screens.search;

import android.text.TextUtils;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.model.Team;
import network.NetworkClient;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.utils.function.Consumer;
import rx.SerialSubscription;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class PlayersSearchModel implements PlayersSearchContract.Model {

    private final BehaviorRelay<ModelStateNotification> mStateNotificationRelay = BehaviorRelay.create();
    private final PlayersProvider mPlayersProvider;
    private final ItemsFactory mItemsFactory;
    private final PlayersSearchSettingsProvider mSettingsProvider;
    private final NetworkClient mTeamProvider;
    private final SerialSubscription mTeamFilterSubscription = new SerialSubscription();
    private final SerialSubscription mItemsSubscription = new SerialSubscription();
    private List<PlayerItem> mCachedPlayerItems;
    /**
     * Guards mCachedPlayerItems, which is written on the fetch thread and read when a later load
     * subscribes.
     */
    private final Object mCacheMutex = new Object();
    private String mQuery;
    private Set<Integer> mTeamIds = SearchHelper.ALL_TEAMS;
    private boolean mIsStarted;

    public PlayersSearchModel(
            PlayersProvider playersProvider,
            ItemsFactory itemsFactory,
            PlayersSearchSettingsProvider settingsProvider,
            NetworkClient teamProvider) {

        mPlayersProvider = playersProvider;
        mItemsFactory = itemsFactory;
        mSettingsProvider = settingsProvider;
        mTeamProvider = teamProvider;

        // Seeds the relay so it always holds a value: onTeamFilterUpdate calls getValue() without
        // a null check, and a first subscriber sees the in-progress state at once.
        updateState(b -> b.isInProgress(true));
    }

    @Override
    public void start() {
        mIsStarted = true;
        subscribeTeamFilter();
    }

    @Override
    public void stop() {
        mIsStarted = false;
        // Only the team filter is disposed; a player load already running still publishes its
        // result.
        mTeamFilterSubscription.dispose();
    }

    @Override
    public void forceReload() {
        if (!mIsStarted) {
            return;
        }
        // With no active team filter, as after onTeamFilterError, resubscribing reruns the whole
        // chain, and its first emission reloads because items are null; otherwise the current
        // query and teams reload directly.
        if (!mTeamFilterSubscription.isSubscribed()) {
            subscribeTeamFilter();
        } else {
            loadItems(mQuery, mTeamIds);
        }
    }

    @Override
    public boolean setQuery(String query) {
        // Empty and null queries count as the same value, so switching between them returns false
        // and loads nothing.
        String newValue = TextUtils.isEmpty(query) ? null : query;
        if (!Utils.equalsObjects(mQuery, newValue)) {
            mQuery = newValue;
            if (mTeamFilterSubscription.isSubscribed()) {
                loadItems(query, mTeamIds);
            }
            return true;
        }
        return false;
    }

    @Override
    public Observable<ModelStateNotification> modelStateNotifications() {
        return mStateNotificationRelay.onBackpressureLatest();
    }


    private void subscribeTeamFilter() {
        if (!mTeamFilterSubscription.isSubscribed()) {
            Subscription subscription = mSettingsProvider.teams()
                    .flatMapSingle(this::teams)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onTeamFilterUpdate, this::onTeamFilterError);

            mTeamFilterSubscription.replace(subscription);
        }
    }

    private Single<TeamsData> teams(Set<Integer> ids) {
        return mTeamProvider.getAllTeams()
                .observeOn(Schedulers.computation())
                .flatMapObservable(Observable::from)
                .filter(t -> ids.contains(t.getId()))
                .toList()
                .toSingle()
                .map(teams -> new TeamsData(ids, teams));
    }

    private void onTeamFilterUpdate(TeamsData data) {
        Set<Integer> ids = data.ids;
        boolean emptyItems = mStateNotificationRelay.getValue().getPlayerItems() == null;
        // Reloads only on a real change or when no items exist yet: {1,2} followed by {2,1} has
        // the same size and containsAll holds, so nothing happens unless playerItems is null, as
        // at start or after an error.
        if (ids.size() != mTeamIds.size()
                || !ids.containsAll(mTeamIds)
                || emptyItems) {

            mTeamIds = data.ids;
            updateState(b -> b.filterTeams(data.teams));

            loadItems(mQuery, mTeamIds);
        }
    }

    private void onTeamFilterError(Throwable throwable) {
        mTeamFilterSubscription.dispose();
        mItemsSubscription.dispose();
        // Nulling playerItems makes the next team emission reload even when its ids are unchanged.
        updateState(b -> b.isInProgress(false)
                .error(throwable)
                .filterTeams(null)
                .playerItems(null));
    }

    private void loadItems(String query, Set<Integer> teamIds) {
        // An empty list, not null, marks a load in progress, so a team emission arriving now
        // reloads only if its ids differ.
        updateState(b -> b.isInProgress(true)
                .error(null)
                .playerItems(Collections.emptyList()));

        // Fetching runs on io and filtering on computation, so the result and error handlers run
        // off the main thread with the query and teamIds captured at this call.
        Subscription subscription = getPlayerItems()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(items -> filterItems(items, query, teamIds))
                .subscribe(this::onItemsReceived, this::onError);

        mItemsSubscription.replace(subscription);
    }

    private void onItemsReceived(List<PlayerItem> items) {
        mItemsSubscription.dispose();
        updateState(b -> b.isInProgress(false)
                .playerItems(items)
                .error(null));
    }

    private void onError(Throwable throwable) {
        mItemsSubscription.dispose();
        updateState(b -> b.isInProgress(false)
                .error(throwable));
    }

    private List<PlayerItem> filterItems(List<PlayerItem> items, String query, Set<Integer> teamIds) {
        // The provider's ALL_TEAMS is matched by identity and swapped for SearchHelper's own
        // constant before filtering.
        return SearchHelper.filter(query, items,
                teamIds == PlayersSearchSettingsProvider.ALL_TEAMS ? SearchHelper.ALL_TEAMS : teamIds);
    }

    private Observable<List<PlayerItem>> getPlayerItems() {
        // Nothing in this class clears the cache, so after the first successful fetch every load,
        // forceReload included, filters the cached list without calling the provider.
        return getCachedPlayerItems().switchIfEmpty(playerItems());
    }

    private Observable<List<PlayerItem>> playerItems() {
        return mPlayersProvider.getPlayers()
                .map(mItemsFactory::createPlayerItems)
                .doOnNext(this::cachePlayerItems);
    }

    private void cachePlayerItems(List<PlayerItem> items) {
        synchronized (mCacheMutex) {
            mCachedPlayerItems = items;
        }
    }

    private Observable<List<PlayerItem>> getCachedPlayerItems() {
        // defer reads the cache when a load subscribes, not when the chain is built, so a list
        // cached by an earlier load is found.
        return Observable.defer(() -> {
            synchronized (mCacheMutex) {
                List<PlayerItem> items = mCachedPlayerItems;
                if (items == null) {
                    return Observable.empty();
                }
                return Observable.just(items);
            }
        });
    }

    private void updateState(Consumer<ModelStateNotification.ModelStateNotificationBuilder> updater) {
        // Locks the read-copy-write so updates from the main thread and the computation thread
        // cannot overwrite each other's fields.
        synchronized (mStateNotificationRelay) {
            ModelStateNotification value = mStateNotificationRelay.getValue();
            ModelStateNotification.ModelStateNotificationBuilder builder = value == null
                    ? ModelStateNotification.builder()
                    : value.toBuilder();

            updater.accept(builder);
            mStateNotificationRelay.call(builder.build());
        }
    }

    /**
     * Carries the chosen ids with the Team objects found for them from teams() to
     * onTeamFilterUpdate.
     */
    private static class TeamsData {

        Set<Integer> ids;
        List<Team> teams;

        public TeamsData(Set<Integer> ids, List<Team> teams) {
            this.ids = ids;
            this.teams = teams;
        }
    }
}
