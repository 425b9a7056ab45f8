/*
 * Drives the calendar screen's data: a single-thread scheduled executor runs load, refresh and
 * filter tasks that all share one EventStorage and publish results into eventsRelay, while Rx
 * streams bring common data, subscription changes and live-event ids back onto the main thread.
 * Each tracked task sits in tasks under an event id or a fixed negative key, so a key holds at
 * most one future, and isTaskDone guards stop a second copy of a load from starting. start() wires
 * the streams, a 15-second tick and the first load, and stop() undoes what start() set up and
 * cancels the tracked tasks.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import loyalty.LoyaltyQuestionManager;
import loyalty.PromptState;
import rx.ObservableUtils;
import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.model.DataNotificationObservableSource;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.storage.FilterStorage;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.FavoriteTeamsLoader;
import time.Clock;

import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

final class CalendarPresenter2 implements CalendarInteractorContract {

    /**
     * Period of the live-update tick; each tick starts a CalendarEventsLoader only if the previous
     * one has finished.
     */
    private static final long TICK_MILLIS = TimeUnit.SECONDS.toMillis(15);
    private static final CalendarQuery EMPTY_QUERY = CalendarQuery.empty();

    private final Context context;
    private final Clock clock;
    /**
     * Handed to every InitialEventsLoadTask this class creates.
     */
    private final ThreadLocal<Calendar> calendarThreadLocal;
    private final CommonDataProvider repository;
    private final DataNotificationObservableSource<CommonData> notificationSource;
    private final EventsSource eventsSource;
    private final FilterStorage filterStorage;
    private final SubscriptionActions subscriptionActions;
    private final LoyaltyQuestionManager loyaltyManager;

    /**
     * One worker thread, so tasks run one at a time; a task submitted without delay runs after the
     * tasks already queued.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Latest EventNotification built by the tasks; as a BehaviorSubject it replays the current
     * state to new observers and lets ScheduleRefreshTask read it through getValue.
     */
    private final BehaviorSubject eventsRelay = BehaviorSubject.create();
    /**
     * Starts with an empty list so observers get a value before any common data arrives.
     */
    private final BehaviorSubject subscriptionsRelay = BehaviorSubject.create(new EventListWrapper(Collections.emptyList()));
    /**
     * Per-event subscription statuses; observers receive only statuses posted after they
     * subscribe.
     */
    private final PublishSubject statusRelay = PublishSubject.create();

    private final Clock throttleClock;
    /**
     * Planned start time, on throttleClock, of the latest initial load scheduled by setFilters;
     * zero before the first call.
     */
    private long lastLoadTimeMillis;

    private final CompositeSubscription disposables = new CompositeSubscription();

    /**
     * Shared by every task submitted here, so tasks see each other's stored filters and events.
     */
    private final EventStorage eventStorage = new EventStorageImpl();

    // running tasks keyed by event id or by a reserved negative operation id
    private final LongSparseArray tasks = new LongSparseArray();

    /**
     * Keeps the application context so no Activity context is retained. The notification source
     * wraps repository.commonData(false) with an empty notification as its starting value, and an
     * EventNotificationLoader is submitted at once without being stored in tasks, so
     * cancelAllTasks never reaches it.
     */
    CalendarPresenter2(Context context, Clock clock, Clock throttleClock,
                       ThreadLocal<Calendar> calendarThreadLocal, CommonDataProvider repository,
                       EventsSource loader, FilterStorage filterStorage,
                       SubscriptionActions subscriptionActions,
                       LoyaltyQuestionManager loyaltyManager) {

        this.context = context.getApplicationContext();
        this.clock = clock;
        this.throttleClock = throttleClock;
        this.calendarThreadLocal = calendarThreadLocal;
        this.repository = repository;
        this.notificationSource = new DataNotificationObservableSource<>(repository.commonData(false), DataNotification.empty());
        this.eventsSource = loader;
        this.filterStorage = filterStorage;
        this.loyaltyManager = loyaltyManager;
        this.subscriptionActions = subscriptionActions;

        executor.submit(new EventNotificationLoader(eventStorage, filterStorage, eventsRelay));
    }

    /**
     * Replaces the future under a key: the old one, if still running, is cancelled first, so each
     * key maps to at most one future.
     */
    private void trackTask(long operationId, Future<?> future) {
        cancelFuture((Future<?>) tasks.get(operationId));
        tasks.put(operationId, future);
    }

    /**
     * Pushes the latest notification subscriptions from common data to observers of
     * observeSubscriptions().
     */
    private void updateSubscriptions(CommonData commonData) {
        subscriptionsRelay.onNext(new EventListWrapper((List) commonData.getNotificationSubscriptions()));
    }

    /**
     * A key with no future, or with a finished or cancelled one, counts as done; callers use this
     * to skip starting a second copy of a task.
     */
    private boolean isTaskDone(long operationId) {
        Future<?> future = (Future<?>) tasks.get(operationId);
        return future == null || future.isDone();
    }

    /**
     * Interrupts a future that is still running; null and finished futures are ignored, and any
     * exception from cancel is swallowed.
     */
    private static void cancelFuture(Future<?> future) {
        if (future != null && !future.isDone() && !future.isCancelled()) {
            try {
                future.cancel(true);
            } catch (Throwable ignore) {

            }
        }
    }

    /**
     * Unlike trackTask, this also removes the key, so isTaskDone reports true for it afterwards.
     */
    private void cancelTask(long operationId) {
        Future<?> future = (Future<?>) tasks.get(operationId);
        cancelFuture(future);
        tasks.remove(operationId);
    }

    /**
     * Cancels every tracked future, per-event refreshes included, then empties the map.
     */
    private void cancelAllTasks() {
        for (int i = 0; i < tasks.size(); ++i) {
            cancelFuture((Future<?>) tasks.valueAt(i));
        }
        tasks.clear();
    }

    /**
     * Status 1 is posted for ids from subscriptionUpdates and 0 for ids from allTypesUpdates, both
     * wired in start().
     */
    private void postNotification(long eventId, boolean input) {
        EventNotificationsStatus status = new EventNotificationsStatus(eventId, input ? 1 : 0);
        statusRelay.onNext(status);
    }

    /**
     * Resolves favorite team ids to Team objects in id order: null ids are dropped and ids not
     * found in commonData are skipped. For ids [5, null, 9] where only 5 is known, the result is a
     * one-element list; a null or empty id array gives an empty list.
     */
    private List<Team> getFavoriteTeams(CommonData commonData) {
        Integer[] notNullIds = (Integer[]) AppUtils.removeNulls(commonData.getFavoriteTeamsIds(), Integer.class);

        if (notNullIds == null || notNullIds.length == 0) {
            return Collections.emptyList();
        }

        List<Team> favoriteTeams = new ArrayList<>(notNullIds.length);

        for (int i = 0; i < notNullIds.length; ++i) {
            Team team = commonData.findTeamById(notNullIds[i]);
            if (team != null) {
                favoriteTeams.add(team);
            }
        }

        return Collections.unmodifiableList(favoriteTeams);
    }

    /**
     * Notifications without data are ignored; otherwise favorite team ids are republished and the
     * subscriptions relay is updated.
     */
    private void handleDataNotification(DataNotification notification) {
        CommonData commonData = (CommonData) notification.getData();
        if (commonData == null) {
            return;
        }

        FavoriteTeamsLoader.publishFavoriteTeams(commonData.getFavoriteTeamsIds());
        updateSubscriptions(commonData);
    }

    /**
     * Restarts the refresh of one live event: a refresh already queued or running for the same id
     * is cancelled and replaced.
     */
    private void scheduleUpdate(long eventId) {
        cancelTask(eventId);
        trackTask(eventId,
                executor.submit(new LiveGameRefreshTask(eventId, eventStorage, eventsSource, eventsRelay)));
    }

    /**
     * Runs on each tick; a load still queued or running under this key turns the tick into a
     * no-op, so slow loads never pile up.
     */
    private void startLiveUpdates() {
        if (isTaskDone(-9223372036854775804L)) {
            trackTask(-9223372036854775804L,
                    executor.submit(new CalendarEventsLoader(eventStorage, eventsSource, eventsRelay)));
        }
    }

    @Override
    public Observable observeEvents() {
        // Buffers statuses under backpressure so none are dropped, unlike the latest-only streams
        // returned elsewhere here.
        return statusRelay.onBackpressureBuffer();
    }

    @Override
    public void reloadEvents() {
        // Forces a fresh common-data request and takes its first value; the value and any error
        // are both ignored here, and the subscription joins disposables so stop() ends it.
        Subscription disposable = repository.commonData(true)
                .take(1)
                .subscribe(ObservableUtils::ignoreValue, error -> ObservableUtils.ignoreError((Throwable) error));
        disposables.add(disposable);
    }

    @Override
    public boolean isNotificationsEnabled() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33; below that no grant is
        // needed, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(context,
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        }

        return true;
    }

    @Override
    public void clearSubscriptions() {
        // Starts an initial events load unless one is already queued, delayed or running under the
        // key that setFilters also uses.
        if (!isTaskDone(-9223372036854775807L)) {
            return;
        }
        trackTask(-9223372036854775807L,
                executor.submit(new InitialEventsLoadTask(clock, calendarThreadLocal, eventStorage, eventsSource, eventsRelay)));
    }

    @Override
    public Observable observeSubscriptions() {
        return subscriptionsRelay.onBackpressureLatest();
    }

    @Override
    public void resetState() {
        loyaltyManager.markShown();
    }

    @Override
    public void setFiltersVisible(boolean input) {
        loyaltyManager.onAnswered(input);
    }

    @Override
    public void collapseFilters() {
        // A forced subscription is made only when the source is not subscribed and its last
        // notification has type 1; any other state is left alone.
        if (!notificationSource.isSubscribed()) {
            DataNotification notification = notificationSource.getLastDataNotification();
            if (notification.getType() == 1) {
                notificationSource.subscribe(DataNotificationObservableSource.SubscriptionMode.FORCE_SUBSCRIBE);
            }
        }
    }

    @Override
    public Observable observeFilters() {
        // Each data notification keeps its wrapper while its data is replaced by the favorite
        // teams list built from it.
        return observeNotifications().map(input -> ((DataNotification) input)
                .mapData(data -> getFavoriteTeams((CommonData) data)));
    }

    @Override
    public void setSubscribed(boolean input) {
        // Does nothing while a NewerEventsLoadTask is pending. When input is true, a
        // ScheduleRefreshTask is queued first unless one is pending, so the relay is republished
        // from storage before the newer-events load runs on the same thread.
        if (!isTaskDone(-9223372036854775806L)) {
            return;
        }

        if (input && isTaskDone(-9223372036854775803L)) {
            trackTask(-9223372036854775803L, executor.submit(new ScheduleRefreshTask(eventStorage, eventsRelay)));
        }

        trackTask(-9223372036854775806L,
                executor.submit(new NewerEventsLoadTask(eventStorage, eventsSource, eventsRelay)));
    }

    @Override
    public void saveState() {
        // If the last notification already carries data nothing happens; otherwise, including when
        // there is no notification yet, the source is forced to subscribe.
        DataNotification notification = notificationSource.getLastDataNotification();
        if (notification != null && notification.getData() != null) {
            return;
        }

        notificationSource.subscribe(DataNotificationObservableSource.SubscriptionMode.FORCE_SUBSCRIBE);
    }

    @Override
    public void restoreState() {
        // Null team ids and null date select the shared empty query.
        setFilters(null, null);
    }

    @Override
    public void setLoading(boolean input) {
        // Mirror of setSubscribed for OlderEventsLoadTask under its own key; the
        // ScheduleRefreshTask key is shared by both methods, so only one such refresh is pending
        // at a time.
        if (!isTaskDone(-9223372036854775805L)) {
            return;
        }

        if (input && isTaskDone(-9223372036854775803L)) {
            trackTask(-9223372036854775803L, executor.submit(new ScheduleRefreshTask(eventStorage, eventsRelay)));
        }

        trackTask(-9223372036854775805L,
                executor.submit(new OlderEventsLoadTask(eventStorage, eventsSource, eventsRelay)));
    }

    @Override
    public Observable observeState() {
        // Latest-only: a slow observer sees the newest state and may skip intermediate ones.
        return eventsRelay.onBackpressureLatest();
    }

    @Override
    public Observable observeLoading() {
        // Wraps each prompt state from the loyalty manager in a LoyaltyQuestionNotification.
        return loyaltyManager.getMessage().map(message -> new LoyaltyQuestionNotification((PromptState) message));
    }

    @Override
    public void retry() {
        loyaltyManager.reset();
    }

    @Override
    public void setFilters(Set teamIds, Date date) {
        // Every tracked task, including loads started for the previous filters, is cancelled
        // before the new query is queued.
        cancelAllTasks();

        CalendarQuery filterQuery = (teamIds == null && date == null) ? EMPTY_QUERY :
                CalendarQuery.of(teamIds, date);
        // Queued without delay, so on the single worker it runs before the initial load submitted
        // below.
        trackTask(Long.MIN_VALUE,
                executor.submit(new FilterSyncTask(eventStorage, filterQuery, filterStorage, eventsRelay)));

        // keep at least one second between consecutive initial loads
        long delayMillis = 0L;
        long currentTime = throttleClock.now();
        long timeDiff = currentTime - lastLoadTimeMillis;
        // Worked example: last planned load at 10000 and now 10400 give a diff of 400 and a delay
        // of 600, so the load runs at 11000. A call at 10500 while 11000 is still planned gives a
        // diff of -500 and a delay of 500, landing on 11000 again; a backward jump of
        // throttleClock takes the same branch.
        if (timeDiff < 0L) {
            delayMillis = Math.abs(timeDiff);
        } else if (timeDiff < 1000L) {
            delayMillis = 1000L - timeDiff;
        }

        // Stores the planned start rather than the call time, so the next call measures its gap
        // from when this load actually begins.
        lastLoadTimeMillis = currentTime + delayMillis;

        Future<?> future;
        InitialEventsLoadTask task = new InitialEventsLoadTask(clock, calendarThreadLocal, eventStorage, eventsSource, eventsRelay);

        if (delayMillis > 0L) {
            future = executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
        } else {
            future = executor.submit(task);
        }

        // Same key as clearSubscriptions, which therefore starts no second load while this one is
        // pending, delayed or not.
        trackTask(-9223372036854775807L, future);
    }

    @Override
    public boolean isSubscribedTo(long id) {
        return subscriptionActions.subscribeDefault(id);
    }

    @Override
    public boolean isNotified(long id) {
        return subscriptionActions.subscribeAll(id);
    }

    @Override
    public Observable observeNotifications() {
        return notificationSource.dataNotifications();
    }

    @Override
    public void start() {
        // Ticks at once and then every 15 seconds, calling startLiveUpdates on the main thread; a
        // stream error completes the ticks quietly instead of reaching subscribe.
        disposables.add(Observable.interval(0L, TICK_MILLIS, TimeUnit.MILLISECONDS)
                .onErrorResumeNext(throwable -> Observable.empty())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> startLiveUpdates()));

        // Each event id reported by the source schedules a refresh of that one event; errors end
        // the stream quietly.
        disposables.add(eventsSource.observeChanges()
                .onErrorResumeNext(throwable -> Observable.empty())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventId -> scheduleUpdate((Long) eventId)));

        disposables.add(notificationSource.dataNotifications()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notification -> handleDataNotification((DataNotification) notification)));

        disposables.add(subscriptionActions.subscriptionUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(input -> postNotification((Long) input, true)));

        disposables.add(subscriptionActions.allTypesUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(input -> postNotification((Long) input, false)));

        // The common-data source is started only after the observers above are attached.
        notificationSource.subscribe(DataNotificationObservableSource.SubscriptionMode.SUBSCRIBE_IF_NO_ERROR);

        // Starts the first initial events load for this session.
        clearSubscriptions();

        EventBus.register(this);
    }

    @Override
    public void stop() {
        // Tears down roughly in reverse order of start(): bus registration, the source, every Rx
        // subscription, then every tracked task. CompositeSubscription.clear leaves the composite
        // usable, so start() can run again.
        EventBus.unregister(this);
        notificationSource.unsubscribe();
        disposables.clear();
        cancelAllTasks();
    }

}
