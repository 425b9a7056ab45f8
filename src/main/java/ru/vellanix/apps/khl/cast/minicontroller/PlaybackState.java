/*
 * Simplified player state; NONE covers idle, unknown and detached players.
 */
package ru.vellanix.apps.khl.cast.minicontroller;

public enum PlaybackState {

    PLAYING,
    PAUSED,
    BUFFERING,
    NONE,
}
