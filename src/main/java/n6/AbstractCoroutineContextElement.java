package n6;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

// Context element with a fixed key; the other operations use the shared default implementations.
public abstract class AbstractCoroutineContextElement implements CoroutineContext.Element {
   private final CoroutineContext.Key b;

   /**
    * The key is stored once and getKey always returns that same instance; plus, minusKey, get and fold all
    * delegate to CoroutineContext.Element.DefaultImpls.
    */
   public AbstractCoroutineContextElement(CoroutineContext.Key key) {
      Intrinsics.checkNotNullParameter(key, "key");
      this.b = key;
   }

   @Override
   public CoroutineContext plus(CoroutineContext context) {
      return CoroutineContext.Element.DefaultImpls.plus(this, context);
   }

   @Override
   public CoroutineContext minusKey(CoroutineContext.Key key) {
      return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
   }

   @Override
   public CoroutineContext.Element get(CoroutineContext.Key key) {
      return CoroutineContext.Element.DefaultImpls.get(this, key);
   }

   @Override
   public CoroutineContext.Key getKey() {
      return this.b;
   }

   @Override
   public Object fold(Object initial, Function2 operation) {
      return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
   }
}
