/*
 * Receives the window and the new state on each FullscreenManager.setFullscreen call.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import android.view.Window;

public interface FullscreenListener {
    void onFullscreenChanged(Window window, boolean fullscreen);
}
