/*
 * Model used when no cast context is available: start, stop and togglePlay do nothing, and each
 * stream completes without emitting anything.
 */
package ru.vellanix.apps.khl.cast.minicontroller;

import rx.Observable;

final class EmptyCastMiniControllerModel implements CastMiniControllerContract.Model {

    /**
     * Observable.empty completes at once with no items, so a subscriber gets only completion; the
     * same instances are returned on every call.
     */
    private final Observable<Item> mItemObservable = Observable.empty();
    private final Observable<Float> mProgressObservable = Observable.empty();
    private final Observable<PlaybackState> mStateObservable = Observable.empty();

    @Override
    public void start() {
        // Do nothing
    }

    @Override
    public void stop() {
        // Do nothing
    }

    @Override
    public Observable<Item> item() {
        return mItemObservable;
    }

    @Override
    public Observable<Float> playingProgress() {
        return mProgressObservable;
    }

    @Override
    public Observable<PlaybackState> playbackState() {
        return mStateObservable;
    }

    @Override
    public void togglePlay() {
        // Do nothing
    }
}
