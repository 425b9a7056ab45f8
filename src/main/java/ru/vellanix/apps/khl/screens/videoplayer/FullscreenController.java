/*
 * Switches a decor view between two sets of system UI visibility flags, and runs a callback when
 * the system itself clears bit 4 of the visibility.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import android.view.View;

final class FullscreenController {
    // Immersive mode with the status and navigation bars hidden.
    private static final int HIDE_FLAGS = 3847;
    private final View decorView;
    private final Runnable onExit;
    private final View.OnSystemUiVisibilityChangeListener visibilityListener = new View.OnSystemUiVisibilityChangeListener() {
        // Starts at 0, so the first change is compared against an empty state.
        private int lastVisibility;

        // Runs the exit callback once the system clears the fullscreen flag.
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            int previous = this.lastVisibility;
            this.lastVisibility = visibility;
            // Returns unless bit 4 changed and is now clear. For example, previous 4 and
            // visibility 0 runs onExit, while previous 0 and visibility 4 returns.
            if ((4 & (visibility ^ previous)) == 0 || (visibility & 4) != 0) {
                return;
            }
            FullscreenController.this.onExit.run();
        }
    };

    FullscreenController(View view, Runnable runnable) {
        this.decorView = view;
        // Starts in the same state that show sets.
        view.setSystemUiVisibility(1792);
        view.setOnSystemUiVisibilityChangeListener(this.visibilityListener);
        this.onExit = runnable;
    }

    void hide() {
        this.decorView.setSystemUiVisibility(HIDE_FLAGS);
    }

    void show() {
        this.decorView.setSystemUiVisibility(1792);
    }
}
