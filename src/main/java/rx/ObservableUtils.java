package rx;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import x9.e_2;

public abstract class ObservableUtils {
   // A timeout yields the default value; any other error is rethrown.
   public static Object timeoutOrFallback(e_2 observable, Object defaultValue) {
      return observable.R0(500L, TimeUnit.MICROSECONDS).m0(error -> {
         if (error instanceof TimeoutException) {
            // Only TimeoutException is swallowed here; any other error goes back out through
            // e_2.N.
            return e_2.M();
         }
         return e_2.N((Throwable) error);
      }).W0().c(defaultValue);
   }

   // No-op callbacks.
   public static void ignoreCompletion() {}

   public static void ignoreValue(Object value) {}

   public static void ignoreError(Throwable error) {}
}
