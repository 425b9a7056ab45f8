package rx;

import java.util.concurrent.TimeUnit;

import x9.e_2;
import x9.h_2;
import x9.l_2;

public final class TimeoutOperator implements e_2.b_2 {
   private final h_2 scheduler;
   private final long timeoutMillis;

   public TimeoutOperator(long timeout, TimeUnit unit, h_2 scheduler) {
      // Converted once here; the subscriber works only in milliseconds.
      this.timeoutMillis = unit.toMillis(timeout);
      this.scheduler = scheduler;
   }

   public l_2 createSubscriber(l_2 child) {
      return new TimeoutOperator.TimeoutSubscriber(child, this.scheduler, this.timeoutMillis);
   }

   @Override
   public Object b(Object child) {
      return this.createSubscriber((l_2) child);
   }

   // Delivers the latest value at most once per interval; completion waits until pending values are delivered.
   private static class TimeoutSubscriber extends l_2 implements B9.a_2 {
      private final h_2.a_2 worker;
      private final long timeout;
      private long lastEmitTime;
      private boolean done;
      private boolean terminated;
      private boolean hasValue;
      private long wip;
      private Object value;
      private final J9.e_2 serialSubscriber;

      public TimeoutSubscriber(l_2 child, h_2 scheduler, long timeout) {
         super(child);
         // MIN_VALUE means nothing has been emitted yet, so the first value is scheduled with no
         // delay.
         this.lastEmitTime = Long.MIN_VALUE;
         this.timeout = timeout;
         this.worker = scheduler.a();
         this.serialSubscriber = new J9.e_2(child);
         this.serialSubscriber.b(this.worker);
      }

      private long remainingDelay() {
         long lastEmit = this.lastEmitTime;
         // For example, last emission at 1000, timeout 300 and a current reading of 1100 leave 200
         // to wait. The result can be negative once the interval has passed.
         return lastEmit == Long.MIN_VALUE ? 0L : lastEmit + this.timeout - this.worker.a();
      }

      @Override
      public void a(Throwable error) {
         this.serialSubscriber.a(error);
         this.e();
         // Drops any stored value, so a call() already scheduled finds nothing to emit.
         this.clearPending();
      }

      @Override
      public void c() {
         synchronized (this) {
            if (this.terminated) {
               return;
            }
            // An emission is in progress or a value is waiting, so completion is deferred; call()
            // delivers it once it has drained.
            if (this.wip > 0L || this.hasValue) {
               this.done = true;
               return;
            }
            this.terminated = true;
         }

         this.serialSubscriber.c();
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
            // Marks an emission in progress, so a concurrent c() defers completion instead of
            // overtaking this value.
            this.wip++;
            if (hasPending) {
               // The interval is measured only from values actually delivered; an empty run leaves
               // the clock unchanged.
               this.lastEmitTime = this.worker.a();
            }
         }

         if (hasPending) {
            try {
               this.serialSubscriber.g(pending);
            } catch (Throwable error) {
               // Returns without lowering wip, so a deferred completion is not delivered
               // afterwards.
               A9.b_2.g(error, this, pending);
               return;
            }
         }

         synchronized (this) {
            long remaining = --this.wip;
            // Completes only if completion was deferred, no other run is in progress, and nothing
            // has terminated yet.
            if (!this.done || remaining > 0L || this.terminated) {
               return;
            }
            this.done = false;
            this.terminated = true;
         }

         this.serialSubscriber.c();
      }

      @Override
      public void g(Object item) {
         boolean hadValue;
         long delay;
         synchronized (this) {
            hadValue = this.hasValue;
            this.value = item;
            this.hasValue = true;
            // Only the first value since the last drain schedules a run; later ones just overwrite
            // the stored value, so the latest one wins.
            if (!hadValue) {
               delay = this.remainingDelay();
            } else {
               delay = 0L;
            }
         }

         if (!hadValue) {
            this.worker.c(this, delay, TimeUnit.MILLISECONDS);
         }

      }

      @Override
      public void i() {
         this.j(Long.MAX_VALUE);
      }

      public synchronized void clearPending() {
         this.value = null;
         this.hasValue = false;
      }
   }
}
