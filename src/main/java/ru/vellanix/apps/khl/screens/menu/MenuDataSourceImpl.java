package ru.vellanix.apps.khl.screens.menu;

import android.net.Uri;

import network.NetworkClient;
import preferences.PreferenceStore;

import java.util.List;

final class MenuDataSourceImpl implements MenuDataSource {
    /**
     * LOCK is the only value ever pushed into refreshSubject. Its content is never read, because
     * loadItems ignores its first argument.
     */
    private static final Object LOCK = new Object();

    private final F4.a_2 positionsSubject = F4.a_2.f1();
    private final F4.a_2 refreshSubject = F4.a_2.g1(LOCK);

    /**
     * volatile because selectIndex writes this field and loadItems reads it inside the stream
     * callback, which may run on another thread.
     */
    private volatile int selectedIndex;
    private final O9.b_2 subscriptions = new O9.b_2();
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
        selectedIndex = tab;
        // Pushing LOCK again prompts a new item list, built with the index stored just above.
        notifyRefresh();
    }

    @Override
    public x9.e_2 observeMenuItems() {
        return repository.observeMenuItems()
                .E();
    }

    @Override
    public x9.e_2 observeIcons() {
        // Each call builds its own chain from observeSessionItems, separate from the one used in
        // subscribe.
        return observeSessionItems()
                .d0(a -> ((LogoPair) a).icon);
    }

    @Override
    public x9.e_2 observePositions() {
        return positionsSubject.l0();
    }

    @Override
    public x9.e_2 observeLogos() {
        return observeSessionItems()
                .d0(a -> ((LogoPair) a).logo);
    }

    @Override
    public x9.e_2 observeSession() {
        return sessionSource.observeSession();
    }

    @Override
    public void start() {
        subscribe();
    }

    @Override
    public void stop() {
        // Clears everything added in subscribe, so a later start subscribes again from scratch.
        subscriptions.b();
    }

    private void subscribe() {
        // Every combined emission builds a fresh item list and pushes it into positionsSubject,
        // which observePositions exposes.
        final x9.m_2 subscription = x9.e_2
                .j(refreshSubject, observeSessionItems(), (a, b) -> loadItems(a, (LogoPair) b))
                .C0(positionsSubject::b);
        subscriptions.a(subscription);
    }

    private x9.e_2 observeSessionItems() {
        // The session emits a club id, and each id is turned into one LogoPair.
        return sessionSource.observeSession()
                .S(clubId -> loadLogo((Integer) clubId));
    }

    private List loadItems(final Object __, final LogoPair pair) {
        return loader.createItems(selectedIndex, pair.valid, pair.logo, pair.icon);
    }

    private static LogoPair createLogoPair(final Uri logo, final Uri icon) {
        return new LogoPair(true, logo, icon);
    }

    private x9.i_2 loadLogo(final int clubId) {
        // Integer.MIN_VALUE means that no club is set
        if (clubId == Integer.MIN_VALUE) {
            // No lookup is made here. The pair is marked invalid and given Uri.EMPTY, so
            // createItems still gets non-null URIs.
            return x9.i_2.n(new LogoPair(false, Uri.EMPTY, Uri.EMPTY));
        }

        // The logo and the icon for the same club are joined into one pair, which is marked valid.
        return x9.i_2.B(
                logoSource.getLogoUri(clubId),
                logoSource.getIconUri(clubId),
                (logo, icon) -> createLogoPair((Uri) logo, (Uri) icon));
    }

    private void notifyRefresh() {
        refreshSubject.b(LOCK);
    }

    /**
     * valid is false only for the no-club case built in loadLogo.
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
