/*
 * Provides shared transformers that subscribe on a background scheduler and observe on the Android
 * main thread, plus the handler-based main-thread scheduler.
 */
package rx;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class Transformers {
   /**
    * Shared stateless instances; the two differ only in Schedulers.io() versus Schedulers.computation().
    */
   static final Observable.Transformer ioTransformer = new Observable.Transformer() {
      @Override
      public Object call(Object observable) {
         // subscribeOn moves the subscription work to the io pool, and observeOn moves every
         // emission back to the main thread.
         return ((Observable) observable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      }
   };
   static final Observable.Transformer computationTransformer = new Observable.Transformer() {
      @Override
      public Object call(Object observable) {
         return ((Observable) observable).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
      }
   };

   public static <T> Observable.Transformer<T, T> getIoTransformer() {
      // The cast is unchecked but holds, because the transformer never changes the element type.
      return (Observable.Transformer<T, T>) ioTransformer;
   }

   public static Scheduler getMainThreadScheduler() {
      return HandlerScheduler.INSTANCE;
   }
}
