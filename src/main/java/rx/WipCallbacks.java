package rx;

import java.util.concurrent.atomic.AtomicInteger;

import l9.a_2;

import x9.e_2;

// Runs onStart when the counter leaves zero and onEnd when it returns to zero.
public class WipCallbacks implements e_2.c_2 {
   /**
    * Null when the one-argument constructor is used; end() then only lowers the count.
    */
   private final a_2 onEnd;
   private final a_2 onStart;
   private final AtomicInteger wip;

   public WipCallbacks(a_2 onStart) {
      this.wip = new AtomicInteger(0);
      this.onStart = onStart;
      this.onEnd = null;
   }

   public WipCallbacks(a_2 onStart, a_2 onEnd) {
      this.wip = new AtomicInteger(0);
      this.onStart = onStart;
      this.onEnd = onEnd;
   }

   private void begin() {
      // Fires only on the 0 to 1 step. With two overlapping subscriptions the count runs 0→1
      // (start), 1→2, 2→1, 1→0 (end).
      if (this.wip.getAndIncrement() == 0) {
         a_2 callback = this.onStart;
         if (callback != null) {
            callback.run();
         }
      }

   }

   private void end() {
      // The callback runs on whichever thread brings the count back to zero.
      if (this.wip.decrementAndGet() == 0) {
         a_2 callback = this.onEnd;
         if (callback != null) {
            callback.run();
         }
      }

   }

   @Override
   public e_2 b(Object observable) {
      // One instance can be applied to several observables; they all share this counter.
      return ((e_2) observable).K(() -> this.begin()).L(() -> this.end());
   }

   public e_2.c_2 asTransformer() {
      return this;
   }
}
