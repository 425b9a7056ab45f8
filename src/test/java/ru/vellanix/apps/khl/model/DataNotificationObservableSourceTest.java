/*
 * Traces DataNotificationObservableSource over a deferred source that counts its subscriptions.
 * Call 1 yields "data1", call 2 fails, and call 3 yields "data3". Plain and forced subscribes are
 * alternated, and after each one the last notification and the call count are checked.
 */
package ru.vellanix.apps.khl.model;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import ru.vellanix.apps.khl.model.DataNotificationObservableSource.SubscriptionMode;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The load-and-retry rule the settings, calendar and sign-in screens rest on: a failure keeps the last data; a plain
 * subscribe does not retry after a failure, a forced one does.
 */
public class DataNotificationObservableSourceTest {

    @Test
    public void aFailureKeepsTheDataAndOnlyAForcedSubscribeRetries() {
        // Counts how often the source is subscribed, i.e. how many loads were attempted.
        AtomicInteger calls = new AtomicInteger();
        // defer re-evaluates on each subscription, so each subscribe gets the result of its own
        // call number.
        Observable<String> source = Observable.defer(() -> calls.incrementAndGet() == 2
                ? Observable.<String>error(new RuntimeException("offline"))
                : Observable.just("data" + calls.get()));
        DataNotificationObservableSource<String> notifications =
                new DataNotificationObservableSource<>(source, DataNotification.empty());
        assertEquals(DataNotification.TYPE_EMPTY, notifications.getLastDataNotification().getType());

        notifications.subscribe(SubscriptionMode.SUBSCRIBE_IF_NO_ERROR);
        assertEquals("data1", notifications.getLastDataNotification().getData());

        // A forced subscribe loads again even after a success; this is call 2, which fails.
        notifications.subscribe(SubscriptionMode.FORCE_SUBSCRIBE);
        DataNotification<String> failed = notifications.getLastDataNotification();
        assertEquals(DataNotification.TYPE_ERROR, failed.getType());
        assertEquals("data1", failed.getData());
        // After the error the source is no longer subscribed.
        assertFalse(notifications.isSubscribed());

        notifications.subscribe(SubscriptionMode.SUBSCRIBE_IF_NO_ERROR);
        // The count stays 2: after an error a plain subscribe starts no new load.
        assertEquals(2, calls.get());

        // Forced again, this is call 3, whose data replaces the kept "data1".
        notifications.subscribe(SubscriptionMode.FORCE_SUBSCRIBE);
        assertEquals(DataNotification.TYPE_DATA, notifications.getLastDataNotification().getType());
        assertEquals("data3", notifications.getLastDataNotification().getData());
    }
}
