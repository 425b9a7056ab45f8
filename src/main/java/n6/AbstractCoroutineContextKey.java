package n6;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractCoroutineContextKey implements CoroutineContext.Key {
   private final Function1 b;
   private final CoroutineContext.Key c;

   public AbstractCoroutineContextKey(CoroutineContext.Key baseKey, Function1 safeCast) {
      Intrinsics.checkNotNullParameter(baseKey, "baseKey");
      Intrinsics.checkNotNullParameter(safeCast, "safeCast");
      this.b = safeCast;
      // nested keys always point at the topmost base key
      this.c = baseKey instanceof AbstractCoroutineContextKey ? ((AbstractCoroutineContextKey) baseKey).c : baseKey;
   }

   /**
    * Matches this key itself or its base key; for a key built on another AbstractCoroutineContextKey, that base is the
    * topmost one.
    */
   public final boolean isSubKey(CoroutineContext.Key key) {
      Intrinsics.checkNotNullParameter(key, "key");
      return key == this || this.c == key;
   }

   public final CoroutineContext.Element tryCast(CoroutineContext.Element element) {
      Intrinsics.checkNotNullParameter(element, "element");
      return (CoroutineContext.Element) this.b.invoke(element);
   }
}
