/*
 * Source of the item, progress and playback-state streams for the mini controller, plus the
 * playback toggle and start/stop hooks.
 */
package ru.vellanix.apps.khl.cast.minicontroller;

import rx.Observable;

public interface MiniControllerModel {

    Observable<Float> getProgress();

    Observable<MiniControllerItem> getItem();

    Observable<PlaybackState> getPlaybackState();

    void togglePlayback();

    void start();

    void stop();
}
