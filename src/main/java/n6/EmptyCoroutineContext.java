/*
 * Empty coroutine context kept as the single shared INSTANCE behind a private constructor. It
 * holds no elements, so each operation returns the neutral result. plus gives back its argument,
 * minusKey gives back this, get gives null and fold gives the initial value without calling the
 * operation.
 */
package n6;

import java.io.Serializable;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
   public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

   private EmptyCoroutineContext() {
   }

   @Override
   public CoroutineContext plus(CoroutineContext context) {
      Intrinsics.checkNotNullParameter(context, "context");
      return context;
   }

   @Override
   public CoroutineContext minusKey(CoroutineContext.Key key) {
      Intrinsics.checkNotNullParameter(key, "key");
      return this;
   }

   @Override
   public CoroutineContext.Element get(CoroutineContext.Key key) {
      Intrinsics.checkNotNullParameter(key, "key");
      return null;
   }

   @Override
   public int hashCode() {
      // Every empty context hashes to 0, matching the single shared INSTANCE.
      return 0;
   }

   @Override
   public Object fold(Object initial, Function2 operation) {
      Intrinsics.checkNotNullParameter(operation, "operation");
      // With no elements to visit, operation is never invoked; fold(5, op) returns 5.
      return initial;
   }

   @Override
   public String toString() {
      return "EmptyCoroutineContext";
   }
}
