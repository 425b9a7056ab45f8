/*
 * Drives video playback on a Cast receiver through a RemoteMediaClient behind the VideoPlayer
 * interface. load turns a Video into MediaInfo, resets local state, subscribes to the session
 * manager and loads with autoplay, or defers the load until a session supplies a client. Session
 * callbacks swap the client through setRemoteClient, which moves the status callback and the
 * progress listener to the new client. Every status update goes through syncPlayerState, which
 * maps the receiver state and acts only on changes. The first PLAYING after a load marks the
 * player ready and applies the play, speed and seek requests that were stored in fields while it
 * was not ready.
 */
package app.castplayer;

import playback.VideoPlayer;

import listeners.BufferingListener;
import listeners.CompletionListener;
import listeners.EndListener;
import listeners.ErrorListener;
import listeners.PlaybackListener;
import listeners.PreparedListener;
import listeners.TrackListener;


import android.view.Surface;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import ru.vellanix.apps.khl.player.model.entities.Video;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

import app.cast.CastStatusListenerAdapter;

public final class CastPlayer implements VideoPlayer {

    private final CastContext castContext;
    private final MediaInfoCustomizer mediaInfoCustomizer;

    /**
     * Null while there is no Cast session; each remote call checks it first.
     */
    private RemoteMediaClient remoteMediaClient;

    /**
     * Gates pause, seek, speed and play; set by the first PLAYING after a load or when attaching
     * to receiver media this player did not load, and cleared by UNKNOWN, ERROR and resetState.
     */
    private boolean ready;
    /**
     * True from setMediaInfo until the load result arrives; syncPlayerState ignores status while
     * it is set, including during a deferred load.
     */
    private boolean loading;
    /**
     * Set when a load was requested without a client; setRemoteClient replays the load once a
     * client appears.
     */
    private boolean loadPending;
    /**
     * Records start() calls made before ready; onPlaying consumes it to decide whether to pause
     * the autoplaying media.
     */
    private boolean playRequested;
    /**
     * Starts at UNKNOWN, so the first real receiver state always counts as a transition.
     */
    private int playerState = CastMediaMapper.PLAYER_STATE_UNKNOWN;
    /**
     * Last position from the progress listener, used by getCurrentPosition when there is no
     * client.
     */
    private long lastPosition = -1;
    /**
     * Largest position seen, used as duration when the receiver reports none.
     */
    private long duration = -1;
    /**
     * MediaInfo loaded by this player; null when nothing was loaded here, even if the receiver
     * holds media.
     */
    private MediaInfo mediaInfo;

    /**
     * A seek requested before ready, applied in onPlaying; -1 means none.
     */
    private long seekPosition = -1;
    /**
     * Target and count of seeks sent but not yet answered; the target is cleared only when the
     * count returns to 0.
     */
    private long pendingSeekTarget = -1;
    private int pendingSeeks = 0;
    /**
     * -1 means no speed was ever set, so getSpeed falls back to 1.
     */
    private float playbackSpeed = -1;

    private PlaybackListener playbackListener;
    private PreparedListener preparedListener;
    private ErrorListener errorListener;
    private BufferingListener bufferingListener;
    private EndListener endListener;

    /**
     * The position, not the reported duration, feeds updateDuration, so the stored duration grows
     * to the furthest position seen.
     */
    private final RemoteMediaClient.ProgressListener progressListener = (long position, long duration) -> {
        lastPosition = position;
        updateDuration(position);
    };

    private final RemoteMediaClient.Callback mediaCallback = new RemoteMediaClient.Callback() {

        @Override
        public void onStatusUpdated() {
            syncPlayerState();
        }
    };

    /**
     * End and failure callbacks drop the client; start and resume install the session's client.
     */
    private final SessionManagerListener<CastSession> sessionManagerListener = new CastStatusListenerAdapter() {
        @Override
        public void onSessionEnded(CastSession session, int error) {
            setRemoteClient(null);
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
            setRemoteClient(null);
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            setRemoteClient(session.getRemoteMediaClient());
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            setRemoteClient(session.getRemoteMediaClient());
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
            setRemoteClient(null);
        }
    };

    public CastPlayer(CastContext castContext, MediaInfoCustomizer mediaInfoCustomizer) {
        this.castContext = castContext;
        this.mediaInfoCustomizer = mediaInfoCustomizer;
    }

    /**
     * loading, mediaInfo, playbackSpeed and the listeners are kept, so a chosen speed survives a
     * reload.
     */
    private void resetState() {
        ready = false;
        loadPending = false;
        playRequested = false;
        seekPosition = -1;
        pendingSeekTarget = -1;
        pendingSeeks = 0;
        playerState = CastMediaMapper.PLAYER_STATE_UNKNOWN;
        lastPosition = -1;
        duration = -1;
    }

    /**
     * Prefers the locally loaded MediaInfo and otherwise asks the receiver; toVideo returns null
     * for media without the marker.
     */
    public Video getVideo() {
        final MediaInfo mi = mediaInfo != null
                ? mediaInfo
                : remoteMediaClient == null ? null : remoteMediaClient.getMediaInfo();
        return mi == null
                ? null
                : CastMediaMapper.toVideo(mi);
    }

    /**
     * UNKNOWN_DURATION becomes -1, which isLive, canSeekBackward and canSeekForward treat as live
     * media.
     */
    private long getMediaDuration() {
        if (remoteMediaClient != null) {
            final MediaInfo remoteMediaInfo = remoteMediaClient.getMediaInfo();
            if (remoteMediaInfo != null) {
                final long duration = remoteMediaInfo.getStreamDuration();
                return duration == MediaInfo.UNKNOWN_DURATION ? -1 : duration;
            }
        }

        return -1;
    }

    /**
     * True when the receiver already plays marked media that this player did not load, such as
     * after reconnecting to a session.
     */
    private boolean hasUnloadedMedia() {
        return getVideo() != null
                && mediaInfo == null;
    }

    // Synchronizes remote media with the player
    public void attachSession() {
        // Runs only while no client is set; with no current session the client stays null and
        // loadMedia defers.
        if (remoteMediaClient == null) {
            final SessionManager sessionManager = castContext.getSessionManager();
            sessionManager.addSessionManagerListener(sessionManagerListener, CastSession.class);
            final CastSession session = sessionManager.getCurrentCastSession();
            setRemoteClient(session != null ? session.getRemoteMediaClient() : null);
        }
    }

    @Override
    public void setSpeed(float speed) {
        playbackSpeed = speed;
        if (remoteMediaClient != null && ready) {
            // The stored speed is kept unclamped; for example 3.0 is sent as 2.0 and 0.25 as 0.5.
            final double rate = Math.min(Math.max(0.5, speed), 2d);
            remoteMediaClient.setPlaybackRate(rate);
        }
    }

    @Override
    public float getSpeed() {
        if (remoteMediaClient != null && ready) {
            final MediaStatus status = remoteMediaClient.getMediaStatus();
            if (status != null) {
                final double mult = status.getPlaybackRate();
                // A zero or negative rate from the receiver falls back to the stored speed, or to
                // 1 when none was set.
                if (mult > 0) {
                    return (float) mult;
                }
            }
        }

        return playbackSpeed == -1 ? 1 : playbackSpeed;
    }

    private void updateDuration(long duration) {
        // Ignoring values at or above Integer.MAX_VALUE keeps the live-edge seek target out of the
        // duration.
        if (duration == -1 || duration >= Integer.MAX_VALUE) {
            return;
        }

        // Keeps the largest known duration
        if (this.duration == -1 || duration > this.duration) {
            this.duration = duration;
        }
    }

    /**
     * Only after ready, entering BUFFERING reports onBufferingStart to the buffering listener.
     */
    private void onBuffering(int previousState) {
        if (ready) {
            notifyBufferingEnd();
        }
    }

    private void onPaused(int previousState) {
        if (!ready) {
            return;
        }

        // Pausing from PLAYING or BUFFERING reports onPause to the playback listener, preceded by
        // onBufferingEnd when leaving BUFFERING; a pause seen after UNKNOWN or IDLE is silent.
        if (previousState == CastMediaMapper.PLAYER_STATE_PLAYING
                || previousState == CastMediaMapper.PLAYER_STATE_BUFFERING) {

            if (previousState == CastMediaMapper.PLAYER_STATE_BUFFERING) {
                notifyBufferingStart();
            }

            notifyPlaybackStart();
        }
    }

    private void onPlaying(int previousState) {
        if (!ready) {
            // The load used autoplay; for example, load without start makes this branch send
            // pause(), report onPrepared and no onPlay, while start() before ready skips the pause
            // and reports onPrepared then onPlay.
            ready = true;

            // Freshly loaded media stays paused until playback was requested
            final long duration = getMediaDuration();
            final boolean wasPlayRequested = playRequested;
            if (playRequested) {
                playRequested = false;
            } else {
                remoteMediaClient.pause();
            }

            if (playbackSpeed != -1) {
                // ready is now true, so setSpeed sends the stored rate to the receiver.
                setSpeed(playbackSpeed);
            }

            // A delayed seek wins; live streams otherwise start at the live edge
            if (seekPosition != -1) {
                // seekTo now takes the remote branch because ready is set.
                seekTo((int) seekPosition);
                seekPosition = -1;
            } else if (duration == -1) {
                // Unknown duration counts as live, and the largest int seek asks the receiver for
                // the latest position.
                seekTo(Integer.MAX_VALUE);
            }

            notifyPrepared();

            if (wasPlayRequested) {
                notifyPlaybackStop();
            }
        } else {
            // Once ready, PLAYING after BUFFERING reports onBufferingEnd before onPlay.
            if (previousState == CastMediaMapper.PLAYER_STATE_BUFFERING) {
                notifyBufferingStart();
            }

            notifyPlaybackStop();
        }
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // Priority is the deferred seek, then the in-flight seek target, then the receiver's
        // estimate, then the last progress value; a pending live-edge seek to Integer.MAX_VALUE
        // therefore reads as -1.
        long result = -1;
        if (seekPosition != -1) {
            result = seekPosition;
        } else if (pendingSeekTarget != -1) {
            // This case handles when there are pending seeks.
            result = pendingSeekTarget;
        } else if (remoteMediaClient != null) {
            result = remoteMediaClient.getApproximateStreamPosition();
        } else if (lastPosition != -1) {
            result = lastPosition;
        }

        if (result >= Integer.MAX_VALUE) {
            return -1;
        } else {
            return (int) result;
        }
    }

    @Override
    public int getDuration() {
        // A receiver-reported duration wins; otherwise the current position may raise the stored
        // maximum, and -1 from it is ignored.
        final long serverDuration = getMediaDuration();
        if (serverDuration != -1) {
            return (int) serverDuration;
        }

        updateDuration(getCurrentPosition());
        return duration == -1 ? -1 : (int) duration;
    }

    @Override
    public void detach(boolean clearConfig) {
        // Dropping the client unregisters its callbacks; clearing mediaInfo makes getVideo depend
        // on the receiver until the next load, which subscribes again through attachSession.
        final SessionManager sessionManager = castContext.getSessionManager();
        sessionManager.removeSessionManagerListener(sessionManagerListener, CastSession.class);
        setRemoteClient(null);

        loading = false;
        mediaInfo = null;
        resetState();
    }

    public boolean isRemote() {
        return true;
    }

    @Override
    public void load(Video video, String url) {
        // The MediaInfo is built from the video alone, whose URL becomes the content ID.
        setMediaInfo(CastMediaMapper.toMediaInfo(video, mediaInfoCustomizer));
    }

    @Override
    public boolean canPause() {
        return remoteMediaClient != null;
    }

    @Override
    public boolean canSeekBackward() {
        // A known duration is required, so live media cannot be sought in either direction.
        return remoteMediaClient != null && getDuration() != -1;
    }

    @Override
    public boolean canSeekForward() {
        return remoteMediaClient != null && getDuration() != -1;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        final int playerState = this.playerState;
        // Buffering counts as playing
        return playerState == CastMediaMapper.PLAYER_STATE_PLAYING
                || playerState == CastMediaMapper.PLAYER_STATE_BUFFERING;
    }

    @Override
    public void setPreparedListener(PreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void setCastingListener(CompletionListener completionListener) {
        // NO OP
    }

    @Override
    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void setBufferingListener(BufferingListener bufferingListener) {
        this.bufferingListener = bufferingListener;
    }

    @Override
    public void setCompletionListener(EndListener endListener) {
        this.endListener = endListener;
    }

    @Override
    public void setVideoSizeListener(TrackListener trackListener) {
        // NO OP
    }

    @Override
    public boolean isLive() {
        return getMediaDuration() == -1;
    }

    /**
     * The receiver takes playback rates; setSpeed clamps them to [0.5, 2].
     */
    @Override
    public boolean isSpeedSupported() {
        return true;
    }

    @Override
    public void setSurface(Surface surface) {
        // NO OP
    }

    /**
     * Autoplay is on, which is why onPlaying pauses unless start() was called. The result callback
     * clears loading and syncs whether or not the load succeeded.
     */
    private void loadMedia(MediaInfo mediaInfo) {
        if (remoteMediaClient != null) {
            final MediaLoadOptions loadOptions = new MediaLoadOptions.Builder()
                    .setAutoplay(true)
                    .build();
            remoteMediaClient
                    .load(mediaInfo, loadOptions)
                    .setResultCallback(
                            mediaChannelResult -> {
                                loading = false;

                                syncPlayerState();
                            });
        } else {
            loadPending = true;
        }
    }

    private void setMediaInfo(MediaInfo mediaInfo) {
        // mediaInfo and loading are set before attachSession, so a client installed there sees no
        // unloaded media and skips syncing; resetState also clears loadPending so that client does
        // not load twice.
        this.mediaInfo = mediaInfo;
        loading = true;

        resetState();
        attachSession();
        loadMedia(mediaInfo);
    }

    private void setRemoteClient(RemoteMediaClient remoteMediaClient) {
        // Repeated session callbacks with the same client change nothing and never register twice.
        if (this.remoteMediaClient != remoteMediaClient) {
            if (this.remoteMediaClient != null) {
                this.remoteMediaClient.unregisterCallback(mediaCallback);
                this.remoteMediaClient.removeProgressListener(progressListener);
            }

            this.remoteMediaClient = remoteMediaClient;
            if (remoteMediaClient != null) {
                remoteMediaClient.registerCallback(mediaCallback);
                // Position updates arrive every 1000 ms.
                remoteMediaClient.addProgressListener(progressListener, 1000);

                // Marking ready here lets pause, seek and speed act on the receiver's media right
                // away.
                if (hasUnloadedMedia()) {
                    // Media already on the receiver is treated as prepared
                    ready = true;
                }

                // Syncing at once picks up the receiver's current state instead of waiting for the
                // next status update.
                syncPlayerState();

                if (loadPending) {
                    loadPending = false;
                    loadMedia(mediaInfo);
                }
            }
        }
    }

    private void syncPlayerState() {
        // Status during a load is ignored, so states of the media being replaced fire no
        // listeners.
        if (remoteMediaClient != null && !loading) {
            final int playerState = CastMediaMapper.getPlayerState(remoteMediaClient);

            // Only a change of state dispatches; a repeated identical status does nothing.
            if (this.playerState != playerState) {
                final int previousState = this.playerState;
                this.playerState = playerState;

                switch (playerState) {
                    case CastMediaMapper.PLAYER_STATE_UNKNOWN:
                        ready = false;
                        break;

                    case CastMediaMapper.PLAYER_STATE_BUFFERING:
                        onBuffering(previousState);
                        break;

                    case CastMediaMapper.PLAYER_STATE_PLAYING:
                        onPlaying(previousState);
                        break;

                    case CastMediaMapper.PLAYER_STATE_PAUSED:
                        onPaused(previousState);
                        break;

                    case CastMediaMapper.PLAYER_STATE_IDLE:
                        // ready stays true here, so start and seekTo see IDLE and reload the
                        // finished media.
                        notifyEnded();
                        break;

                    case CastMediaMapper.PLAYER_STATE_ERROR:
                        // Clearing ready makes a later start() only record playRequested until the
                        // media plays again.
                        ready = false;
                        notifyError(new CastPlaybackException());
                        break;

                    default:
                        // getPlayerState returns only the six values above.
                        throw new UnexpectedEnumValueError();
                }
            }
        }
    }

    @Override
    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    /**
     * Calls onPause on the playback listener; used when the receiver reaches PAUSED.
     */
    private void notifyPlaybackStart() {
        final PlaybackListener playbackListener = this.playbackListener;
        if (playbackListener != null) {
            playbackListener.onPause();
        }
    }

    /**
     * Calls onPlay on the playback listener; used when the receiver reaches PLAYING.
     */
    private void notifyPlaybackStop() {
        final PlaybackListener playbackListener = this.playbackListener;
        if (playbackListener != null) {
            playbackListener.onPlay();
        }
    }

    /**
     * Calls onBufferingStart; used when the receiver enters BUFFERING.
     */
    private void notifyBufferingEnd() {
        final BufferingListener bufferingListener = this.bufferingListener;
        if (bufferingListener != null) {
            bufferingListener.onBufferingStart();
        }
    }

    /**
     * Calls onBufferingEnd; used when BUFFERING gives way to PLAYING or PAUSED.
     */
    private void notifyBufferingStart() {
        final BufferingListener bufferingListener = this.bufferingListener;
        if (bufferingListener != null) {
            bufferingListener.onBufferingEnd();
        }
    }

    private void notifyPrepared() {
        final PreparedListener preparedListener = this.preparedListener;
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
    }

    private void notifyError(Exception exception) {
        final ErrorListener errorListener = this.errorListener;
        if (errorListener != null) {
            errorListener.onError(exception);
        }
    }

    private void notifyEnded() {
        final EndListener endListener = this.endListener;
        if (endListener != null) {
            endListener.onCompletion();
        }
    }

    @Override
    public void pause() {
        // Clearing the request even before ready makes freshly loaded media stay paused.
        playRequested = false;
        if (remoteMediaClient != null && ready) {
            remoteMediaClient.pause();
        }
    }

    /**
     * Overlapping seeks are counted: seeking to 10000 then 20000 sets the target to 20000 with
     * count 2, the first answer drops the count to 1 and keeps the target, and the second drops it
     * to 0 and clears it.
     */
    private void seekRemote(RemoteMediaClient remoteMediaClient, long pos) {
        pendingSeekTarget = pos;
        pendingSeeks++;

        remoteMediaClient.seek(pos).setResultCallback(
                (RemoteMediaClient.MediaChannelResult result) -> {
                    if ((pendingSeeks = Math.max(0, pendingSeeks - 1)) == 0) {
                        pendingSeekTarget = -1L;
                    }
                });
    }

    @Override
    public void seekTo(int pos) {
        if (remoteMediaClient != null && ready) {
            // setMediaInfo clears ready, so the recursive call stores the position as a deferred
            // seek that onPlaying applies.
            if (playerState == CastMediaMapper.PLAYER_STATE_IDLE) {
                // Finished media is loaded again before seeking
                setMediaInfo(remoteMediaClient.getMediaInfo());
                seekTo(pos);
            } else {
                // A direct seek replaces any deferred one.
                seekPosition = -1;
                seekRemote(remoteMediaClient, pos);
            }
        } else if (pos > 0) {
            // Position 0 is not remembered before ready; it drops any earlier target.
            seekPosition = pos;
        } else {
            seekPosition = -1;
        }
    }

    @Override
    public void start() {
        if (remoteMediaClient != null && ready) {
            // setMediaInfo clears ready, so the recursive call just records playRequested for
            // onPlaying.
            if (playerState == CastMediaMapper.PLAYER_STATE_IDLE) {
                // Finished media is loaded again before playing
                setMediaInfo(remoteMediaClient.getMediaInfo());
                start();
            } else {
                remoteMediaClient.play();
            }
        } else {
            // Remember this request in case the load did not complete yet
            playRequested = true;
        }
    }
}
