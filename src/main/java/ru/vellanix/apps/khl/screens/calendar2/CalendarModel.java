/*
 * Keeps the calendar screen's event list, favourite teams, notification subscriptions and loyalty
 * question up to date, and publishes each one through an Rx relay that the view side observes.
 * Loading work runs as task objects on a single-thread scheduled executor, all sharing one event
 * storage. Each pending future is tracked under a long id, so a repeated request is either skipped
 * or replaces the earlier one. start() wires live polling, per-event updates and subscription
 * streams, and must be paired with stop(), which drops them and cancels the tracked tasks. Filter
 * changes space their reloads at least a second apart.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import androidx.collection.LongSparseArray;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ru.vellanix.apps.khl.helpers.loyaltyquestion.LoyaltyQuestionHelper;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Team;
import time.Clock;
import ru.vellanix.apps.khl.storage.CommonDataStorage;
import ru.vellanix.apps.khl.storage.FilterStorage;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.FavoriteTeams;
import ru.vellanix.apps.khl.utils.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

@SuppressWarnings("ConstantConditions")
final class CalendarModel implements CalendarContract.Model {

    private static final long UPDATE_LIVE_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(15);
    private static final long FILTER_DEBOUNCE_MILLIS = 1000L;
    private static final FilterParameters EMPTY_FILTER_PARAMETERS = FilterParameters.create();
    /**
     * These ids have the sign bit set, so as longs they are negative and cannot clash with
     * non-negative event ids, which requestLiveEvent uses as keys in the same task map.
     */
    private static final long ID_GET_EVENTS_IF_EMPTY = 0x8000000000000001L;
    private static final long ID_SET_FILTER_PARAMETERS = 0x8000000000000000L;
    private static final long ID_GET_EVENTS_FROM_START = 0x8000000000000002L;
    private static final long ID_GET_EVENTS_FROM_END = 0x8000000000000003L;
    private static final long ID_GET_LIVE_EVENTS = 0x8000000000000004L;
    private static final long ID_GET_USER_DATA = 0x8000000000000006L;
    private static final long ID_CLEAR_ERRORS = 0x8000000000000005L;

    private final Clock mServerTimeProvider;
    private final Clock mElapsedRealtimeProvider;
    private final EventProvider mEventProvider;
    private final FilterStorage mFilterStorage;
    private final UserDataProvider mUserDataProvider;
    private final NotificationSubscriptionHelper mNotificationSubscriptionHelper;
    private final LoyaltyQuestionHelper mLoyaltyQuestionHelper;
    private final ScheduledExecutorService mExecutor;
    private final BehaviorRelay<EventNotification> mEventRelay;
    private final BehaviorRelay<TeamNotification> mTeamRelay;
    private final BehaviorRelay<SubscriptionNotification> mSubscriptionRelay;
    private final PublishRelay<EventNotificationsStatus> mEventNotificationsStatusRelay;
    private final CompositeSubscription mSubscription;
    private final EventStorage mEventStorage;
    /**
     * Holds the future of the latest submission for each id. canAddTask consults it to skip a
     * request, and addTask uses it to replace one.
     */
    private final LongSparseArray<Future> mTasks; // Task should be executed in serial.
    /**
     * Elapsed-realtime instant at which the latest filter reload was scheduled to run. It starts
     * at zero, so the first filter normally reloads at once.
     */
    private long mRequestFilterElapsedRealtime;

    CalendarModel(final Clock serverTimeProvider,
                  final Clock elapsedRealtimeProvider,
                  final EventProvider eventProvider,
                  final FilterStorage filterStorage,
                  final NotificationSubscriptionHelper notificationSubscriptionHelper,
                  final LoyaltyQuestionHelper loyaltyQuestionHelper,
                  final UserDataProvider userDataProvider) {
        super();
        // With one worker thread, immediately submitted tasks run one at a time in submission
        // order. A delayed task joins the queue when its delay ends.
        mExecutor = Executors.newSingleThreadScheduledExecutor();
        mEventRelay = BehaviorRelay.create();
        mTeamRelay = BehaviorRelay.create();
        mSubscriptionRelay = BehaviorRelay.create();
        mEventNotificationsStatusRelay = PublishRelay.create();
        mSubscription = new CompositeSubscription();
        mEventStorage = new SparseArrayEventStorage();
        mTasks = new LongSparseArray<>();

        mServerTimeProvider = serverTimeProvider;
        mElapsedRealtimeProvider = elapsedRealtimeProvider;
        mEventProvider = eventProvider;
        mFilterStorage = filterStorage;
        mLoyaltyQuestionHelper = loyaltyQuestionHelper;
        mUserDataProvider = userDataProvider;
        mNotificationSubscriptionHelper = notificationSubscriptionHelper;

        // Restoring saved filter parameters is submitted before any load request, so it runs
        // first. It is not put in mTasks, so cancelTasks never cancels it.
        mExecutor.submit(new RestoreFilterParametersTask(mEventStorage, mFilterStorage, mEventRelay));
    }

    @Override
    public void start() {
        // The interval fires at once and then every 15 seconds. Each tick is skipped if the
        // previous live-events task is still pending. Errors end the stream quietly instead of
        // reaching the subscriber.
        mSubscription.add(
                Observable.interval(0L, UPDATE_LIVE_INTERVAL_MILLIS, TimeUnit.MILLISECONDS)
                        .onErrorResumeNext((final Throwable throwable) -> Observable.empty())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((final Long ignore) -> requestLiveEvents()));
        mSubscription.add(
                mEventProvider.updatedEventId()
                        .onErrorResumeNext((final Throwable throwable) -> Observable.empty())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((final Long eventIntId) -> requestLiveEvent(eventIntId)));
        mSubscription.add(
                mNotificationSubscriptionHelper.observeCommonData()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::applyNotificationSubscriptions));
        mSubscription.add(
                mNotificationSubscriptionHelper.subscribedEvents()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((final Long eventId) -> dispatchEventNotificationStatus(eventId, true)));
        mSubscription.add(
                mNotificationSubscriptionHelper.unsubscribedEvents()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((final Long eventId) -> dispatchEventNotificationStatus(eventId, false)));
        // This reads the cached data right after the streams are wired, so the screen gets content
        // and favourites before any network reply.
        requestItemsIfEmpty();
        applyFavoriteTeams(CommonDataStorage.getCachedCommonData(), FavoriteTeams.getFavoriteTeams());
        applyNotificationSubscriptions(CommonDataStorage.getCachedCommonData());
        // Registering with the bus lets onFavoriteTeamEvent receive updates. stop() unregisters
        // first, so no bus event arrives after teardown.
        EventBus.register(this);
    }

    @Override
    public void stop() {
        EventBus.unregister(this);
        // clear() unsubscribes everything but leaves the composite usable, so a later start() can
        // add to it again.
        mSubscription.clear();
        cancelTasks();
    }

    @Override
    public void requestItemsFromStart(final boolean clearErrors) {
        // If a from-start load is still pending, the whole call does nothing, including the error
        // clearing.
        if (canAddTask(ID_GET_EVENTS_FROM_START)) {
            // The clear task is submitted before the load, so on the single thread it runs first.
            if (clearErrors && canAddTask(ID_CLEAR_ERRORS)) {
                final Future future = mExecutor.submit(new ClearErrorsTask(mEventStorage, mEventRelay));
                addTask(ID_CLEAR_ERRORS, future);
            }
            final GetEventsFromStartTask task = new GetEventsFromStartTask(mEventStorage, mEventProvider, mEventRelay);
            final Future future = mExecutor.submit(task);
            addTask(ID_GET_EVENTS_FROM_START, future);
        }
    }

    @Override
    public void requestItemsFromEnd(final boolean clearErrors) {
        if (canAddTask(ID_GET_EVENTS_FROM_END)) {
            if (clearErrors && canAddTask(ID_CLEAR_ERRORS)) {
                final Future future = mExecutor.submit(new ClearErrorsTask(mEventStorage, mEventRelay));
                addTask(ID_CLEAR_ERRORS, future);
            }
            final GetEventsFromEndTask task = new GetEventsFromEndTask(mEventStorage, mEventProvider, mEventRelay);
            final Future future = mExecutor.submit(task);
            addTask(ID_GET_EVENTS_FROM_END, future);
        }
    }

    @Override
    public void requestItemsIfEmpty() {
        if (canAddTask(ID_GET_EVENTS_IF_EMPTY)) {
            final GetEventsIfEmptyTask task = new GetEventsIfEmptyTask(mServerTimeProvider, mEventStorage, mEventProvider, mEventRelay);
            final Future future = mExecutor.submit(task);
            addTask(ID_GET_EVENTS_IF_EMPTY, future);
        }
    }

    @Override
    public Observable<EventNotification> eventNotification() {
        // BehaviorRelay replays its latest value, so a new observer gets the current events at
        // once.
        return mEventRelay.onBackpressureLatest();
    }

    @Override
    public Observable<TeamNotification> favoriteTeamNotification() {
        return mTeamRelay.onBackpressureLatest();
    }

    @Override
    public Observable<SubscriptionNotification> subscriptionNotification() {
        return mSubscriptionRelay.onBackpressureLatest();
    }

    @Override
    public Observable<LoyaltyQuestionNotification> loyaltyQuestionNotification() {
        return mLoyaltyQuestionHelper.loyaltyQuestionStates()
                .map(LoyaltyQuestionNotification::new);
    }

    @Override
    public Observable<EventNotificationsStatus> eventNotificationStatuses() {
        // PublishRelay keeps no value, so statuses emitted while nothing observes are lost.
        return mEventNotificationsStatusRelay.onBackpressureLatest();
    }

    @Override
    public void applyFilter(final Set<Integer> teamIds, final Date date) {
        // Any pending load is cancelled, so results for the old filter don't reach storage after
        // the new parameters.
        cancelTasks();
        // Only when both arguments are null is the shared empty instance used. One null argument
        // still goes through create.
        final FilterParameters params = teamIds == null && date == null
                ? EMPTY_FILTER_PARAMETERS : FilterParameters.create(teamIds, date);
        final SetFilterParametersTask filterTask = new SetFilterParametersTask(mEventStorage, params, mFilterStorage, mEventRelay);
        final Future future0 = mExecutor.submit(filterTask);
        addTask(ID_SET_FILTER_PARAMETERS, future0);
        final long nowElapsedRealtime = mElapsedRealtimeProvider.now();
        // For example, if the last reload is set for 5000 and now is 4600, the gap is -400 and the
        // delay is 400, so the reload stays at 5000 and the earlier one was cancelled above. If
        // now is 5300, the gap is 300 and the delay is 700, giving 6000. If now is 7000, the delay
        // is 0.
        final long countDownMillis = nowElapsedRealtime - mRequestFilterElapsedRealtime;
        final long delayMillis;
        if (countDownMillis < 0L) {
            delayMillis = Math.abs(countDownMillis);
        } else if (countDownMillis < FILTER_DEBOUNCE_MILLIS) {
            delayMillis = FILTER_DEBOUNCE_MILLIS - countDownMillis;
        } else {
            delayMillis = 0L;
        }
        // Stores when this reload will actually run, which is the reference point for the next
        // call.
        mRequestFilterElapsedRealtime = nowElapsedRealtime + delayMillis;
        final GetEventsIfEmptyTask readTask = new GetEventsIfEmptyTask(mServerTimeProvider, mEventStorage, mEventProvider, mEventRelay);
        final Future future1 = delayMillis > 0L
                ? mExecutor.schedule(readTask, delayMillis, TimeUnit.MILLISECONDS) : mExecutor.submit(readTask);
        addTask(ID_GET_EVENTS_IF_EMPTY, future1);
    }

    @Override
    public boolean subscribeNotificationsForEvent(final long eventId) {
        return mNotificationSubscriptionHelper.subscribeNotificationsForEvent(eventId);
    }

    @Override
    public boolean unsubscribeNotificationsForEvent(final long eventId) {
        return mNotificationSubscriptionHelper.unsubscribeNotificationsForEvent(eventId);
    }

    @Override
    public void clearFilter() {
        applyFilter(null, null);
    }

    @Override
    public void hideLoyaltyQuestion() {
        mLoyaltyQuestionHelper.hide();
    }

    @Override
    public void setLoyaltyQuestionAnswer(final boolean loyalty) {
        mLoyaltyQuestionHelper.setLoyalty(loyalty);
    }

    @Override
    public void setLoyaltyQuestionShown() {
        mLoyaltyQuestionHelper.onLoyaltyQuestionShown();
    }

    @Override
    public void updateUserData() {
        // Any earlier user-data fetch is cancelled first, so only the latest request delivers
        // data.
        cancelTask(ID_GET_USER_DATA);
        final GetUserDataTask userDataTask = new GetUserDataTask(mUserDataProvider, new GetUserDataTask.Callback() {

            @Override
            public void onData(final CommonData data) {
                // The cache is written before the notifications go out, so anything reading the
                // cached data afterwards sees the new values.
                CommonDataStorage.setCommonData(data);
                FavoriteTeams.postUpdateEvent(data.getFavoriteTeamsIds());
                applyNotificationSubscriptions(data);
            }

            // Failures leave the cached data and relays untouched.
            @Override
            public void onError(final Throwable error) {
                // NOP.
            }
        });
        userDataTask.executeOnExecutor(mExecutor);
        addTask(ID_GET_USER_DATA, userDataTask.getFuture());
    }

    @Subscribe
    public void onFavoriteTeamEvent(final FavoriteTeams.FavoriteTeamsUpdateEvent event) {
        // Team objects come from the cached common data, while the ids come from the event.
        applyFavoriteTeams(CommonDataStorage.getCachedCommonData(), event.getFavoiriteTeams());
    }

    private void applyNotificationSubscriptions(final CommonData data) {
        mSubscriptionRelay.call(new SubscriptionNotification(data.getNotificationSubscriptions()));
    }

    private void dispatchEventNotificationStatus(final long eventId, final boolean subscribed) {
        // The status is encoded as 1 for subscribed and 0 for unsubscribed.
        final EventNotificationsStatus status = new EventNotificationsStatus(eventId, subscribed ? 1 : 0);
        mEventNotificationsStatusRelay.call(status);
    }

    private void applyFavoriteTeams(final CommonData data, final Integer[] teamIds) {
        // Nulls are removed and ids with no team in the data are skipped, keeping the order. For
        // example, [3, null, 7] where 7 is unknown gives just team 3. A null or empty result
        // publishes an empty list.
        final Integer[] filtered = Utils.excludeNulls(teamIds, Integer.class);
        if (filtered == null || filtered.length == 0) {
            mTeamRelay.call(new TeamNotification(Collections.<Team>emptyList()));
        } else {
            final List<Team> teams = new ArrayList<>(filtered.length);
            for (int i = 0, size = filtered.length; i < size; ++i) {
                final Team team = data.findTeamById(filtered[i]);
                if (team != null) {
                    teams.add(team);
                }
            }
            mTeamRelay.call(new TeamNotification(Collections.unmodifiableList(teams)));
        }
    }

    private void requestLiveEvents() {
        // A live-events request is skipped rather than replaced, so polling ticks never pile up.
        if (canAddTask(ID_GET_LIVE_EVENTS)) {
            final GetLiveEventsTask task = new GetLiveEventsTask(mEventStorage, mEventProvider, mEventRelay);
            final Future future = mExecutor.submit(task);
            addTask(ID_GET_LIVE_EVENTS, future);
        }
    }

    private void requestLiveEvent(final long eventIntId) {
        // Unlike the polling path, this cancels a pending task for the same event, so the newest
        // update for each event wins.
        cancelTask(eventIntId);
        final GetLiveEventTask task = new GetLiveEventTask(eventIntId, mEventStorage, mEventProvider, mEventRelay);
        final Future future = mExecutor.submit(task);
        addTask(eventIntId, future);
    }

    private boolean canAddTask(final long id) {
        final Future future = mTasks.get(id);
        // isDone() is also true for a future that failed or was cancelled, so such an id is free
        // again.
        return future == null || future.isDone();
    }

    private void addTask(final long id, final Future future) {
        // Any future already stored under this id is cancelled before being overwritten, so at
        // most one live task exists per id.
        cancel(mTasks.get(id));
        mTasks.put(id, future);
    }

    private void cancelTask(final long id) {
        cancel(mTasks.get(id));
        mTasks.remove(id);
    }

    private void cancelTasks() {
        for (int i = 0, size = mTasks.size(); i < size; ++i) {
            cancel(mTasks.valueAt(i));
        }
        // This empties the map after cancelling, so every id becomes free again.
        mTasks.clear();
    }

    private static void cancel(final Future future) {
        // cancel(true) interrupts the task if it is running. Any exception from cancelling is
        // swallowed.
        if (future != null && !future.isDone() && !future.isCancelled()) {
            try {
                future.cancel(true);
            } catch (final Throwable e) {
                // NOP.
            }
        }
    }

}
