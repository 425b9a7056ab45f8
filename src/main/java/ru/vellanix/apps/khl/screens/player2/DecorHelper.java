/*
 * Switches a view's system UI between a default mode, where content is laid out behind the bars,
 * and a full-screen mode with the bars hidden. It also reports when full-screen ends. The
 * constructor applies the default mode and installs the listener. hideSystemUi and showSystemUi
 * switch between the two flag sets. The listener keeps the previous visibility value and runs the
 * callback only when the FULLSCREEN bit changes from set to cleared.
 */
package ru.vellanix.apps.khl.screens.player2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

@SuppressLint("InlinedApi")
final class DecorHelper {

    /**
     * These layout flags lay out content as if the bars were hidden, so switching modes does not
     * resize it.
     */
    private static final int SYSTEM_UI_DEFAULT = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    private static int SYSTEM_UI_FULLSCREEN;

    static {
        // IMMERSIVE exists from KitKat on. Older versions get the same set without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SYSTEM_UI_FULLSCREEN = SYSTEM_UI_DEFAULT | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        } else {
            SYSTEM_UI_FULLSCREEN = SYSTEM_UI_DEFAULT | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
    }

    private final View mView;
    private final Runnable mCallback;
    private final View.OnSystemUiVisibilityChangeListener mOnSystemUiVisibilityChangeListener = new View.OnSystemUiVisibilityChangeListener() {

        private int mLastSystemUiFlags;

        @Override
        public final void onSystemUiVisibilityChange(int visibility) {
            // XOR marks the bits that changed. For example, if the last value had FULLSCREEN and
            // the new one does not, the bit is in diff and absent from visibility, so the callback
            // runs. Going from unset to set does not run it. The stored value starts at 0.
            int diff = mLastSystemUiFlags ^ visibility;
            mLastSystemUiFlags = visibility;
            if ((diff & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0
                && (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                mCallback.run();
            }
        }
    };

    DecorHelper(@NonNull View view, @NonNull Runnable callback) {
        mView = view;
        mView.setSystemUiVisibility(SYSTEM_UI_DEFAULT);
        mView.setOnSystemUiVisibilityChangeListener(mOnSystemUiVisibilityChangeListener);
        mCallback = callback;
    }

    void showSystemUi() {
        mView.setSystemUiVisibility(SYSTEM_UI_DEFAULT);
    }

    void hideSystemUi() {
        mView.setSystemUiVisibility(SYSTEM_UI_FULLSCREEN);
    }
}
