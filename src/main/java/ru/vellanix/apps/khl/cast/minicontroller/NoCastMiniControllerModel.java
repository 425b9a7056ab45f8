/*
 * Model used when no CastContext can be obtained. Its streams complete at once without emitting,
 * so the presenter renders nothing and the card stays hidden as the fragment set it in
 * onViewCreated. Playback, start and stop calls do nothing.
 */
package ru.vellanix.apps.khl.cast.minicontroller;

import rx.Observable;

final class NoCastMiniControllerModel implements MiniControllerModel {

    private final Observable<MiniControllerItem> itemSubject = Observable.empty();
    private final Observable<Float> progressSubject = Observable.empty();
    private final Observable<PlaybackState> playbackStateSubject = Observable.empty();

    @Override
    public Observable<PlaybackState> getPlaybackState() {
        return playbackStateSubject;
    }

    @Override
    public Observable<Float> getProgress() {
        return progressSubject;
    }

    @Override
    public Observable<MiniControllerItem> getItem() {
        return itemSubject;
    }

    @Override
    public void togglePlayback() {
        // do nothing
    }

    @Override
    public void start() {
        // do nothing
    }

    @Override
    public void stop() {
        // do nothing
    }
}
