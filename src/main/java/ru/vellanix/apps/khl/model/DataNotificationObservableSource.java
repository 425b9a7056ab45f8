package ru.vellanix.apps.khl.model;

import com.jakewharton.rxrelay.BehaviorRelay;

import rx.Observable;
import rx.Subscription;

/**
 * Turns a data stream into {@link DataNotification}s: each value is a data notification, a failure an error
 * notification that keeps the last data. The stream is subscribed and unsubscribed on demand; observers of
 * {@link #dataNotifications()} see the last notification first.
 */
public final class DataNotificationObservableSource<T> {

    public enum SubscriptionMode {
        /** Subscribe unless subscribed already or the last notification is an error. */
        SUBSCRIBE_IF_NO_ERROR,
        /** Subscribe anew, also after an error. */
        FORCE_SUBSCRIBE
    }

    private final Observable<T> source;
    private final BehaviorRelay<DataNotification<T>> notifications;
    private Subscription subscription;

    public DataNotificationObservableSource(Observable<T> source, DataNotification<T> initial) {
        this.source = source;
        this.notifications = BehaviorRelay.create(initial);
    }

    public Observable<DataNotification<T>> dataNotifications() {
        return notifications;
    }

    public DataNotification<T> getLastDataNotification() {
        return notifications.getValue();
    }

    public synchronized boolean isSubscribed() {
        return subscription != null && !subscription.isUnsubscribed();
    }

    public synchronized void subscribe(SubscriptionMode mode) {
        final DataNotification<T> last = notifications.getValue();
        final boolean failed = last != null && last.getType() == DataNotification.TYPE_ERROR;
        if (mode == SubscriptionMode.SUBSCRIBE_IF_NO_ERROR && (failed || isSubscribed())) {
            return;
        }
        unsubscribe();
        if (failed) {
            notifications.call(last.clearError());
        }
        subscription = source.subscribe(
                data -> notifications.call(DataNotification.data(data)),
                error -> {
                    final DataNotification<T> current = notifications.getValue();
                    notifications.call(DataNotification.error(current == null ? null : current.getData(), error));
                });
    }

    public synchronized void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
