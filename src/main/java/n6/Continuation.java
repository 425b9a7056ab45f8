package n6;

import kotlin.coroutines.CoroutineContext;

/**
 * ContinuationKt calls resumeWith once with a Unit result to start a coroutine.
 */
public interface Continuation<T> {
   CoroutineContext getContext();

   void resumeWith(Object result);
}
