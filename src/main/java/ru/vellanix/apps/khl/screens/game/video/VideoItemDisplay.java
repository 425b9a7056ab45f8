/*
 * Contract for row views that can render a VideoItem, called by the adapter's holder on bind.
 */
package ru.vellanix.apps.khl.screens.game.video;

public interface VideoItemDisplay {
    void display(VideoItem item);
}
