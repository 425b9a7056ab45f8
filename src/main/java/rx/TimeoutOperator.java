/*
 * An Observable operator that throttles a stream to at most one value per timeout interval,
 * keeping only the latest value that arrives while one is waiting. onNext stores the value and
 * schedules call on a worker. call hands the value downstream through a SerializedSubscriber and
 * records the emit time. The wip counter and the done flag hold completion back until the pending
 * delivery has finished.
 */
package rx;

import java.util.concurrent.TimeUnit;

import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.observers.SerializedSubscriber;

public final class TimeoutOperator implements Observable.Operator {
   private final Scheduler scheduler;
   private final long timeoutMillis;

   public TimeoutOperator(long timeout, TimeUnit unit, Scheduler scheduler) {
      this.timeoutMillis = unit.toMillis(timeout);
      this.scheduler = scheduler;
   }

   public Subscriber createSubscriber(Subscriber child) {
      return new TimeoutOperator.TimeoutSubscriber(child, this.scheduler, this.timeoutMillis);
   }

   @Override
   public Object call(Object child) {
      return this.createSubscriber((Subscriber) child);
   }

   // Delivers the latest value at most once per interval; completion waits until pending values are delivered.
   private static class TimeoutSubscriber extends Subscriber implements Action0 {
      private final Scheduler.Worker worker;
      private final long timeout;
      private long lastEmitTime;
      private boolean done;
      private boolean terminated;
      private boolean hasValue;
      private long wip;
      private Object value;
      private final SerializedSubscriber serialSubscriber;

      public TimeoutSubscriber(Subscriber child, Scheduler scheduler, long timeout) {
         super(child);
         // Long.MIN_VALUE means nothing has been emitted yet, so the first value is scheduled with
         // no delay.
         this.lastEmitTime = Long.MIN_VALUE;
         this.timeout = timeout;
         this.worker = scheduler.createWorker();
         this.serialSubscriber = new SerializedSubscriber(child);
         this.serialSubscriber.add(this.worker);
      }

      private long remainingDelay() {
         long lastEmit = this.lastEmitTime;
         // Example: with timeout 1000, a last emit at 5000 and now at 5300, 700 ms remain; once
         // the interval has passed, the result is zero or negative.
         return lastEmit == Long.MIN_VALUE ? 0L : lastEmit + this.timeout - this.worker.now();
      }

      @Override
      public void onError(Throwable error) {
         this.serialSubscriber.onError(error);
         // Errors skip the wait: the error is forwarded at once, then the upstream is dropped and
         // any held value is discarded.
         this.unsubscribe();
         this.clearPending();
      }

      @Override
      public void onCompleted() {
         synchronized (this) {
            if (this.terminated) {
               return;
            }
            // A value is held or being emitted, so completion is only flagged here, and call sends
            // it once that value is out.
            if (this.wip > 0L || this.hasValue) {
               this.done = true;
               return;
            }
            this.terminated = true;
         }

         this.serialSubscriber.onCompleted();
      }

      @Override
      public void call() {
         Object pending;
         boolean hasPending;
         synchronized (this) {
            pending = this.value;
            hasPending = this.hasValue;
            this.value = null;
            this.hasValue = false;
            // Marks an emission in progress, so a concurrent onCompleted() defers completion instead of
            // overtaking this value.
            this.wip++;
            if (hasPending) {
               this.lastEmitTime = this.worker.now();
            }
         }

         if (hasPending) {
            try {
               this.serialSubscriber.onNext(pending);
            } catch (Throwable error) {
               Exceptions.throwOrReport(error, this, pending);
               return;
            }
         }

         synchronized (this) {
            long remaining = --this.wip;
            // Completes only if onCompleted deferred, no other emission is running and completion
            // has not already been sent.
            if (!this.done || remaining > 0L || this.terminated) {
               return;
            }
            this.done = false;
            this.terminated = true;
         }

         this.serialSubscriber.onCompleted();
      }

      @Override
      public void onNext(Object item) {
         boolean hadValue;
         long delay;
         synchronized (this) {
            hadValue = this.hasValue;
            this.value = item;
            this.hasValue = true;
            // Only a value that arrives when none is held schedules call; later values overwrite
            // it. Example: a, b and c arriving within one interval produce a single scheduled call
            // that emits c.
            if (!hadValue) {
               delay = this.remainingDelay();
            } else {
               delay = 0L;
            }
         }

         if (!hadValue) {
            this.worker.schedule(this, delay, TimeUnit.MILLISECONDS);
         }

      }

      @Override
      public void onStart() {
         // Requests unbounded input, since surplus values are dropped rather than buffered.
         this.request(Long.MAX_VALUE);
      }

      public synchronized void clearPending() {
         this.value = null;
         this.hasValue = false;
      }
   }
}
