/*
 * Wires one Action0 into two exit paths of a Single. UnsubscribeOnceSubscriber calls it after
 * passing a result or error to the child, and an OnceAction hooked on source.doOnUnsubscribe calls
 * it on unsubscription. createOperator packages this as a Transformer that builds the wrapper for
 * each Single it is applied to.
 */
package rx;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;

// Runs the action once, after the Single terminates or is unsubscribed, whichever comes first.
public final class SubscribeOnOperator implements Single.OnSubscribe {
   final Single source;
   final Action0 scheduler;

   public SubscribeOnOperator(Single source, Action0 scheduler) {
      this.source = source;
      this.scheduler = scheduler;
   }

   public static Single.Transformer createOperator(final Action0 scheduler) {
      return single -> Single.create(new SubscribeOnOperator((Single) single, scheduler));
   }

   @Override
   public void call(Object child) {
      this.subscribeActual((SingleSubscriber) child);
   }

   public void subscribeActual(SingleSubscriber child) {
      // This single flag is shared by both the result path and the action given to source.doOnUnsubscribe, so
      // the action runs at most once, whichever path fires first.
      AtomicBoolean once = new AtomicBoolean(false);
      SubscribeOnOperator.UnsubscribeOnceSubscriber subscriber = new SubscribeOnOperator.UnsubscribeOnceSubscriber(child, this.scheduler, once);
      // Adding the wrapper to the child ties their subscriptions, so unsubscribing the child also
      // unsubscribes the wrapper and triggers the source's doOnUnsubscribe action.
      child.add(subscriber);
      this.source.doOnUnsubscribe(new SubscribeOnOperator.OnceAction(this.scheduler, once)).subscribe(subscriber);
   }

   private static final class UnsubscribeOnceSubscriber extends SingleSubscriber {
      final Action0 action;
      final SingleSubscriber child;
      final AtomicBoolean once;

      public UnsubscribeOnceSubscriber(SingleSubscriber child, Action0 action, AtomicBoolean once) {
         this.child = child;
         this.action = action;
         this.once = once;
      }

      @Override
      public void onError(Throwable error) {
         try {
            // The finally block runs the action even when the child's callback throws, and that
            // exception still propagates afterwards.
            this.child.onError(error);
         } finally {
            this.runOnce();
         }

      }

      @Override
      public void onSuccess(Object value) {
         try {
            this.child.onSuccess(value);
         } finally {
            this.runOnce();
         }

      }

      void runOnce() {
         try {
            if (!this.once.getAndSet(true)) {
               this.action.call();
            }
         } catch (Throwable error) {
            // Fatal errors are rethrown; any other failure of the action goes to
            // RxJavaHooks.onError instead of to the caller.
            Exceptions.throwIfFatal(error);
            RxJavaHooks.onError(error);
         }

      }
   }

   private static class OnceAction implements Action0 {
      private final Action0 action;
      private final AtomicBoolean once;

      public OnceAction(Action0 action, AtomicBoolean once) {
         this.action = action;
         this.once = once;
      }

      @Override
      public void call() {
         if (!this.once.getAndSet(true)) {
            // Unlike runOnce, this has no catch, so an exception from the action propagates to
            // whatever triggered the unsubscribe.
            this.action.call();
         }

      }
   }
}
