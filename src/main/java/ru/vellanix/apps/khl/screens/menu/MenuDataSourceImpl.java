/*
 * Builds the menu's item list from two inputs and publishes it through a relay. The inputs are the
 * selected tab index and the logo and icon URIs of the session's club. A refresh relay, seeded
 * with a marker value and re-fed on every selectIndex, is combined with the per-club logo lookup.
 * Each combination calls MenuItemsProvider with the current index and URIs, and pushes the list
 * into positionsSubject, which observePositions exposes. start must run for positions to flow;
 * stop clears that subscription so a later start can resubscribe.
 */
package ru.vellanix.apps.khl.screens.menu;

import android.net.Uri;

import com.jakewharton.rxrelay.BehaviorRelay;

import network.NetworkClient;
import prefs.PreferenceStore;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.List;

final class MenuDataSourceImpl implements MenuDataSource {
    private static final Object LOCK = new Object();

    /**
     * Created with no initial value, so observePositions emits nothing until the first item list
     * is built.
     */
    private final BehaviorRelay positionsSubject = BehaviorRelay.create();
    /**
     * Seeded with LOCK so combineLatest can emit as soon as the first logo pair arrives, even if
     * selectIndex is never called.
     */
    private final BehaviorRelay refreshSubject = BehaviorRelay.create(LOCK);

    /**
     * Volatile because loadItems reads it inside the combined stream rather than on the thread
     * that called selectIndex.
     */
    private volatile int selectedIndex;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final MenuItemsProvider loader;
    private final TournamentSource repository;
    private final PreferenceStore sessionSource;
    private final NetworkClient logoSource;

    public MenuDataSourceImpl(final MenuItemsProvider loader,
                              final TournamentSource repository,
                              final PreferenceStore sessionSource,
                              final NetworkClient logoSource) {
        super();

        this.loader = loader;
        this.repository = repository;
        this.sessionSource = sessionSource;
        this.logoSource = logoSource;
    }

    @Override
    public void selectIndex(final int tab) {
        // The index is stored before the refresh, so the re-run of loadItems it triggers reads the
        // new tab. The last logo pair is reused without a new lookup.
        selectedIndex = tab;
        notifyRefresh();
    }

    @Override
    public Observable observeMenuItems() {
        // Consecutive equal tournament values are dropped, so subscribers see only real changes.
        return repository.observeTournament()
                .distinctUntilChanged();
    }

    @Override
    public Observable observeIcons() {
        return observeSessionItems()
                .map(a -> ((LogoPair) a).icon);
    }

    @Override
    public Observable observePositions() {
        // A slow subscriber gets only the newest item list instead of a queue of stale ones.
        return positionsSubject.onBackpressureLatest();
    }

    @Override
    public Observable observeLogos() {
        return observeSessionItems()
                .map(a -> ((LogoPair) a).logo);
    }

    @Override
    public Observable observeSession() {
        return sessionSource.observeTeamId();
    }

    @Override
    public void start() {
        subscribe();
    }

    @Override
    public void stop() {
        // clear unsubscribes everything added so far and keeps the container usable for the next
        // start; calling start twice without stop adds a second subscription feeding the same
        // relay.
        subscriptions.clear();
    }

    private void subscribe() {
        // The value from refreshSubject is ignored; it only serves to re-trigger combineLatest.
        final Subscription subscription = Observable
                .combineLatest(refreshSubject, observeSessionItems(), (a, b) -> loadItems(a, (LogoPair) b))
                .subscribe(positionsSubject::call);
        subscriptions.add(subscription);
    }

    /**
     * Each call builds its own chain, so observeIcons, observeLogos and subscribe each map team
     * ids to logo pairs independently.
     */
    private Observable observeSessionItems() {
        return sessionSource.observeTeamId()
                .flatMapSingle(clubId -> loadLogo((Integer) clubId));
    }

    private List loadItems(final Object __, final LogoPair pair) {
        return loader.createItems(selectedIndex, pair.valid, pair.logo, pair.icon);
    }

    private static LogoPair createLogoPair(final Uri logo, final Uri icon) {
        return new LogoPair(true, logo, icon);
    }

    private Single loadLogo(final int clubId) {
        // Integer.MIN_VALUE means that no club is set
        if (clubId == Integer.MIN_VALUE) {
            return Single.just(new LogoPair(false, Uri.EMPTY, Uri.EMPTY));
        }

        // Both URIs must arrive for the pair to be built. A failure in either yields a pair that
        // is still marked valid but holds empty URIs. That keeps it distinct from the no-club case
        // above and keeps the stream alive.
        return Single.zip(
                logoSource.getLogoUri(clubId),
                logoSource.getIconUri(clubId),
                (logo, icon) -> createLogoPair((Uri) logo, (Uri) icon))
                .onErrorReturn(error -> createLogoPair(Uri.EMPTY, Uri.EMPTY));
    }

    private void notifyRefresh() {
        refreshSubject.call(LOCK);
    }

    /**
     * Carries the two club URIs and whether a club is set; valid is passed to MenuItemsProvider
     * alongside them.
     */
    private static final class LogoPair {
        final boolean valid;
        Uri logo;
        Uri icon;

        public LogoPair(final boolean valid, final Uri logo, final Uri icon) {
            this.valid = valid;
            this.logo = logo;
            this.icon = icon;
        }
    }
}
