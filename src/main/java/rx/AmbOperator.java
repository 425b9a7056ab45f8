/*
 * Builds a Single that holds back the source's result until a Boolean gate observable reports
 * true. The gate handler and the source subscriber share four atomics: open mirrors the gate's
 * latest value, pendingValue and pendingError park a result that arrives while the gate is closed,
 * and emitted keeps delivery to a single call. Both subscriptions go into one
 * CompositeSubscription attached to the child, and each setup step checks it, so an early
 * unsubscribe stops the rest of the setup.
 */
package rx;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import rx.functions.Action1;
import rx.plugins.RxJavaHooks;
import rx.subscriptions.CompositeSubscription;

abstract class AmbOperator {
   // Holds the Single's result (value or error) until the gate emits true, then delivers it once.
   public static Single amb(final Single source, final Observable gate) {
      return Single.create(new Single.OnSubscribe() {
         @Override
         public void call(Object child) {
            this.subscribeActual((SingleSubscriber) child);
         }

         public void subscribeActual(final SingleSubscriber child) {
            final AtomicBoolean emitted = new AtomicBoolean();
            final AtomicBoolean open = new AtomicBoolean(false);
            final AtomicReference pendingValue = new AtomicReference();
            final AtomicReference pendingError = new AtomicReference();
            CompositeSubscription subscriptions = new CompositeSubscription();
            // Attaching the composite to the child means unsubscribing the child cancels both the
            // gate subscription and the source subscription.
            child.add(subscriptions);
            if (!subscriptions.isUnsubscribed()) {
               Action1 onGate = state -> {
                  Boolean isOpen = (Boolean) state;
                  // A false value only closes the gate; a parked result stays parked until the
                  // next true.
                  open.set(isOpen);
                  if (isOpen) {
                     Object value = pendingValue.get();
                     Throwable error = (Throwable) pendingError.get();
                     if ((value != null || error != null) && emitted.compareAndSet(false, true)) {
                        if (error != null) {
                           child.onError(error);
                        } else {
                           child.onSuccess(value);
                        }
                     }
                  }
               };
               // The gate is subscribed before the source, so a gate that emits on subscription
               // sets open before any source result arrives.
               subscriptions.add(gate.subscribe(onGate));
               if (!subscriptions.isUnsubscribed()) {
                  SingleSubscriber subscriber = new SingleSubscriber() {
                     @Override
                     public void onError(Throwable error) {
                        if (open.get()) {
                           if (emitted.compareAndSet(false, true)) {
                              child.onError(error);
                           } else {
                              // The result was already delivered, so a late error goes to RxJavaHooks.onError
                              // instead of the child.
                              RxJavaHooks.onError(error);
                           }
                        } else {
                           pendingError.set(error);
                        }

                     }

                     @Override
                     public void onSuccess(Object value) {
                        if (open.get()) {
                           if (emitted.compareAndSet(false, true)) {
                              child.onSuccess(value);
                           }
                        } else {
                           pendingValue.set(value);
                           // Re-checks after parking the value: if the gate opened between the
                           // first check and the set, the gate handler may have found nothing to
                           // deliver, so this delivers it, and emitted prevents a double delivery.
                           if (open.get() && emitted.compareAndSet(false, true)) {
                              child.onSuccess(value);
                           }
                        }

                     }
                  };
                  subscriptions.add(subscriber);
                  if (!subscriptions.isUnsubscribed()) {
                     source.subscribe(subscriber);
                  }
               }
            }
         }
      });
   }
}
