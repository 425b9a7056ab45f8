package n6;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContinuationKt {
   // Creates the coroutine, intercepts it and starts it by resuming with Unit.
   public static final void startCoroutine(Function2 block, Object receiver, Continuation completion) {
      Intrinsics.checkNotNullParameter(block, "<this>");
      Intrinsics.checkNotNullParameter(completion, "completion");
      Continuation continuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
      // The continuation is resumed exactly once, with Unit, after it has been wrapped.
      // Result.success(Unit) is the bare value in the JVM form.
      continuation.resumeWith(Unit.INSTANCE);
   }
}
