package rx;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;


public abstract class ObservableUtils {
   // A timeout yields the default value; any other error is rethrown.
   public static Object timeoutOrFallback(Observable observable, Object defaultValue) {
      return observable.timeout(500L, TimeUnit.MILLISECONDS).onErrorResumeNext((rx.functions.Func1) error -> {
         if (error instanceof TimeoutException) {
            // Only TimeoutException is swallowed here; any other error goes back out through
            // Observable.error.
            return Observable.empty();
         }
         return Observable.error((Throwable) error);
      }).toBlocking().firstOrDefault(defaultValue);
   }

   // No-op callbacks.
   public static void ignoreCompletion() {}

   public static void ignoreValue(Object value) {}

   public static void ignoreError(Throwable error) {}
}
