package rx;

import java.util.concurrent.atomic.AtomicReference;

import x9.m_2;

public final class SerialSubscription {
   private final AtomicReference<m_2> current = new AtomicReference<>();

   public void dispose() {
      // Clears the slot, so a later dispose() does nothing more; replace() can still store a new
      // subscription.
      m_2 previous = this.current.getAndSet(null);
      if (previous != null) {
         previous.e();
      }

   }

   // True while a subscription is held and still subscribed.
   public boolean isDisposed() {
      m_2 subscription = this.current.get();
      return subscription != null && !subscription.d();
   }

   public void replace(m_2 subscription) {
      // The swap is atomic, so each previous subscription is taken, and unsubscribed, by exactly
      // one caller even when replace and dispose race.
      m_2 previous = this.current.getAndSet(subscription);
      if (previous != null) {
         previous.e();
      }

   }
}
