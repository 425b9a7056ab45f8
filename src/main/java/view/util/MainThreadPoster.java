/*
 * Queues a Kotlin function to run later on the Android main thread through a Handler bound to the
 * main Looper.
 */
package view.util;

import android.os.Handler;
import android.os.Looper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class MainThreadPoster {
    public static final MainThreadPoster instance = new MainThreadPoster();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    private static final void runOnMain(Function0 action0) {
        Intrinsics.checkNotNullParameter(action0, "$tmp0");
        action0.invoke();
    }

    public final boolean post(final Function0 action0) {
        Intrinsics.checkNotNullParameter(action0, "runnable");
        // Returns the Handler.post result, which is false when the message could not be queued.
        return mainHandler.post(() -> runOnMain(action0));
    }
}
