/*
 * Registers push notifications for single events through the API and writes each successful
 * registration into the common settings data. Each event has at most one request in flight,
 * because a new call for the same id first unsubscribes the old one. A success stores the event's
 * types, emits the new CommonData on one subject, and emits the event id on one of two others
 * depending on whether all types were requested. Requests run on the io scheduler and their
 * results are handled on the main thread.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import app.api.KhlRepository;
import org.apache.commons.lang.ArrayUtils;
import androidx.collection.LongSparseArray;
import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;
import device.DeviceIdSource;
import ru.vellanix.apps.khl.model.CommonData;
import rx.Subscription;
import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public final class NotificationSubscriptionManager implements SubscriptionActions {

    private final KhlRepository api;
    private final DeviceIdSource session;
    private final CommonDataProvider settingsStore;
    private final PublishSubject subscriptionSubject = PublishSubject.create();
    private final PublishSubject allTypesSubject = PublishSubject.create();
    private final PublishSubject selectedTypesSubject = PublishSubject.create();
    /**
     * Maps an event id to the Subscription of its in-flight request; entries are removed by
     * doAfterTerminate, which comes after observeOn and so runs on the main thread.
     */
    private final LongSparseArray pendingRequests = new LongSparseArray();

    public NotificationSubscriptionManager(final KhlRepository api,
                                           final DeviceIdSource session,
                                           final CommonDataProvider settingsStore) {
        this.api = api;
        this.session = session;
        this.settingsStore = settingsStore;
    }

    /**
     * Emits the event id after a successful subscribeAll.
     */
    @Override
    public Observable subscriptionUpdates() {
        return allTypesSubject.asObservable();
    }

    /**
     * Emits the event id after a successful subscribeDefault.
     */
    @Override
    public Observable allTypesUpdates() {
        return selectedTypesSubject.asObservable();
    }

    /**
     * Emits the updated CommonData after every successful subscribe of either kind.
     */
    @Override
    public Observable selectedTypesUpdates() {
        return subscriptionSubject.asObservable();
    }

    /**
     * Sends an empty type array; on success that empty array is what gets stored for the event.
     */
    @Override
    public boolean subscribeDefault(final long eventId) {
        return subscribe(eventId, ArrayUtils.EMPTY_STRING_ARRAY);
    }

    @Override
    public boolean subscribeAll(final long eventId) {
        return subscribe(eventId, EVENT_TYPES);
    }

    /**
     * With no device id it returns false and sends nothing, but any earlier request for the event
     * has already been cancelled. True means a request was started, not that it succeeded. The
     * long id is narrowed to int for the API call.
     */
    private boolean subscribe(final long eventId, final String[] types) {
        cancelRequest(eventId);
        final String deviceId = session.getId();
        if (deviceId == null) {
            return false;
        } else {
            // doAfterTerminate removes the entry after success or error, so the map holds only requests
            // in flight.
            pendingRequests.put(eventId, api.registerPushForEvent((int) eventId, types)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> cancelRequest(eventId))
                    .subscribe(successHandler(eventId, types), errorHandler()));
            return true;
        }
    }

    /**
     * Has no effect when no request is stored for the id, so the call from doAfterTerminate after
     * an earlier cancel changes nothing.
     */
    private void cancelRequest(final long eventId) {
        final Subscription action = (Subscription) pendingRequests.get(eventId);
        if (action != null) {
            action.unsubscribe();
            pendingRequests.remove(eventId);
        }
    }

    /**
     * The settings update stores the types for the event and emits the new data before returning
     * it to the store.
     */
    private Action1 successHandler(final long eventId, final String[] types) {
        return verify -> {
            settingsStore.update(data -> {
                // Обновляем список событий, с включёнными уведомлениями
                final CommonData updatedData = data.toBuilder()
                        .setNotificationSubscriptionsForEvent((int) eventId, types)
                        .build();
                subscriptionSubject.onNext(updatedData);
                return updatedData;
            });
            // Reference comparison: only the EVENT_TYPES array passed by subscribeAll counts as
            // all types, so subscribeDefault's empty array goes to the other subject.
            if (types == EVENT_TYPES) {
                allTypesSubject.onNext(eventId);
            } else {
                selectedTypesSubject.onNext(eventId);
            }
        };
    }

    // Request errors are ignored
    private static Action1 errorHandler() {
        return thrown -> {
        };
    }
    
    /**
     * The six type names sent by subscribeAll, matched by identity in successHandler.
     */
    private static final String[] EVENT_TYPES = { "goal", "game_start", "period_start_end", "game_end", "shootout_start_end", "overtime_start_end" };
}
