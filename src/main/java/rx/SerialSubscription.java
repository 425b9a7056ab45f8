/*
 * Holds at most one Subscription, and unsubscribes the old one whenever it is replaced or
 * disposed.
 */
package rx;

import java.util.concurrent.atomic.AtomicReference;

public final class SerialSubscription {
   private final AtomicReference<Subscription> current = new AtomicReference<>();

   public void dispose() {
      // getAndSet clears the slot atomically, so concurrent dispose calls unsubscribe a held
      // subscription only once.
      Subscription previous = this.current.getAndSet(null);
      if (previous != null) {
         previous.unsubscribe();
      }

   }

   // True while a subscription is held and still subscribed.
   public boolean isSubscribed() {
      Subscription subscription = this.current.get();
      return subscription != null && !subscription.isUnsubscribed();
   }

   public void replace(Subscription subscription) {
      Subscription previous = this.current.getAndSet(subscription);
      if (previous != null) {
         previous.unsubscribe();
      }

   }
}
