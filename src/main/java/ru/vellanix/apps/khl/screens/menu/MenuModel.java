/*
 * Holds the menu's state and publishes it as RxJava 1 streams. start subscribes to the stored team
 * id and, for each id, loads that team's about and tickets page URIs. It combines the result with
 * a signal relay, so the item list is rebuilt both when the team changes and when selectItem fires
 * the signal. Results go into behavior relays that replay the latest value to each new subscriber.
 * stop drops the subscriptions, so start must run before any items are produced.
 */
package ru.vellanix.apps.khl.screens.menu;

import android.net.Uri;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.List;

import ru.vellanix.apps.khl.model.Tournament;
import prefs.PreferenceStore;
import network.NetworkClient;
import ru.vellanix.apps.khl.screens.menu.entities.Item;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

final class MenuModel implements MenuContract.Model {
    /**
     * The value sent through the signaling relay is ignored; only the emission matters.
     */
    private static final Object SIGNAL = new Object();

    private final ItemFactory mItemFactory;
    private final TournamentProvider mTournamentProvider;
    private final PreferenceStore mCustomizationProvider;
    private final NetworkClient mTeamProvider;

    private final BehaviorRelay<List<Item>> mItemsRelay = BehaviorRelay.create();
    /**
     * Seeded with SIGNAL so combineLatest can emit as soon as the first team customization
     * arrives.
     */
    private final BehaviorRelay<Object> mSignalingRelay = BehaviorRelay.create(SIGNAL);
    private final BehaviorRelay<TournamentNotification> mTournamentRelay = BehaviorRelay.create();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Volatile so a write in selectItem is seen by createItems when it runs on another thread.
     */
    private volatile int mSelectedItemId;

    public MenuModel(ItemFactory itemFactory,
                     TournamentProvider tournamentProvider,
                     PreferenceStore customizationProvider,
                     NetworkClient teamProvider) {
        mItemFactory = itemFactory;
        mTournamentProvider = tournamentProvider;
        mCustomizationProvider = customizationProvider;
        mTeamProvider = teamProvider;
    }

    /**
     * A failed page request ends the returned stream with an error, because no fallback is applied
     * here.
     */
    private Observable<TeamCustomization> teamCustomization() {
        return mCustomizationProvider.observeTeamId()
                .flatMapSingle(this::teamCustomization);
    }

    private Single<TeamCustomization> teamCustomization(int teamId) {
        // Integer.MIN_VALUE means no team customization is set
        if (teamId == Integer.MIN_VALUE) {
            return Single.just(new TeamCustomization(false, Uri.EMPTY, Uri.EMPTY));
        } else {
            // Both requests must succeed; zip pairs the two URIs into one enabled customization
            // and fails if either request fails.
            return Single.zip(
                    mTeamProvider.aboutTeamPageUri(teamId),
                    mTeamProvider.ticketsPageUri(teamId),
                    MenuModel::createTeamCustomization);
        }
    }

    private static TeamCustomization createTeamCustomization(Uri aboutTeam, Uri tickets) {
        return new TeamCustomization(true, aboutTeam, tickets);
    }

    @Override
    public void start() {
        // The menu subscription is set up first, then the current tournament is pushed to its
        // relay.
        loadMenu();
        updateTournament();
    }

    @Override
    public void stop() {
        // clear unsubscribes but keeps the composite usable, so start can be called again later;
        // the relays keep their last values.
        mSubscriptions.clear();
    }

    private void loadMenu() {
        // Request errors become a disabled customization with empty URIs, so the menu falls back
        // to the no-team layout instead of ending the stream.
        Subscription subscription = Observable
                .combineLatest(
                        mSignalingRelay,
                        mCustomizationProvider.observeTeamId()
                                .flatMapSingle(teamId -> teamCustomization(teamId)
                                        .onErrorReturn(e -> new TeamCustomization(false, Uri.EMPTY, Uri.EMPTY))),
                        this::createItems)
                .subscribe(mItemsRelay::call);

        mSubscriptions.add(subscription);
    }

    /**
     * The signal is only a trigger; the selection is read from mSelectedItemId at the moment the
     * list is built.
     */
    private List<Item> createItems(Object signal, TeamCustomization teamCustomization) {
        return mItemFactory.createItems(
                mSelectedItemId,
                teamCustomization.enabled,
                teamCustomization.aboutTeamUri,
                teamCustomization.ticketsUri
        );
    }

    @Override
    public void selectItem(int itemId) {
        // The id is stored before signalling, so the rebuilt list marks it active. For example,
        // selectItem(2) makes the table item active, but only once a team customization has been
        // emitted.
        mSelectedItemId = itemId;
        updateItems();
    }

    @Override
    public int getSelectedItemId() {
        return mSelectedItemId;
    }

    @Override
    public Observable<List<Item>> menuItems() {
        // onBackpressureLatest keeps only the newest list when a subscriber falls behind.
        return mItemsRelay.onBackpressureLatest();
    }

    @Override
    public Observable<TournamentNotification> currentTournament() {
        return mTournamentRelay.onBackpressureLatest();
    }

    @Override
    public void onTournamentChanged() {
        updateTournament();
    }

    @Override
    public Observable<Integer> customizationTeamId() {
        // Emits raw team ids, including Integer.MIN_VALUE when no team is set.
        return mCustomizationProvider.observeTeamId();
    }

    @Override
    public Observable<Uri> aboutTeamPageUri() {
        return teamCustomization().map(t -> t.aboutTeamUri);
    }

    @Override
    public Observable<Uri> ticketsPageUri() {
        return teamCustomization().map(t -> t.ticketsUri);
    }

    private void updateItems() {
        mSignalingRelay.call(SIGNAL);
    }

    private void updateTournament() {
        Tournament tournament = mTournamentProvider.getCurrentTournament();
        // The tournament is read fresh on each call, so onTournamentChanged picks up a new
        // selection.
        mTournamentRelay.call(new TournamentNotification(tournament));
    }
    
    /**
     * Uri.EMPTY stands for no page, which hides the matching menu entry.
     */
    private static final class TeamCustomization {
        final boolean enabled;
        Uri aboutTeamUri;
        Uri ticketsUri;

        public TeamCustomization(boolean enabled, Uri aboutTeamUri, Uri ticketsUri) {
            this.enabled = enabled;
            this.aboutTeamUri = aboutTeamUri;
            this.ticketsUri = ticketsUri;
        }
    }
}
