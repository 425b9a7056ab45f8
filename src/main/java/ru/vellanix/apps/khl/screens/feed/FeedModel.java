/*
 * Holds the feed screen's state and exposes each part as an observable: the team, date and type
 * filters, the built item list, a busy flag and a filter indicator. Feed pages come from a
 * FeedUpdater and common data (teams, favourites, notification subscriptions) from a
 * DataNotificationObservableSource. subscribeFeed combines the two, and handleNotification
 * rebuilds the item list on a computation thread and publishes it through postToView. start
 * attaches the subscriptions and starts loading, and stop undoes this. applyFilters drops and
 * restores subscriptions around each filter change, and the filters are saved to FilterStorage and
 * restored from it by the constructor when no teams are passed.
 */
package ru.vellanix.apps.khl.screens.feed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.api.KhlRepository;

import java.util.LinkedHashSet;

import app.events.EventRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.utils.function.Consumer;

import lombok.Data;

import prefs.PreferenceStore;

import rx.ObservableUtils;
import rx.SerialSubscription;
import rx.Transformers;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import request.FeedRequest;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.model.DataNotificationObservableSource;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.NotificationSubscription;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.calendar2.SubscriptionActions;
import ru.vellanix.apps.khl.storage.FilterStorage;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.CalendarUtils;
import ru.vellanix.apps.khl.utils.CopyUtils;
import ru.vellanix.apps.khl.utils.FavoriteTeamsLoader;
import ru.vellanix.apps.khl.utils.ListUtils;

import time.Clock;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

final class FeedModel implements FeedDataSource {

    /**
     * Only these item types can be filtered. normalizeTypes trims a request to this set and falls
     * back to the whole set.
     */
    private static final Set FILTERABLE_TYPES = EnumSet.of(FeedItem.Type.NEWS, FeedItem.Type.TWEET, FeedItem.Type.VK,
            FeedItem.Type.PHOTOGALLERY, FeedItem.Type.VIDEO);

    private final Context appContext;
    private final CommonDataProvider dataSource;
    private final FeedUpdater feedLoader;
    private final FeedItemMapper feedBuilder;
    private final SubscriptionActions dateSelector;
    private final Calendar calendar;
    private final FilterStorage filterStorage;
    private final Clock clock;

    /**
     * Replaced whole in applyFilters, never changed in place. It is volatile because
     * handleNotification reads it on a computation thread.
     */
    private volatile FilterSettings filters;
    /**
     * Whether more pages exist. It is written under the items lock in handleNotification and read
     * when postToView builds the first notification.
     */
    private volatile boolean hasMore;
    /**
     * Last busy value published through enabledSubject. setRefreshing publishes only when it
     * changes.
     */
    private volatile boolean refreshing;
    /**
     * True between start and stop. refreshIfActive starts the loader only while it is set.
     */
    private boolean started;

    /**
     * Starts at FALSE, so observeFeed subscribers get a busy value at once.
     */
    private final BehaviorRelay enabledSubject;
    /**
     * Holds the latest ItemsDataNotification. postToView reads and replaces it under its own lock.
     */
    private final BehaviorRelay itemsSubject;
    /**
     * Current team id filter, where null means no team filter. observeLoading switches on it and
     * loadNextPage reads its value.
     */
    private final BehaviorRelay teamsSubject;
    /**
     * Whether the date filter is today or unset, as computed by updateFilterIndicator.
     */
    private final BehaviorRelay filtersSubject;
    /**
     * Emits a FeedRequest for each date selection. Subscribers see only the requests made after
     * they subscribe.
     */
    private final PublishRelay requestSubject;
    /**
     * Decides from each new batch of feed items whether a refresh is pending. It is reset whenever
     * the filters change.
     */
    private final UpdateTracker pendingGate;
    private final DataNotificationObservableSource notificationSource;

    // list - must be synchronized
    private final ArrayList items;

    /**
     * Holds the subscriptions made by subscribeAll and reload. unsubscribeAll clears them.
     */
    private final CompositeSubscription subscriptions;
    private final SerialSubscription loadSubscriptions;

    FeedModel(
            final Context appContext,
            final KhlRepository feedRepository,
            final CommonDataProvider dataSource,
            final EventRepository eventRepository,
            final Clock clock,
            final FeedItemMapper feedBuilder,
            final FilterStorage filterStorage,
            final Set teams,
            final SubscriptionActions dateSelector,
            final PreferenceStore preferenceStore
    ) {
        this.calendar = Calendar.getInstance();
        this.enabledSubject = BehaviorRelay.create(Boolean.FALSE);
        this.itemsSubject = BehaviorRelay.create();
        this.teamsSubject = BehaviorRelay.create();
        this.filtersSubject = BehaviorRelay.create();
        this.requestSubject = PublishRelay.create();
        this.pendingGate = new UpdateTracker();
        this.items = new ArrayList<>();
        this.subscriptions = new CompositeSubscription();
        this.loadSubscriptions = new SerialSubscription();
        this.hasMore = true;
        this.appContext = appContext.getApplicationContext();
        this.dataSource = dataSource;
        // Wraps the commonData(false) stream so its last notification can be inspected. It starts
        // with an empty notification.
        this.notificationSource = new DataNotificationObservableSource<>(dataSource.commonData(false), DataNotification.empty());
        this.clock = clock;
        this.feedBuilder = feedBuilder;
        this.filterStorage = filterStorage;
        Set initialTeams = teams;
        Date initialDate = null;
        Set initialTypes;
        // Teams passed in override the stored filters: date and types fall back to defaults, and
        // storage is overwritten with a null date and null types. With no teams passed, the date,
        // teams and types are read back from FilterStorage.
        if (teams != null) {
            initialTypes = normalizeTypes(null);
            saveFilters(null, teams, null);
        } else {
            initialTeams = filterStorage.getTeams();
            initialDate = filterStorage.getDate();
            initialTypes = normalizeTypes(filterStorage.getTypes());
        }

        this.filters = new FilterSettings(initialTeams, initialDate, initialTypes);
        this.teamsSubject.call(initialTeams);

        // Blocks for the first stored team id. Integer.MIN_VALUE selects the OFFICIAL source, and
        // any other value selects BOTH.
        FeedUpdater.ContentSource contentSource = ((Integer) preferenceStore.observeTeamId().toBlocking().first()) == Integer.MIN_VALUE
                ? FeedUpdater.ContentSource.OFFICIAL : FeedUpdater.ContentSource.BOTH;
        this.feedLoader = new FeedUpdater(
                feedRepository,
                eventRepository,
                clock,
                true,
                true,
                contentSource,
                initialTeams,
                initialDate,
                initialTypes
        );
        this.dateSelector = dateSelector;
        // Seeds filtersSubject so observeSelection has a value before start is called.
        updateFilterIndicator();
    }

    /**
     * Resolves ids to Team objects in the set's iteration order and drops ids the common data does
     * not know. An empty set gives an empty list.
     */
    private static List collectTeams(final Set teamIds, final CommonData data) {
        final List teams = new ArrayList<>(teamIds.size());
        for (final Integer id : (Set<Integer>) teamIds) {
            final Team team = data.findTeamById(id);
            if (team != null) {
                teams.add(team);
            }
        }
        return teams;
    }

    /**
     * Order-insensitive comparison: true when the sizes match and a contains every element of b.
     * For example, {3, 5} and [5, 3] match.
     */
    private static boolean sameIds(final Collection a, final Collection b) {
        return b.size() == a.size() && a.containsAll(b);
    }

    /**
     * Favourite ids in stored order, with null slots skipped.
     */
    private static List favoriteTeamIds(final CommonData data) {
        final Integer[] ids = data.getFavoriteTeamsIds();
        final List result = new ArrayList(ids.length);
        for (final Integer id : ids) {
            if (id != null) {
                result.add(id);
            }
        }
        return result;
    }

    /**
     * Like favoriteTeamIds, but each id is resolved to a Team, and both null slots and unknown ids
     * are skipped.
     */
    private static List favoriteTeams(final CommonData data) {
        final Integer[] ids = data.getFavoriteTeamsIds();
        final List result = new ArrayList(ids.length);
        for (final Integer id : ids) {
            if (id == null) continue;
            final Team team = data.findTeamById(id);
            if (team != null) {
                result.add(team);
            }
        }
        return result;
    }

    private boolean isDateToday() {
        final Date date = filters.getDate();
        return isSameDate(calendar, clock, date);
    }

    /**
     * A null date counts as today. Otherwise both times are moved to the end of their day through
     * the shared calendar, so any two times on the same calendar day compare equal.
     */
    private static boolean isSameDate(final Calendar calendar, final Clock clock, final Date date) {
        final long currentTime = clock.now();
        return date == null || CalendarUtils.endOfDay(calendar, date.getTime()) == CalendarUtils.endOfDay(calendar, currentTime);
    }

    /**
     * Starts a load only when no items are held and more pages exist. The check runs under the
     * items lock so it sees handleNotification's latest write.
     */
    private void requestMoreIfNeeded() {
        synchronized (this.items) {
            if (items.isEmpty() && hasMore) {
                feedLoader.startLoadIfIdle();
            }
        }
    }

    /**
     * Pairs the latest feed page with the latest common-data notification, as subscribeFeed emits
     * them together.
     */
    @Data
    private static class ItemsData {
        private final FeedUpdater.DataNotification2 notification;
        private final DataNotification commonDataNotification;

        public ItemsData(final FeedUpdater.DataNotification2 notification,
                         final DataNotification commonDataNotification
        ) {
            this.notification = notification;
            this.commonDataNotification = commonDataNotification;
        }

        public DataNotification getCommonDataNotification() {
            return commonDataNotification;
        }

        public FeedUpdater.DataNotification2 getNotification() {
            return notification;
        }
    }

    /**
     * Runs on the computation scheduler for every combined emission from subscribeFeed.
     */
    private void handleNotification(final ItemsData data) {
        final List feedItems = data.notification.getItems();
        final DataNotification notif = data.commonDataNotification;
        // A type 1 notification is shown as a paginated load error and the current items are kept.
        // Type 2 returns with no change. Only other types go on to rebuild the list.
        if (notif.getType() == 1) {
            postToView((b) -> b.setPaginatedLoadError(notif.getError()));
            return;
        } else if (notif.getType() == 2) {
            return;
        }

        final CommonData commonData = (CommonData) notif.getData();
        final List<NotificationSubscription> subscriptions = commonData.getNotificationSubscriptions();
        final List favorites = favoriteTeams(commonData);

        // Items are built from a single common-data snapshot, so the favourites and subscriptions
        // match the teams used.
        final List newItems = feedBuilder.buildItems(feedItems, commonData, subscriptions, favorites);
        final boolean hasNext = data.notification.isHasNext();
        final boolean wasEmpty;
        // The list and hasMore are replaced in one locked step, so requestMoreIfNeeded never sees
        // a half-updated list.
        synchronized (items) {
            // True when the list held at least one item before this replacement.
            wasEmpty = items.size() > 0;
            items.clear();
            items.addAll(newItems);
            this.hasMore = hasNext;
        }

        boolean pendingUpdate = pendingGate.registerItems(feedItems);
        // The pending flag survives only if the gate flags this batch and the list already held
        // items. For example, gate true with an empty list gives false.
        pendingUpdate = !pendingUpdate ? false : (wasEmpty ? true : false);

        postToView((b) -> b
                .setHasNext(hasNext)
                .setItems(newItems)
                .setFilter(filters)
                .setUpdating(feedLoader.isLive())
        );

        // Non-critical, so this call can turn the busy flag on but never turns off a flag that is
        // already set.
        setRefreshing(pendingUpdate, false);
    }

    private void reportError(final Throwable e) {
        // Also refreshes the updating flag from the loader's live state.
        postToView((b) -> b.setUpdateError(e).setUpdating(feedLoader.isLive()));
    }

    private void publishRefresh(final long date, final boolean reset) {
        // reset true becomes 1 in the request and false becomes 0.
        FeedRequest request = new FeedRequest(date, reset ? 1 : 0);
        requestSubject.call(request);
    }

    private void publishBusy(final boolean busy) {
        enabledSubject.call(busy);
    }

    /**
     * Applies action to a builder seeded from the current notification, or to a fresh builder with
     * hasMore when none exists yet. It emits only when isSameAs reports a change. Locking on
     * itemsSubject keeps read-modify-write calls from the computation and main threads from losing
     * each other's changes.
     */
    private void postToView(final Consumer<ItemsDataNotification.Builder> action) {
        synchronized (this.itemsSubject) {
            final ItemsDataNotification current = (ItemsDataNotification) itemsSubject.getValue();
            final ItemsDataNotification.Builder builder;
            if (current == null) {
                builder = ItemsDataNotification.builder()
                        .setHasNext(this.hasMore);
            } else {
                builder = current.toBuilder();
            }
            action.accept(builder);
            final ItemsDataNotification data = builder.build();
            if (!data.isSameAs(current)) {
                this.itemsSubject.call(data);
            }
        }
    }

    /**
     * Emits only on change. For example, a stored value of true with today's date emits nothing.
     */
    private void updateFilterIndicator() {
        final boolean afterToday = isDateToday();
        final Boolean activeFilter = (Boolean) filtersSubject.getValue();
        if (activeFilter != null && activeFilter == afterToday) {
            return;
        }
        filtersSubject.call(afterToday);
    }

    /**
     * A null or empty request means all filterable types. Otherwise the request is copied and
     * trimmed to FILTERABLE_TYPES, and if nothing remains, all filterable types are used again. A
     * request of {NEWS, VIDEO} stays as it is.
     */
    private Set normalizeTypes(final Set types) {
        final Set normalized;
        if (types == null || types.isEmpty()) {
            normalized = Collections.EMPTY_SET;
        } else {
            normalized = EnumSet.copyOf(types);
            normalized.retainAll(FILTERABLE_TYPES);
        }

        return normalized.isEmpty() ? FILTERABLE_TYPES : normalized;
    }

    /**
     * Writes all three values, so a null argument overwrites what was stored.
     */
    private void saveFilters(final Date date, final Set teams, final Set types) {
        filterStorage.setDate(date);
        filterStorage.setTeams(teams);
        filterStorage.setTypes(types);
    }

    /**
     * When critical, the flag is set to exactly the given value. Otherwise the new value is ORed
     * with the current one. For example, with the current flag true, (false, false) keeps true and
     * emits nothing, while (false, true) emits false.
     */
    private void setRefreshing(final boolean refreshing, final boolean critical) {
        boolean busy = refreshing;
        if (!critical) {
            busy = busy || this.refreshing;
        }
        if (this.refreshing != busy) {
            this.refreshing = busy;
            publishBusy(busy);
        }
    }

    /**
     * Live loading starts only while the model is started and the date filter is today or unset.
     */
    private void refreshIfActive() {
        if (started && isSameDate(calendar, clock, filters.getDate())) {
            feedLoader.start();
        }
    }

    /**
     * Every subscription goes into subscriptions, so unsubscribeAll drops them together.
     */
    private void subscribeAll() {
        this.subscribeFeed();
        this.subscribeLoadErrors();
        this.subscribeFeedErrors();
        this.subscribeSelection();
    }

    private void subscribeFeed() {
        // combineLatest waits until both streams have emitted, then runs handleNotification
        // whenever either the feed items or the common data change. Work moves to the computation
        // scheduler, which is why items and postToView take locks.
        final Observable items = Observable.combineLatest(feedLoader.observeItems(), this.notificationSource.dataNotifications(),
                        (a, b) -> new ItemsData((FeedUpdater.DataNotification2) a, (DataNotification) b))
                .observeOn(Schedulers.computation());

        this.subscriptions.add(
                items.subscribe((data) -> this.handleNotification((ItemsData) data))
        );
    }

    private void subscribeSelection() {
        // A date from subscriptionUpdates sends a reset request (1), and a date from
        // allTypesUpdates sends a non-reset request (0).
        Subscription s1 = dateSelector.subscriptionUpdates()
                .observeOn(Transformers.getMainThreadScheduler())
                .subscribe((date) -> publishRefresh((Long) date, true));
        this.subscriptions.add(s1);

        Subscription s2 = dateSelector.allTypesUpdates()
                .observeOn(Transformers.getMainThreadScheduler())
                .subscribe(date -> publishRefresh((Long) date, false));
        this.subscriptions.add(s2);
    }

    private void subscribeFeedErrors() {
        // Page load failures go to the paginated error slot and leave the general update error
        // untouched.
        this.subscriptions.add(
                this.feedLoader.observeLoadErrors()
                        .observeOn(Transformers.getMainThreadScheduler())
                        .subscribe(e -> postToView(b -> b.setPaginatedLoadError((Throwable) e)))
        );
    }

    private void subscribeLoadErrors() {
        // General loader errors go through reportError, which also refreshes the updating flag.
        this.subscriptions.add(
                this.feedLoader.observeErrors()
                        .observeOn(Transformers.getMainThreadScheduler())
                        .subscribe(e -> reportError((Throwable) e))
        );
    }

    /**
     * Cycles the team filter through the favourite ids: none goes to the first team, each single
     * team goes to the next one, the last team goes to all favourites, and all favourites go to
     * none. With [5, 7, 9]: null→{5}, {7}→{9}, {9}→{5, 7, 9}, {5, 7, 9}→null. With one favourite,
     * {5}→null. An unknown single id, or any other multi-id set, restarts at {5}.
     */
    private void selectNextTeam(final List teams, final Set currentIds) {
        if (teams == null || teams.isEmpty()) {
            return;
        }
        final Set newIds;
        if (currentIds == null) {
            newIds = Collections.singleton(teams.get(0));
        } else {
            if (currentIds.size() == 1) {
                final Integer selected = (Integer) currentIds.iterator().next();
                // The cast unboxes and indexOf boxes the value again, so matching uses Integer
                // equality.
                final int index = teams.indexOf((int) selected);

                if (index == teams.size() - 1) {
                    if (teams.size() == 1) {
                        newIds = null;
                    } else {
                        newIds = new LinkedHashSet(teams);
                    }
                } else if (index < 0) {
                    newIds = Collections.singleton(teams.get(0));
                } else {
                    newIds = Collections.singleton(teams.get(index + 1));
                }
            } else {
                if (sameIds(currentIds, teams)) {
                    newIds = null;
                } else {
                    newIds = Collections.singleton(teams.get(0));
                }
            }
        }
        // Only the team filter changes; date and types are passed as null.
        applyFilters(null, newIds, null);
    }

    /**
     * Null teams emit one notification with null data, and an empty set emits one notification
     * with an empty list. Otherwise each common-data update is mapped to the selected Team
     * objects.
     */
    private Observable filteredNotifications(final Set teamIds) {
        if (teamIds == null) {
            return Observable.just(DataNotification.data(null));
        } else if (teamIds.isEmpty()) {
            return Observable.just(DataNotification.data(Collections.EMPTY_LIST));
        } else {
            return this.notificationSource.dataNotifications()
                    .map((n) -> ((DataNotification) n).mapData((t) -> collectTeams(teamIds, (CommonData) t)));
        }
    }

    private void unsubscribeAll() {
        // clear keeps the composite usable for the next subscribeAll and makes hasSubscriptions
        // false, which applyFilters relies on.
        this.subscriptions.clear();
        this.loadSubscriptions.dispose();
    }

    private void subscribeIfNeeded() {
        // Subscribes again only when the source is detached and its last notification was type 1.
        if (!this.notificationSource.isSubscribed() && this.notificationSource.getLastDataNotification().getType() == 1) {
            this.notificationSource.subscribe(DataNotificationObservableSource.SubscriptionMode.FORCE_SUBSCRIBE);
        }
    }

    @Override
    public Observable observeEvents() {
        // Backpressure keeps only the newest request.
        return requestSubject.onBackpressureLatest();
    }

    /**
     * a holds Team objects and b holds team ids. They are equal when both are null, or when the
     * sizes match and each id in b has a team with that id in a. For example, teams with ids 3 and
     * 5 match [5, 3].
     */
    @Override
    public boolean areEventsEqual(List a, List b) {
        if (a == null && b == null) {
            return true;
        } else if (a == null && b != null || a != null && b == null) {
            return false;
        }
        if (a.size() != b.size()) {
            return false;
        }

        for (final int id : (List<Integer>) b) {
            boolean found = ListUtils.containsMatch(a, (item) -> ((Team) item).getId() == id);
            if (!found) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Observable observeFilters() {
        // Maps each common-data notification to the favourite ids, with null slots skipped.
        return this.notificationSource.dataNotifications()
                .map((notif) -> ((DataNotification) notif).mapData((data) -> favoriteTeamIds((CommonData) data)));
    }

    @Override
    public Event getEvent(final int id) {
        // Fetches the latest feed items through timeoutOrFallback, with null as the fallback. It
        // returns the event of the first EVENT entry with this id, or null.
        FeedUpdater.DataNotification2 data = (FeedUpdater.DataNotification2) ObservableUtils.timeoutOrFallback(feedLoader.observeItems(), null);
        if (data != null) {
            final FeedEntry item = (FeedEntry) ListUtils.findFirstMatch(data.getItems(), (ev) -> {
                final FeedEntry entry = (FeedEntry) ev;
                return entry.getType() == FeedEntry.EntryType.EVENT && entry.getId() == id;
            });
            if (item != null) {
                return item.getEvent();
            }
        }
        return null;
    }

    @Override
    public void reload() {
        // commonData(true) is read once, and its favourite ids are published through
        // FavoriteTeamsLoader on the main thread.
        Subscription disposable = dataSource.commonData(true).first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((data) -> FavoriteTeamsLoader.publishFavoriteTeams(((CommonData) data).getFavoriteTeamsIds()), (e) -> {
                });
        this.subscriptions.add(disposable);
    }

    @Override
    public Observable observeFeed() {
        return this.enabledSubject.asObservable().onBackpressureLatest();
    }

    @Override
    public boolean hasPendingUpdates() {
        final boolean result;
        // On API 33 and later, returns whether POST_NOTIFICATIONS is granted; earlier versions
        // have no such runtime permission, so the result is true.
        if (Build.VERSION.SDK_INT >= 33) {
            result = ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onEventsChanged() {
        // Acts only when the date filter is today or unset: it clears the update error, marks the
        // feed as updating and starts live loading.
        if (isDateToday()) {
            postToView(b -> b.setUpdateError(null).setUpdating(true));
            feedLoader.startLive();
        }
    }

    @Override
    public Observable observeSelection() {
        return this.filtersSubject.asObservable();
    }

    @Override
    public void applyFilters(final Date date, final Set teams, final Set types) {
        final boolean dateMatches = AppUtils.areEqual(this.filters.getDate(), date);
        final boolean teamsMatch = AppUtils.areEqual(this.filters.getTeamIds(), teams);
        Set normalizedTypes = normalizeTypes(types);
        final boolean typesMatch = AppUtils.areEqual(filters.getTypes(), normalizedTypes);
        // Returns early when the date, the teams and the normalized types all match the current
        // filters, so repeated calls do nothing.
        if (teamsMatch && dateMatches && typesMatch) {
            return;
        }
        // Subscriptions are restored only if they existed, so a call while stopped leaves the
        // model unsubscribed.
        final boolean subscribed = this.subscriptions.hasSubscriptions();
        if (subscribed) {
            unsubscribeAll();
        }

        // copying
        this.filters = new FilterSettings(CopyUtils.copySet(teams), CopyUtils.copyDate(date), normalizedTypes);
        this.teamsSubject.call(filters.getTeamIds());
        // Storage receives the caller's date and teams but the normalized types.
        saveFilters(date, teams, normalizedTypes);
        // Pending tracking restarts for the new filters, and the critical setRefreshing call
        // forces the busy flag off.
        pendingGate.reset();
        setRefreshing(false, true);
        this.postToView(b -> b.setUpdateError(null).setPaginatedLoadError(null));

        subscribeIfNeeded();

        // A load starts only when the loader reports that the update changed it.
        final boolean updated = feedLoader.update(teams, date, normalizedTypes);
        if (updated) {
            feedLoader.startLoadIfIdle();
        }

        if (subscribed) {
            subscribeAll();
        }
        // Live loading restarts if the model is started and the new date is today or unset, and
        // the indicator then follows the new date.
        refreshIfActive();
        updateFilterIndicator();
    }

    @Override
    public void resetFilters() {
        // Only forces the busy flag off; the filters themselves stay as they are.
        setRefreshing(false, true);
    }

    @Override
    public Observable observeLoading() {
        // switchMap drops the mapping for the previous team filter whenever a new one arrives.
        return this.teamsSubject.switchMap((teams) -> filteredNotifications((Set) teams));
    }

    @Override
    public void refreshFeed() {
        // Clears the page error before asking the loader for another load.
        this.postToView(b -> b.setPaginatedLoadError(null));
        this.feedLoader.startLoadIfIdle();
    }

    @Override
    public void loadNextPage() {
        // Only the first notification is taken. If its data is null nothing happens; otherwise the
        // team filter advances through selectNextTeam on the main thread.
        Subscription d = this.observeFilters()
                .take(1)
                .filter(n -> ((DataNotification) n).getData() != null)
                .observeOn(Transformers.getMainThreadScheduler())
                .subscribe(notification -> selectNextTeam((List) ((DataNotification) notification).getData(), (Set) teamsSubject.getValue()), e -> {
                    ObservableUtils.ignoreError((Throwable) e);
                });
        // Passed to replace, so loadSubscriptions holds the subscription of the latest call.
        this.loadSubscriptions.replace(d);
    }

    @Override
    public void clearEvents() {
        // Only attaches the common-data source again when subscribeIfNeeded's conditions hold.
        subscribeIfNeeded();
    }

    @Override
    public void scrollToNow() {
        subscribeIfNeeded();
    }

    @Override
    public boolean isAfterTime(final long time) {
        // Delegates the check to dateSelector.subscribeDefault.
        return dateSelector.subscribeDefault(time);
    }

    @Override
    public boolean isBeforeTime(final long time) {
        // Delegates the check to dateSelector.subscribeAll.
        return dateSelector.subscribeAll(time);
    }

    @Override
    public FilterSettings getFilters() {
        return this.filters;
    }

    @Override
    public Observable observeDates() {
        return itemsSubject.asObservable().onBackpressureLatest();
    }

    /**
     * Marks the model started, updates the indicator, starts live loading if the date allows, and
     * requests a first page when no items are held. It then attaches the common-data source with
     * SUBSCRIBE_IF_NO_ERROR and subscribes to everything.
     */
    @Override
    public void start() {
        started = true;
        updateFilterIndicator();
        refreshIfActive();
        requestMoreIfNeeded();
        notificationSource.subscribe(DataNotificationObservableSource.SubscriptionMode.SUBSCRIBE_IF_NO_ERROR);
        subscribeAll();
    }

    /**
     * Reverses start: clears started, detaches the common-data source, drops all subscriptions and
     * stops the loader's polling.
     */
    @Override
    public void stop() {
        started = false;
        notificationSource.unsubscribe();
        unsubscribeAll();
        feedLoader.stopPolling();
    }
}
