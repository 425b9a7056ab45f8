package rx;

import O9.e_2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import x9.h_2;
import x9.m_2;

/**
 * Schedules work on the main looper. INSTANCE shares one Handler across all workers.
 */
final class HandlerScheduler extends h_2 {
   public static final HandlerScheduler INSTANCE = new HandlerScheduler();
   private final Handler mainHandler = new Handler(Looper.getMainLooper());

   @Override
   public h_2.a_2 a() {
      return new HandlerWorker(this.mainHandler);
   }

   /**
    * One scheduled action; it is itself the Runnable posted, so removeCallbacks(this) cancels
    * exactly it.
    */
   static final class HandlerAction implements Runnable, m_2 {
      private final B9.a_2 action;
      private final Handler handler;
      private volatile boolean unsubscribed;

      HandlerAction(B9.a_2 action, Handler handler) {
         this.action = action;
         this.handler = handler;
      }

      @Override
      public boolean d() {
         return this.unsubscribed;
      }

      @Override
      public void run() {
         try {
            this.action.call();
         } catch (Throwable error) {
            IllegalStateException wrapped;
            // The message tells a missing error handler apart from other failures.
            if (error instanceof A9.f_2) {
               wrapped = new IllegalStateException("Exception thrown on Scheduler.Worker thread. Add `onError` handling.", error);
            } else {
               wrapped = new IllegalStateException("Fatal Exception thrown on Scheduler.Worker thread.", error);
            }

            // Reports the wrapped error to K9.f_2, then hands it to this thread's uncaught
            // exception handler instead of letting it escape run().
            K9.f_2.c().b().a(wrapped);
            Thread thread = Thread.currentThread();
            thread.getUncaughtExceptionHandler().uncaughtException(thread, wrapped);
         }

      }

      @Override
      public void e() {
         this.unsubscribed = true;
         // Drops the post if it has not run yet; a run already in progress is not stopped.
         this.handler.removeCallbacks(this);
      }
   }

   static class HandlerWorker extends h_2.a_2 {
      private final Handler handler;
      private volatile boolean unsubscribed;

      HandlerWorker(Handler handler) {
         this.handler = handler;
      }

      @Override
      public boolean d() {
         return this.unsubscribed;
      }

      @Override
      public m_2 b(B9.a_2 action) {
         return this.c(action, 0L, TimeUnit.MILLISECONDS);
      }

      @Override
      public m_2 c(B9.a_2 action, long delay, TimeUnit unit) {
         // Once unsubscribed, nothing is scheduled. A zero delay on the handler's own thread runs
         // the action before this method returns, so it can re-enter the caller.
         if (this.unsubscribed) {
            return e_2.c();
         } else if (delay < 1L && this.handler.getLooper().isCurrentThread()) {
            // Already on the handler's thread with no delay: run inline.
            action.call();
            return e_2.c();
         } else {
            HandlerAction scheduled = new HandlerAction(action, this.handler);
            Message message = Message.obtain(this.handler, scheduled);
            // Tags the message with this worker, so removeCallbacksAndMessages(this) in e()
            // removes all of its pending posts in one call.
            message.obj = this;
            Handler target = this.handler;
            // Zero or negative delays post immediately; others are converted to milliseconds, so
            // 500 microseconds becomes 0.
            if (delay < 1L) {
               delay = 0L;
            } else {
               delay = unit.toMillis(delay);
            }

            target.sendMessageDelayed(message, delay);
            // e() may run on another thread between the first check and the send; this second
            // check removes a post that slipped through.
            if (this.unsubscribed) {
               this.handler.removeCallbacks(scheduled);
               return e_2.c();
            } else {
               return scheduled;
            }
         }
      }

      @Override
      public void e() {
         this.unsubscribed = true;
         // Removes only this worker's messages, because each carries this worker as its obj.
         this.handler.removeCallbacksAndMessages(this);
      }
   }
}
