package view.util;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadPoster {
    public static final MainThreadPoster instance = new MainThreadPoster();
    /**
     * Bound to the main looper, so posted actions run on the main thread whichever thread calls
     * post.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    private static final void runOnMain(w6.a_2 action0) {
        x6.m_2.g(action0, "$tmp0");
        action0.invoke();
    }

    public final boolean post(final w6.a_2 action0) {
        x6.m_2.g(action0, "runnable");
        // Returns Handler.post's result, which is false if the main looper is exiting.
        return mainHandler.post(() -> runOnMain(action0));
    }
}
