/*
 * Turns the active Cast session's remote player into three streams: the current item, the playback
 * fraction and a simplified PlaybackState. start registers a session listener and attaches to the
 * current session's RemoteMediaClient, and later session events swap the client through
 * setRemotePlayer. Client callbacks and the one-second progress listener end in refreshState or
 * updateProgress, which push into BehaviorRelays, so late subscribers still get the latest value.
 * stop removes the listener and detaches the client.
 */
package ru.vellanix.apps.khl.cast.minicontroller;

import androidx.annotation.Nullable;

import app.cast.CastStatusListenerAdapter;

import com.jakewharton.rxrelay.BehaviorRelay;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

import java.util.List;

import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;
import rx.Observable;

final class CastMiniControllerModel implements MiniControllerModel {

    /**
     * The relays start with EMPTY, 0 and NONE, so a subscriber receives a value at once, even
     * before any session is attached.
     */
    private final BehaviorRelay<MiniControllerItem> itemSubject = BehaviorRelay.create(MiniControllerItem.EMPTY);
    private final BehaviorRelay<Float> progressSubject = BehaviorRelay.create(0f);
    private final BehaviorRelay<PlaybackState> playbackStateSubject = BehaviorRelay.create(PlaybackState.NONE);
    private final CastContext castContext;

    /**
     * Client currently listened to, null when there is no session; changed only through
     * setRemotePlayer, which keeps listener registration in step with it.
     */
    private RemoteMediaClient remotePlayer;

    /**
     * The duration argument is ignored and read again from the current client, giving 0 if the
     * client has gone.
     */
    private final RemoteMediaClient.ProgressListener progressListener = (progress, streamDuration) -> {
        RemoteMediaClient remoteMediaClient = this.remotePlayer;
        updateProgress(progress, (remoteMediaClient == null)
                ? 0
                : remoteMediaClient.getStreamDuration());
    };

    /**
     * Metadata, preload and status changes all trigger a full rebuild through refreshState.
     */
    private final RemoteMediaClient.Callback statusListener = new RemoteMediaClient.Callback() {

        @Override
        public void onMetadataUpdated() {
            refreshState();
        }

        @Override
        public void onPreloadStatusUpdated() {
            refreshState();
        }

        @Override
        public void onStatusUpdated() {
            refreshState();
        }
    };

    /**
     * Started and resumed sessions attach their client; ending, ended and failed-to-start sessions
     * detach it.
     */
    private final SessionManagerListener<CastSession> sessionListener = new CastStatusListenerAdapter() {

        @Override
        public void onSessionEnded(CastSession session, int error) {
            setRemotePlayer(null);
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            setRemotePlayer(session.getRemoteMediaClient());
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            setRemotePlayer(session.getRemoteMediaClient());
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
            setRemotePlayer(null);
        }

        @Override
        public void onSessionEnding(CastSession session) {
            setRemotePlayer(null);
        }
    };

    CastMiniControllerModel(final CastContext castContext) {
        this.castContext = castContext;
    }

    /**
     * Uses only the first image; returns null when the list is empty or its first entry is null.
     */
    private static String extractImageUrl(final MediaMetadata metadata) {
        final List<WebImage> images = metadata.getImages();
        final WebImage image = images.isEmpty() ? null : images.get(0);
        return (image == null) ? null : image.getUrl().toString();
    }

    /**
     * IDLE and UNKNOWN both collapse to NONE; any value outside the five listed cases throws
     * UnexpectedEnumValueError.
     */
    private void updateStatus(int status) {
        PlaybackState state;
        switch (status) {
            case MediaStatus.PLAYER_STATE_IDLE:
            case MediaStatus.PLAYER_STATE_UNKNOWN:
                state = PlaybackState.NONE;
                break;
            case MediaStatus.PLAYER_STATE_PLAYING:
                state = PlaybackState.PLAYING;
                break;
            case MediaStatus.PLAYER_STATE_PAUSED:
                state = PlaybackState.PAUSED;
                break;
            case MediaStatus.PLAYER_STATE_BUFFERING:
                state = PlaybackState.BUFFERING;
                break;
            default:
                throw new UnexpectedEnumValueError();
        }
        playbackStateSubject.call(state);
    }

    /**
     * Fraction of current over duration, set to 1 once current reaches duration. Example: 30000 of
     * 120000 ms gives 0.25; (0, 0) gives 1f because 0 < 0 is false.
     */
    private void updateProgress(long current, long duration) {
        float p = (current < duration) ? (1f * current / duration) : 1f;
        progressSubject.call(p);
    }

    private void setRemotePlayer(@Nullable RemoteMediaClient player) {
        // Passing the same client again returns early and does not trigger refreshState.
        if (this.remotePlayer == player) {
            return;
        }

        // Listeners come off the old client before the field changes, so its callbacks stop
        // reaching this model.
        if (this.remotePlayer != null) {
            remotePlayer.unregisterCallback(statusListener);
            remotePlayer.removeProgressListener(progressListener);
        }

        this.remotePlayer = player;

        if (this.remotePlayer != null) {
            remotePlayer.registerCallback(statusListener);
            // Progress updates arrive every 1000 ms while the client is attached.
            remotePlayer.addProgressListener(progressListener, 1000);
        }
        // Republishes state for the new client, or the empty state when detached.
        refreshState();
    }

    /**
     * Rebuilds item, progress and state from the client. The item is EMPTY when there is no
     * client, no media info, or the state is UNKNOWN or IDLE. Media without metadata yields an
     * item with null title and image, which is not the EMPTY instance and so takes the branch that
     * reads position and state.
     */
    private void refreshState() {
        final MediaInfo mediaInfo = (remotePlayer == null)
                ? null
                : remotePlayer.getMediaInfo();
        final int stateValue = (remotePlayer == null)
                ? MediaStatus.PLAYER_STATE_UNKNOWN
                : remotePlayer.getPlayerState();

        boolean isPlaying = stateValue != MediaStatus.PLAYER_STATE_UNKNOWN
                && stateValue != MediaStatus.PLAYER_STATE_IDLE;

        final MiniControllerItem item;
        if (mediaInfo == null || !isPlaying) {
            item = MiniControllerItem.EMPTY;
        } else {
            final MediaMetadata metadata = mediaInfo.getMetadata();
            if (metadata == null) {
                item = new MiniControllerItem(null, null);
            } else {
                final String title = metadata.getString(MediaMetadata.KEY_TITLE);
                final String imageUrl = extractImageUrl(metadata);
                item = new MiniControllerItem(title, imageUrl);
            }
        }
        itemSubject.call(item);

        // Identity check against the shared EMPTY instance. Here remotePlayer is non-null in the
        // else branch, because a non-EMPTY item needs media info; the empty branch publishes
        // progress (0, 0), which is 1f, and NONE.
        if (item == MiniControllerItem.EMPTY) {
            updateProgress(0, 0);
            updateStatus(MediaStatus.PLAYER_STATE_UNKNOWN);
        } else {
            updateProgress(remotePlayer.getApproximateStreamPosition(), remotePlayer.getStreamDuration());
            updateStatus(stateValue);
        }
    }

    @Override
    public Observable<PlaybackState> getPlaybackState() {
        // distinctUntilChanged drops repeated states, and onBackpressureLatest keeps only the
        // newest value for a slow subscriber.
        return playbackStateSubject.onBackpressureLatest().distinctUntilChanged();
    }

    @Override
    public Observable<Float> getProgress() {
        // Not deduplicated, so each progress tick is delivered even when the fraction is
        // unchanged.
        return progressSubject.onBackpressureLatest();
    }

    @Override
    public Observable<MiniControllerItem> getItem() {
        return itemSubject.onBackpressureLatest().distinctUntilChanged();
    }

    /**
     * PAUSED resumes; every other state, including BUFFERING and IDLE, sends pause. Does nothing
     * without a client.
     */
    @Override
    public void togglePlayback() {
        if (remotePlayer != null) {
            if (remotePlayer.getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED) {
                remotePlayer.play();
            } else {
                remotePlayer.pause();
            }
        }
    }

    @Override
    public void start() {
        // The listener is added before reading the current session, so a session already running
        // is attached here and later changes arrive through the listener.
        SessionManager sessionManager = this.castContext.getSessionManager();
        sessionManager.addSessionManagerListener(sessionListener, CastSession.class);
        CastSession currentCastSession = sessionManager.getCurrentCastSession();
        setRemotePlayer((currentCastSession == null) ? null : currentCastSession.getRemoteMediaClient());
    }

    @Override
    public void stop() {
        // After this, session events no longer reach the model, and detaching the client publishes
        // the empty state into the relays.
        this.castContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
        setRemotePlayer(null);
    }
}
