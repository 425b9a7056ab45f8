package n6;

import kotlin.coroutines.CoroutineContext;

/**
 * f_2 calls resumeWith once with a Unit result to start a coroutine.
 */
public interface d_2<T> {
   CoroutineContext getContext();

   void resumeWith(Object result);
}
