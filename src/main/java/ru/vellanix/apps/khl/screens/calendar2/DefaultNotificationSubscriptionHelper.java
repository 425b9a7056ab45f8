/*
 * Registers or clears push notifications for a single event on the server. Subscribing sends all
 * six action names, and unsubscribing sends an empty array. Each event has at most one request in
 * flight: a new call for the same event first unsubscribes the earlier one, so only the last
 * call's outcome is applied. On success, the action list is written into the cached common data,
 * and both the data and the event id are published. Failures are ignored.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import androidx.collection.LongSparseArray;

import com.jakewharton.rxrelay.PublishRelay;

import org.apache.commons.lang.ArrayUtils;

import device.DeviceIdSource;
import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Verify;
import ru.vellanix.apps.khl.storage.CommonDataStorage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class DefaultNotificationSubscriptionHelper implements NotificationSubscriptionHelper {

    private static final String[] ALL_ACTIONS = new String[] {
            "goal", "game_start", "period_start_end", "game_end", "shootout_start_end", "overtime_start_end"
    };

    private final KhlClient mClient;
    private final DeviceIdSource mDeviceIdProvider;
    private final PublishRelay<CommonData> mRelay;
    private final PublishRelay<Long> mSubscribedEventsRelay;
    private final PublishRelay<Long> mUnsubscribedEventsRelay;
    /**
     * Maps an event id to its in-flight request, so a repeated call can drop the previous one.
     */
    private final LongSparseArray<Subscription> mSubscriptions;

    public DefaultNotificationSubscriptionHelper(final KhlClient client, final DeviceIdSource deviceIdProvider) {
        super();
        mRelay = PublishRelay.create();
        mSubscribedEventsRelay = PublishRelay.create();
        mUnsubscribedEventsRelay = PublishRelay.create();
        mSubscriptions = new LongSparseArray<>();
        mClient = client;
        mDeviceIdProvider = deviceIdProvider;
    }

    @Override
    public boolean subscribeNotificationsForEvent(final long eventId) {
        return resolveNotificationsSubscriptionsForEvent(eventId, ALL_ACTIONS);
    }

    @Override
    public boolean unsubscribeNotificationsForEvent(final long eventId) {
        return resolveNotificationsSubscriptionsForEvent(eventId, ArrayUtils.EMPTY_STRING_ARRAY);
    }

    @Override
    public Observable<CommonData> observeCommonData() {
        return mRelay.onBackpressureLatest();
    }

    @Override
    public Observable<Long> subscribedEvents() {
        return mSubscribedEventsRelay.onBackpressureLatest();
    }

    @Override
    public Observable<Long> unsubscribedEvents() {
        return mUnsubscribedEventsRelay.onBackpressureLatest();
    }

    /**
     * Returns false without contacting the server when there is no device id. Otherwise it returns
     * true as soon as the request is started, before the result is known.
     */
    private boolean resolveNotificationsSubscriptionsForEvent(final long eventId, final String[] actions) {
        cancelSubscription(eventId);
        if (mDeviceIdProvider.getId() == null) {
            return false;
        }
        // The event id is narrowed to int here and in the cached data. The request runs on the io
        // scheduler and its result is handled on the main thread. Once the request ends, its map
        // entry is removed.
        final Subscription subscription = mClient.registerForPushNotifications((int) eventId, actions)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> cancelSubscription(eventId))
                .subscribe(createSuccessAction(eventId, actions), createFailureAction());
        mSubscriptions.append(eventId, subscription);
        return true;
    }

    private void cancelSubscription(final long eventId) {
        final Subscription subscription = mSubscriptions.get(eventId);
        if (subscription != null) {
            subscription.unsubscribe();
            mSubscriptions.remove(eventId);
        }
    }

    private Action1<Verify> createSuccessAction(final long eventId, final String[] actions) {
        return (final Verify verify) -> {
            // The cached data object is changed in place and then the same instance is published.
            final CommonData data = CommonDataStorage.getCachedCommonData();
            data.setNotificationSubscriptionsForEvent((int) eventId, actions);
            mRelay.call(data);
            if (actions == ALL_ACTIONS) { // Identity check: only ALL_ACTIONS means a subscription.
                mSubscribedEventsRelay.call(eventId);
            } else {
                mUnsubscribedEventsRelay.call(eventId);
            }
        };
    }

    private static Action1<Throwable> createFailureAction() {
        return (final Throwable throwable) -> {
            // Failures are ignored.
        };
    }

}
