/*
 * Holds the fullscreen flag and tells every registered listener on each set, even when the value
 * has not changed.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import android.view.Window;

import java.util.ArrayList;
import java.util.List;

final class FullscreenManager {
    private boolean fullscreen;
    /**
     * Created on the first add. Adding the same listener twice is ignored.
     */
    private List listeners;

    void addListener(FullscreenListener listener) {
        List list = this.listeners;
        if (list == null) {
            this.listeners = new ArrayList();
        } else if (list.contains(listener)) {
            return;
        }
        this.listeners.add(listener);
    }

    void setFullscreen(Window window, boolean fullscreen) {
        this.fullscreen = fullscreen;
        List list = this.listeners;
        if (list != null && list.size() > 0) {
            // Iterates over a copy, so listeners may add or remove themselves during the callback.
            List iterator = new ArrayList(this.listeners);
            for (int i = 0; i < iterator.size(); i++) {
                ((FullscreenListener) iterator.get(i)).onFullscreenChanged(window, fullscreen);
            }
        }
    }

    boolean isFullscreen() {
        return this.fullscreen;
    }

    void removeListener(FullscreenListener listener) {
        List list = this.listeners;
        if (list != null) {
            list.remove(listener);
        }
    }
}
