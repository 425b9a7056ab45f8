/*
 * Fans player events out, in list order, to a fixed list of PlayerListener objects and attaches
 * the current VideoPlayer to each of them. While suspended, every event except onPrepared and
 * onError is dropped and is not replayed on resume. createPositionObservable combines every
 * listener's position Completable into one.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import playback.VideoPlayer;
import rx.Completable;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ru.vellanix.apps.khl.utils.ListUtils;

final class PlayerListenerGroup {

    /**
     * Subclasses must handle preparation, errors, buffering, play state, completion and release.
     * onStart, onStop and onSeekComplete default to doing nothing.
     */
    public abstract static class PlayerListener {

        /**
         * Set only by the enclosing group's setPlayer.
         */
        private VideoPlayer mPlayer;

        private void attachPlayer(@Nullable VideoPlayer player) {
            mPlayer = player;
        }

        public void onStart() { /* purposely ignored */ }
        public void onStop() { /* purposely ignored */ }

        public abstract void onPrepared();
        public abstract void onError(@NonNull Throwable e);
        public void onSeekComplete() { /* purposely ignored */ }

        public abstract void onBufferingStart();
        public abstract void onBufferingEnd();

        public abstract void onPlayStateChanged();
        public abstract void onCompletion();
        public abstract void onRelease();

        public abstract @NonNull Completable createPositionSource();

        /**
         * Reads the attached player's position, or 0 when no player is attached.
         */
        public long getPosition() {
            return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
        }

    }

    /**
     * Held as passed in; the group iterates this same list on every event.
     */
    private final @NonNull List<PlayerListener> mListeners;
    private @Nullable VideoPlayer mPlayer;
    /**
     * Toggled only by suspend and resume; checked at the start of each gated event.
     */
    private boolean mSuspended;

    public PlayerListenerGroup(@NonNull List<PlayerListener> listeners) {
        mListeners = listeners;
    }

    public void onStart() {
        if(mSuspended) return;
        for(PlayerListener listener : mListeners) {
            listener.onStart();
        }
    }

    public void onStop() {
        if(mSuspended) return;
        for(PlayerListener listener : mListeners) {
            listener.onStop();
        }
    }

    /**
     * Not gated by mSuspended, so listeners still learn that the player is ready even while
     * suspended.
     */
    public void onPrepared() {
        for(PlayerListener listener : mListeners) {
            listener.onPrepared();
        }
    }

    /**
     * Also ungated, so errors always reach every listener.
     */
    public void onError(@NonNull Throwable e) {
        for(PlayerListener listener : mListeners) {
            listener.onError(e);
        }
    }

    public void onSeekComplete() {
        if(mSuspended) return;
        for(PlayerListener listener : mListeners) {
            listener.onSeekComplete();
        }
    }

    public void onBufferingStart() {
        if(mSuspended) return;
        for(PlayerListener listener : mListeners) {
            listener.onBufferingStart();
        }
    }

    public void onBufferingEnd() {
        if(mSuspended) return;
        for(PlayerListener listener : mListeners) {
            listener.onBufferingEnd();
        }
    }

    /**
     * Only clears the flag; nothing missed while suspended is delivered afterwards.
     */
    public void resume() {
        mSuspended = false;
    }

    public void suspend() {
        mSuspended = true;
    }

    public void onPlayStateChanged() {
        if(mSuspended) return;
        for(PlayerListener listener : mListeners) {
            listener.onPlayStateChanged();
        }
    }

    public void onCompletion() {
        if(mSuspended) return;
        for(PlayerListener listener : mListeners) {
            listener.onCompletion();
        }
    }

    public void onRelease() {
        if(mSuspended) return;
        for(PlayerListener listener : mListeners) {
            listener.onRelease();
        }
    }

    /**
     * An empty listener list takes its own path instead of passing an empty list to merge.
     */
    public @NonNull Completable createPositionObservable() {
        if(mListeners.isEmpty()) {
            return Completable.complete();
        }

        // The merged Completable completes after every source completes and ends with the first
        // error from any of them.
        return Completable.merge(ListUtils.mapList(mListeners, listener -> ((PlayerListener) listener).createPositionSource()));
    }

    /**
     * The identity check skips re-attaching the same player; passing null detaches it so
     * getPosition returns 0.
     */
    @MainThread
    public void setPlayer(@Nullable VideoPlayer player) {
        if(mPlayer != player) {
            mPlayer = player;
            for(PlayerListener listener : mListeners) {
                listener.attachPlayer(player);
            }
        }
    }
}
