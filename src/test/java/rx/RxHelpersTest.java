/*
 * Tests for the rx helpers, all driven on the calling thread or by a TestScheduler, with no
 * Android runner. A toggle gate holds Single results while disabled. Start and end callbacks are
 * shared across several streams. A holder unsubscribes whatever subscription it replaces. An
 * operator throttles values to the latest one per interval. Each test checks delivery right after
 * every call, so the order of steps is the behaviour under test.
 */
package rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import rx.observers.TestSubscriber;
import rx.schedulers.TestScheduler;
import rx.subjects.PublishSubject;

public class RxHelpersTest {

    @Test
    public void toggleControllerHoldsResultsUntilEnabled() {
        ToggleController gate = new ToggleController();
        List<Object> results = new ArrayList<>();
        // The gate starts disabled, as the empty list right after shows, so the value waits.
        Single.just("a").compose(gate.get()).subscribe(results::add);
        assertTrue(results.isEmpty());
        // Enabling releases the held value to its subscriber at once.
        gate.enable();
        assertEquals(Arrays.asList("a"), results);
        // While enabled, results pass straight through; disabling holds them again.
        Single.just("b").compose(gate.get()).subscribe(results::add);
        gate.disable();
        Single.just("c").compose(gate.get()).subscribe(results::add);
        assertEquals(Arrays.asList("a", "b"), results);
        // Re-enabling delivers only "c", the single value held since disable.
        gate.enable();
        assertEquals(Arrays.asList("a", "b", "c"), results);
    }

    @Test
    public void wipCallbacksFireOnFirstStartAndLastEnd() {
        AtomicInteger starts = new AtomicInteger();
        AtomicInteger ends = new AtomicInteger();
        // One instance is composed into both subjects, so its counts span both streams.
        WipCallbacks wip = new WipCallbacks(starts::incrementAndGet, ends::incrementAndGet);
        PublishSubject<Object> one = PublishSubject.create();
        PublishSubject<Object> two = PublishSubject.create();
        Subscription first = one.compose(wip).subscribe();
        Subscription second = two.compose(wip).subscribe();
        // Two active subscriptions give one start: only the first fires it.
        assertEquals(1, starts.get());
        first.unsubscribe();
        // Dropping one of two streams leaves work in progress, so no end yet.
        assertEquals(0, ends.get());
        // Completing the last active stream fires the end once and unsubscribes its subscriber.
        two.onCompleted();
        assertEquals(1, ends.get());
        assertTrue(second.isUnsubscribed());
    }

    @Test
    public void serialSubscriptionUnsubscribesWhatItReplaces() {
        SerialSubscription serial = new SerialSubscription();
        Subscription first = PublishSubject.create().subscribe();
        Subscription second = PublishSubject.create().subscribe();
        serial.replace(first);
        assertTrue(serial.isSubscribed());
        // Replacing unsubscribes the previous subscription and keeps the new one live.
        serial.replace(second);
        assertTrue(first.isUnsubscribed());
        assertFalse(second.isUnsubscribed());
        // Disposing unsubscribes the current subscription and leaves nothing held.
        serial.dispose();
        assertTrue(second.isUnsubscribed());
        assertFalse(serial.isSubscribed());
    }

    @Test
    public void timeoutOperatorDeliversLatestValueOncePerInterval() {
        TestScheduler scheduler = new TestScheduler();
        PublishSubject<Integer> source = PublishSubject.create();
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        source.lift(new TimeoutOperator(100, TimeUnit.MILLISECONDS, scheduler)).subscribe(subscriber);
        source.onNext(1);
        // The first value goes out once pending actions run, with no time advanced.
        scheduler.triggerActions();
        subscriber.assertValues(1);
        // Values inside the interval collapse to the latest one.
        source.onNext(2);
        source.onNext(3);
        // Halfway through the 100 ms interval, nothing more is sent.
        scheduler.advanceTimeBy(50, TimeUnit.MILLISECONDS);
        subscriber.assertValues(1);
        // Completion is held back so the pending latest value can go first.
        source.onCompleted();
        subscriber.assertNotCompleted();
        // At 100 ms, 3 is emitted (2 was overwritten), then the completion.
        scheduler.advanceTimeBy(50, TimeUnit.MILLISECONDS);
        subscriber.assertValues(1, 3);
        subscriber.assertCompleted();
    }
}
