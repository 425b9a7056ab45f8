/*
 * Schedules Rx work on the Android main thread through one Handler bound to the main Looper. Each
 * worker posts HandlerAction runnables as Messages tagged with the worker, so a worker can cancel
 * all of its posts at once while each returned HandlerAction can cancel only its own. A zero delay
 * on the main thread runs the action inline instead of posting it.
 */
package rx;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import rx.exceptions.OnErrorNotImplementedException;
import rx.functions.Action0;
import rx.plugins.RxJavaPlugins;
import rx.subscriptions.Subscriptions;

final class HandlerScheduler extends Scheduler {
   public static final HandlerScheduler INSTANCE = new HandlerScheduler();
   /**
    * Shared by every worker this instance creates, so all of them post to the same main-thread
    * queue.
    */
   private final Handler mainHandler = new Handler(Looper.getMainLooper());

   @Override
   public Scheduler.Worker createWorker() {
      return new HandlerWorker(this.mainHandler);
   }

   static final class HandlerAction implements Runnable, Subscription {
      private final Action0 action;
      private final Handler handler;
      private volatile boolean unsubscribed;

      HandlerAction(Action0 action, Handler handler) {
         this.action = action;
         this.handler = handler;
      }

      @Override
      public boolean isUnsubscribed() {
         return this.unsubscribed;
      }

      @Override
      public void run() {
         // Errors are wrapped, with a hint about missing onError handling when the cause is
         // OnErrorNotImplementedException.
         try {
            this.action.call();
         } catch (Throwable error) {
            IllegalStateException wrapped;
            if (error instanceof OnErrorNotImplementedException) {
               wrapped = new IllegalStateException("Exception thrown on Scheduler.Worker thread. Add `onError` handling.", error);
            } else {
               wrapped = new IllegalStateException("Fatal Exception thrown on Scheduler.Worker thread.", error);
            }

            // Reports the wrapped error to RxJavaPlugins, then hands it to this thread's uncaught
            // exception handler instead of letting it escape run().
            RxJavaPlugins.getInstance().getErrorHandler().handleError(wrapped);
            Thread thread = Thread.currentThread();
            thread.getUncaughtExceptionHandler().uncaughtException(thread, wrapped);
         }

      }

      @Override
      public void unsubscribe() {
         this.unsubscribed = true;
         // The flag only changes what isUnsubscribed reports; removeCallbacks is what drops the
         // post if it is still queued.
         this.handler.removeCallbacks(this);
      }
   }

   static class HandlerWorker extends Scheduler.Worker {
      private final Handler handler;
      private volatile boolean unsubscribed;

      HandlerWorker(Handler handler) {
         this.handler = handler;
      }

      @Override
      public boolean isUnsubscribed() {
         return this.unsubscribed;
      }

      @Override
      public Subscription schedule(Action0 action) {
         return this.schedule(action, 0L, TimeUnit.MILLISECONDS);
      }

      @Override
      public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
         if (this.unsubscribed) {
            return Subscriptions.unsubscribed();
         } else if (delay < 1L && this.handler.getLooper().isCurrentThread()) {
            // Already on the handler's thread with no delay: run inline.
            action.call();
            // The action has already run, so the caller gets a subscription that is already
            // unsubscribed.
            return Subscriptions.unsubscribed();
         } else {
            HandlerAction scheduled = new HandlerAction(action, this.handler);
            // The HandlerAction becomes the message's callback, so the Handler runs it when the
            // message is dispatched.
            Message message = Message.obtain(this.handler, scheduled);
            // Tags the message with this worker, so removeCallbacksAndMessages(this) in unsubscribe()
            // removes all of its pending posts in one call.
            message.obj = this;
            Handler target = this.handler;
            // Zero or negative delays post immediately, and other delays are converted to
            // milliseconds; for example, 2 SECONDS becomes 2000. The check uses the raw value, so
            // 500 MICROSECONDS passes it and converts to 0.
            if (delay < 1L) {
               delay = 0L;
            } else {
               delay = unit.toMillis(delay);
            }

            target.sendMessageDelayed(message, delay);
            // unsubscribe() may run on another thread between the first check and the send; this second
            // check removes a post that slipped through.
            if (this.unsubscribed) {
               this.handler.removeCallbacks(scheduled);
               return Subscriptions.unsubscribed();
            } else {
               // Returned so the caller can cancel this one post without stopping the worker.
               return scheduled;
            }
         }
      }

      @Override
      public void unsubscribe() {
         this.unsubscribed = true;
         this.handler.removeCallbacksAndMessages(this);
      }
   }
}
