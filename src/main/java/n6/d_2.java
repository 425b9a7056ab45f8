package n6;

/**
 * f_2 calls e once with a Unit result to start a coroutine.
 */
public interface d_2<T> {
   g_2 a();

   void e(Object result);
}
