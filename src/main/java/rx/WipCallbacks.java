/*
 * A transformer that counts live subscriptions across every Observable it is applied to, firing
 * callbacks on the first subscribe and on the last unsubscribe.
 */
package rx;

import java.util.concurrent.atomic.AtomicInteger;


// Runs onStart when the counter leaves zero and onEnd when it returns to zero.
public class WipCallbacks implements Observable.Transformer {
   /**
    * Null when built with only onStart, in which case end() just decrements the count.
    */
   private final Runnable onEnd;
   private final Runnable onStart;
   private final AtomicInteger wip;

   public WipCallbacks(Runnable onStart) {
      this.wip = new AtomicInteger(0);
      this.onStart = onStart;
      this.onEnd = null;
   }

   public WipCallbacks(Runnable onStart, Runnable onEnd) {
      this.wip = new AtomicInteger(0);
      this.onStart = onStart;
      this.onEnd = onEnd;
   }

   private void begin() {
      // Example: two subscriptions take the count from 0 to 1 to 2 and run onStart once;
      // unsubscribing both goes from 2 to 1 to 0 and runs onEnd once.
      if (this.wip.getAndIncrement() == 0) {
         Runnable callback = this.onStart;
         if (callback != null) {
            callback.run();
         }
      }

   }

   private void end() {
      if (this.wip.decrementAndGet() == 0) {
         Runnable callback = this.onEnd;
         if (callback != null) {
            callback.run();
         }
      }

   }

   @Override
   public Observable call(Object observable) {
      return ((Observable) observable).doOnSubscribe(() -> this.begin()).doOnUnsubscribe(() -> this.end());
   }

   public Observable.Transformer asTransformer() {
      return this;
   }
}
