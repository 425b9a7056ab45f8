package rx;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import x9.e_2;
import x9.i_2;
import x9.k_2;

abstract class AmbOperator {
   // Holds the Single's result (value or error) until the gate emits true, then delivers it once.
   public static i_2 amb(final i_2 source, final e_2 gate) {
      return i_2.c(new i_2.i_3() {
         @Override
         public void b(Object child) {
            this.subscribeActual((k_2) child);
         }

         public void subscribeActual(final k_2 child) {
            // emitted guarantees at most one delivery across the gate path and the source path.
            final AtomicBoolean emitted = new AtomicBoolean();
            // Mirrors the gate's latest value; while it is false, results are only stored.
            final AtomicBoolean open = new AtomicBoolean(false);
            final AtomicReference pendingValue = new AtomicReference();
            final AtomicReference pendingError = new AtomicReference();
            O9.b_2 subscriptions = new O9.b_2();
            child.b(subscriptions);
            // After each step, stops if the child unsubscribed meanwhile, so nothing more is
            // subscribed.
            if (!subscriptions.d()) {
               B9.b_2 onGate = state -> {
                  Boolean isOpen = (Boolean) state;
                  open.set(isOpen);
                  // Only a true gate value flushes. A false one closes the gate again, and a
                  // stored result stays pending.
                  if (isOpen) {
                     Object value = pendingValue.get();
                     Throwable error = (Throwable) pendingError.get();
                     if ((value != null || error != null) && emitted.compareAndSet(false, true)) {
                        // A stored error wins over a stored value.
                        if (error != null) {
                           child.a(error);
                        } else {
                           child.g(value);
                        }
                     }
                  }
               };
               // The gate is subscribed before the source, so if it emits on subscribe, open is
               // already set when the result arrives.
               subscriptions.a(gate.C0(onGate));
               if (!subscriptions.d()) {
                  k_2 subscriber = new k_2() {
                     @Override
                     public void a(Throwable error) {
                        if (open.get()) {
                           if (emitted.compareAndSet(false, true)) {
                              child.a(error);
                           } else {
                              // The result was already delivered, so a late error goes to K9.c_2.j
                              // instead of the child.
                              K9.c_2.j(error);
                           }
                        } else {
                           pendingError.set(error);
                        }

                     }

                     @Override
                     public void g(Object value) {
                        if (open.get()) {
                           // A second value after delivery is dropped.
                           if (emitted.compareAndSet(false, true)) {
                              child.g(value);
                           }
                        } else {
                           pendingValue.set(value);
                        }

                     }
                  };
                  subscriptions.a(subscriber);
                  if (!subscriptions.d()) {
                     source.u(subscriber);
                  }
               }
            }
         }
      });
   }
}
