/*
 * Drives playback on a Cast receiver through the Player interface, turning local calls into
 * RemoteMediaClient requests and receiver status updates into listener callbacks. A session
 * listener attaches or detaches the current RemoteMediaClient. While none is attached, start,
 * seekTo and prepare only record intent in mPlayWhenReady, mTargetPosition and mPendingPrepare,
 * which are applied once a client appears and the first PLAYING status arrives. setVideo builds a
 * MediaInfo, clears state, locks state updates until the load result returns, then loads with
 * autoplay. updateState maps receiver status onto six playback states, and its transitions fire
 * the prepared, play/pause, buffering, completion and error callbacks.
 */
package ru.vellanix.apps.khl.player.cast;

import android.view.Surface;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import ru.vellanix.apps.khl.cast.DefaultCastSessionManagerListener;
import ru.vellanix.apps.khl.cast.DefaultRemoteMediaCientListener;
import ru.vellanix.apps.khl.player.Player;
import ru.vellanix.apps.khl.player.listeners.OnBufferingListener;
import ru.vellanix.apps.khl.player.listeners.OnCompletionListener;
import ru.vellanix.apps.khl.player.listeners.OnErrorListener;
import ru.vellanix.apps.khl.player.listeners.OnPlayPauseListener;
import ru.vellanix.apps.khl.player.listeners.OnPreparedListener;
import ru.vellanix.apps.khl.player.listeners.VideoListener;
import ru.vellanix.apps.khl.player.model.entities.Video;
import ru.vellanix.apps.khl.utils.Impossibru;

public final class Castplayer implements Player {

    /**
     * Sentinel shared by positions and durations; UNKNOWN_DURATION reuses it, so getDuration
     * callers compare against the same -1.
     */
    public static final int NO_POSITION = -1;

    /**
     * Package-private so CastplayerUtils can map receiver status onto them; updateState throws
     * Impossibru for any value outside 1..6.
     */
    static final int PLAYBACK_STATE_IDLE        = 1;
    static final int PLAYBACK_STATE_BUFFERING   = 2;
    static final int PLAYBACK_STATE_PLAYING     = 3;
    static final int PLAYBACK_STATE_PAUSED      = 4;
    static final int PLAYBACK_STATE_ENDED       = 5;
    static final int PLAYBACK_STATE_ERROR       = 6;

    public static final int UNKNOWN_DURATION = NO_POSITION;

    private static final long PROGRESS_UPDATE_PERIOD_MS = 1000;

    /**
     * Seek target for streams whose receiver reports no duration; positions at or above it are
     * reported as NO_POSITION and never counted toward mMaxPositionMs.
     */
    private static final int LIVE_STREAM_INITIAL_SEEK = Integer.MAX_VALUE;

    private final CastContext mCastContext;
    private final CustomDataInjector mCustomDataInjector;

    /**
     * mIsPrepared is set on the first PLAYING after a load, or when attaching to a session already
     * showing this app's media. It is cleared on IDLE, on ERROR and in clearState. start, pause
     * and seekTo only talk to the client while it is true.
     */
    private boolean mIsPrepared;
    /**
     * Set when prepare runs without a client; setRemoteMediaClient replays the load with
     * mMediaInfo once a client attaches.
     */
    private boolean mPendingPrepare;
    private boolean mPlayWhenReady;
    /**
     * True from setMediaInfo until the load result callback, so status updates for the previous
     * item cannot fire callbacks against freshly cleared state.
     */
    private boolean mDisableStateUpdate;

    private int mPlaybackState = PLAYBACK_STATE_IDLE;

    /**
     * mLastPositionMs comes from the progress listener and serves when no client is attached;
     * mMaxPositionMs is the largest position seen and stands in for duration when the receiver
     * reports none.
     */
    private long mLastPositionMs = NO_POSITION;
    private long mMaxPositionMs = NO_POSITION;

    /**
     * A seek requested before preparation, applied in onPlayingState.
     */
    private long mTargetPosition = NO_POSITION;
    /**
     * The latest seek sent. mPendingSeeks counts results still outstanding, so the position clears
     * only after the last one returns. Example: seeks to 10000 then 20000; the first result leaves
     * the count at 1 and the position at 20000, the second drops the count to 0 and clears it.
     */
    private long mPendingSeekPosition = NO_POSITION;
    private int mPendingSeeks = 0;

    private MediaInfo mMediaInfo;

    private RemoteMediaClient mRemoteMediaClient;

    private OnPlayPauseListener mExternalOnPlayPauseListener;
    private OnCompletionListener mExternalOnCompletionListener;
    private OnPreparedListener mExternalOnPreparedListener;
    private OnErrorListener mExternalOnErrorListener;
    private OnBufferingListener mExternalBufferingListener;

    /**
     * Registered with a period of PROGRESS_UPDATE_PERIOD_MS while a client is attached.
     */
    private final RemoteMediaClient.ProgressListener mProgressListener = (progressMs, durationMs) -> {
        mLastPositionMs = progressMs;
        maybeUpdateMaxPosition(progressMs);
    };

    private final RemoteMediaClient.Listener mRemoteClientListener = new DefaultRemoteMediaCientListener() {
        @Override
        public void onStatusUpdated() {
            updateState();
        }
    };

    /**
     * Started and resumed sessions attach their client; ending, ended and suspended sessions all
     * detach it.
     */
    private final SessionManagerListener<CastSession> mSessionListener = new DefaultCastSessionManagerListener() {

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            setRemoteMediaClient(session.getRemoteMediaClient());
        }

        @Override
        public void onSessionEnding(CastSession session) {
            setRemoteMediaClient(null);
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            setRemoteMediaClient(null);
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            setRemoteMediaClient(session.getRemoteMediaClient());
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
            setRemoteMediaClient(null);
        }
    };

    public Castplayer(CastContext castContext, CustomDataInjector customDataInjector) {
        mCastContext = castContext;
        mCustomDataInjector = customDataInjector;
    }

    @Override
    public void release() {
        // The session listener is removed before detaching, so no session callback can reattach a
        // client during teardown.
        mCastContext.getSessionManager().removeSessionManagerListener(mSessionListener, CastSession.class);

        setRemoteMediaClient(null);

        mDisableStateUpdate = false;
        mMediaInfo = null;

        clearState();
    }

    @Override
    public void setVideo(Video video) {
        setMediaInfo(CastplayerUtils.buildMediaInfo(video, mCustomDataInjector));
    }

    /**
     * Prefers the locally set MediaInfo. Otherwise it reads the receiver's current media, which
     * yields a Video only if it carries this app's customData marker.
     */
    public Video getVideo() {
        MediaInfo mediaInfo = mMediaInfo;
        if (mediaInfo == null) {
            RemoteMediaClient remoteMediaClient = mRemoteMediaClient;
            mediaInfo = remoteMediaClient == null ? null : remoteMediaClient.getMediaInfo();
        }
        return mediaInfo != null ? CastplayerUtils.getVideoFromMediaInfo(mediaInfo) : null;
    }

    /**
     * Order matters: clearState resets mPendingPrepare, so it must run before prepare may set it
     * again. syncWithCast attaches a client before the load, and the lock set here makes the
     * updateState inside that attach a no-op.
     */
    private void setMediaInfo(MediaInfo mediaInfo) {
        mMediaInfo = mediaInfo;
        mDisableStateUpdate = true;

        clearState();

        syncWithCast();
        prepare(mediaInfo);
    }

    @Override
    public void start() {
        RemoteMediaClient remoteMediaClient = mRemoteMediaClient;
        if (remoteMediaClient != null && mIsPrepared) {
            if (mPlaybackState == PLAYBACK_STATE_ENDED) {
                // On ENDED the receiver's item is reloaded, which clears mIsPrepared; the
                // recursive call then only records mPlayWhenReady, which onPlayingState honours
                // when the reload starts.
                setMediaInfo(remoteMediaClient.getMediaInfo());
                start();
            } else {
                remoteMediaClient.play();
            }
        } else {
            // Before preparation a play request is only remembered.
            mPlayWhenReady = true;
        }
    }

    @Override
    public void pause() {
        // Cleared first so that an autoplaying load is paused by onPlayingState.
        mPlayWhenReady = false;
        RemoteMediaClient remoteMediaClient = mRemoteMediaClient;
        if (remoteMediaClient != null && mIsPrepared) {
            remoteMediaClient.pause();
        }
    }

    @Override
    public int getDuration() {
        // Returns the receiver's stream duration when it is known. Otherwise it returns the
        // largest position seen so far, which grows during live playback. Example: the duration is
        // -1 and positions 5000 then 8000 have been seen, so 8000 is returned.
        long realDuration = getRealDuration();
        if (realDuration != NO_POSITION) {
            return (int) realDuration;
        }
        maybeUpdateMaxPosition(getCurrentPosition());
        return mMaxPositionMs != NO_POSITION ? (int) mMaxPositionMs : UNKNOWN_DURATION;
    }

    @Override
    public int getCurrentPosition() {
        // Priority: a pre-preparation target, then the pending seek so the reported position does
        // not jump back while seeking, then the client's approximate position, then the last
        // progress value.
        long position = mTargetPosition;
        if (position == NO_POSITION) {
            position = mPendingSeekPosition;
            if (position == NO_POSITION) {
                final RemoteMediaClient remoteMediaClient = mRemoteMediaClient;
                if (remoteMediaClient != null) {
                    position = remoteMediaClient.getApproximateStreamPosition();
                } else {
                    position = mLastPositionMs;
                }
            }
        }

        if (position >= LIVE_STREAM_INITIAL_SEEK) {
            // Live stream initial seek position is reported as no position
            position = NO_POSITION;
        }

        return (int) position;
    }

    @Override
    public int getAudioSessionId() {
        // Audio and buffering happen on the receiver, so both return a fixed 0.
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public void seekTo(int pos) {
        RemoteMediaClient remoteMediaClient = mRemoteMediaClient;
        if (remoteMediaClient != null && mIsPrepared) {
            if (mPlaybackState == PLAYBACK_STATE_ENDED) {
                // Same ENDED reload as start; the recursive call stores pos as mTargetPosition,
                // which is applied on the first PLAYING.
                setMediaInfo(remoteMediaClient.getMediaInfo());
                seekTo(pos);
            } else {
                // Drops any stored target so getCurrentPosition reports the pending seek instead.
                mTargetPosition = NO_POSITION;
                performSeek(remoteMediaClient, pos);
            }
        } else {
            // Only positive targets are kept; seekTo(0) before preparation drops any earlier target.
            if (pos > 0) {
                mTargetPosition = pos;
            } else {
                mTargetPosition = NO_POSITION;
            }
        }
    }

    @Override
    public boolean isPlaying() {
        // BUFFERING state counts as playing
        int currentState = mPlaybackState;
        return currentState == PLAYBACK_STATE_PLAYING || currentState == PLAYBACK_STATE_BUFFERING;
    }

    @Override
    public boolean canPause() {
        return mRemoteMediaClient != null;
    }

    @Override
    public boolean canSeekBackward() {
        // Needs an attached client and a known or observed duration; getDuration may raise
        // mMaxPositionMs as a side effect.
        return mRemoteMediaClient != null && getDuration() != UNKNOWN_DURATION;
    }

    @Override
    public boolean canSeekForward() {
        return mRemoteMediaClient != null && getDuration() != UNKNOWN_DURATION;
    }

    @Override
    public void setSurface(Surface surface) { }

    @Override
    public void setPlayPauseListener(OnPlayPauseListener listener) {
        mExternalOnPlayPauseListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mExternalOnCompletionListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mExternalOnPreparedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mExternalOnErrorListener = listener;
    }

    @Override
    public void setOnBufferingListener(OnBufferingListener listener) {
        mExternalBufferingListener = listener;
    }

    @Override
    public void setVideoListener(VideoListener listener) { }

    public void syncWithCast() {
        // Acts only while no client is attached: it registers the session listener and picks up
        // the current session's client, if any.
        if (mRemoteMediaClient == null) {
            SessionManager sessionManager = mCastContext.getSessionManager();
            sessionManager.addSessionManagerListener(mSessionListener, CastSession.class);
            CastSession session = sessionManager.getCurrentCastSession();
            setRemoteMediaClient(session != null ? session.getRemoteMediaClient() : null);
        }
    }

    private void prepare(MediaInfo info) {
        RemoteMediaClient remoteMediaClient = mRemoteMediaClient;
        if (remoteMediaClient != null) {
            // Autoplay makes the receiver start playing, and its first PLAYING status marks
            // preparation; onPlayingState pauses again if play was not requested.
            MediaLoadOptions mediaLoadOptions = new MediaLoadOptions.Builder().setAutoplay(true).build();
            remoteMediaClient.load(info, mediaLoadOptions)
                    .setResultCallback((result) -> {
                        // Remove state lock and run state update
                        mDisableStateUpdate = false;
                        // Runs for every load result, success or failure, lifting the lock and
                        // pulling the current receiver status.
                        updateState();
                    });
        } else {
            mPendingPrepare = true;
        }
    }

    /**
     * Reads the receiver's stream duration; -1 maps to NO_POSITION, which has the same value.
     */
    private long getRealDuration() {
        final RemoteMediaClient remoteMediaClient = mRemoteMediaClient;
        long duration = NO_POSITION;
        if (remoteMediaClient != null) {
            final MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
            if (mediaInfo != null) {
                duration = mediaInfo.getStreamDuration();
                if (duration == -1) {
                    duration = NO_POSITION;
                }
            } else {
                if (mediaInfo != null) {
                    duration = (int) mediaInfo.getStreamDuration();
                }
            }
        }
        return duration;
    }

    private void performSeek(RemoteMediaClient remoteMediaClient, long seek) {
        mPendingSeekPosition = seek;
        mPendingSeeks++;

        remoteMediaClient.seek(seek)
                .setResultCallback((result) -> {
                    // Clamped at 0 because clearState can zero the counter while seeks are still
                    // outstanding.
                    mPendingSeeks = Math.max(0, mPendingSeeks - 1);
                    if (mPendingSeeks == 0) {
                        mPendingSeekPosition = NO_POSITION;
                    }
                });
    }

    private void setRemoteMediaClient(RemoteMediaClient remoteMediaClient) {
        // The identity check stops listeners being registered twice when session callbacks repeat
        // the same client.
        if (mRemoteMediaClient == remoteMediaClient) {
            return;
        }

        if (mRemoteMediaClient != null) {
            mRemoteMediaClient.removeListener(mRemoteClientListener);
            mRemoteMediaClient.removeProgressListener(mProgressListener);
        }

        mRemoteMediaClient = remoteMediaClient;

        if (mRemoteMediaClient != null) {
            mRemoteMediaClient.addListener(mRemoteClientListener);
            mRemoteMediaClient.addProgressListener(mProgressListener, PROGRESS_UPDATE_PERIOD_MS);

            // A client already showing this app's media while no local MediaInfo exists means
            // playback started earlier, so it counts as prepared without a new PLAYING transition.
            if (isPreparedInPrevSession()) {
                mIsPrepared = true;
            }

            // Syncs mPlaybackState with the receiver before any pending load is replayed.
            updateState();

            if (mPendingPrepare) {
                mPendingPrepare = false;
                prepare(mMediaInfo);
            }
        }
    }

    /**
     * Resets playback bookkeeping only; the client, mMediaInfo, listeners and lock stay as they
     * are.
     */
    private void clearState() {
        mIsPrepared = false;
        mPendingPrepare = false;
        mPlayWhenReady = false;

        mTargetPosition = NO_POSITION;
        mPendingSeekPosition = NO_POSITION;
        mPendingSeeks = 0;

        mPlaybackState = PLAYBACK_STATE_IDLE;

        mLastPositionMs = NO_POSITION;
        mMaxPositionMs = NO_POSITION;
    }

    /**
     * Acts only when the mapped state changes, so each ENDED or ERROR entry fires its callback
     * once. The switch on the new state decides which callbacks run.
     */
    private void updateState() {
        RemoteMediaClient remoteMediaClient = mRemoteMediaClient;
        if (remoteMediaClient != null && !mDisableStateUpdate) {
            int currentState = CastplayerUtils.getPlaybackState(remoteMediaClient);
            if (mPlaybackState != currentState) {
                int prevState = mPlaybackState;
                mPlaybackState = currentState;

                switch (mPlaybackState) {
                    case PLAYBACK_STATE_IDLE:
                        mIsPrepared = false;
                        break;
                    case PLAYBACK_STATE_BUFFERING:
                        onBufferingState(prevState);
                        break;
                    case PLAYBACK_STATE_PLAYING:
                        onPlayingState(prevState);
                        break;
                    case PLAYBACK_STATE_PAUSED:
                        onPausedState(prevState);
                        break;
                    case PLAYBACK_STATE_ENDED:
                        callOnCompletion();
                        break;
                    case PLAYBACK_STATE_ERROR:
                        mIsPrepared = false;
                        callOnErrorListener(new UnknownCastError());
                        break;
                    default:
                        throw new Impossibru();
                }
            }
        }
    }

    private boolean isPreparedInPrevSession() {
        // True when the receiver shows this app's media but no local MediaInfo has been set.
        return getVideo() != null && mMediaInfo == null;
    }

    private void maybeUpdateMaxPosition(long position) {
        if (position != NO_POSITION) {
            if (position < LIVE_STREAM_INITIAL_SEEK) {
                if (mMaxPositionMs == NO_POSITION
                        || position > mMaxPositionMs) {
                    mMaxPositionMs = position;
                }
            }
        }
    }

    /**
     * The first PLAYING after a load counts as preparation. It pauses unless play was requested,
     * applies the stored target or, with no duration, seeks to LIVE_STREAM_INITIAL_SEEK, then
     * reports prepared and reports play only if requested. Later entries report the end of
     * buffering and then play.
     */
    private void onPlayingState(int prevState) {
        if (!mIsPrepared) {
            // Must be set before seekTo below, so the seek is sent to the receiver rather than
            // stored again as a target.
            mIsPrepared = true;

            long duration = getRealDuration();

            boolean playWhenReady = mPlayWhenReady;
            if (!playWhenReady) {
                mRemoteMediaClient.pause();
            }
            mPlayWhenReady = false;

            if (mTargetPosition != NO_POSITION) {
                seekTo((int) mTargetPosition);
                mTargetPosition = NO_POSITION;
            } else if (duration == NO_POSITION) {
                // Seek to live stream initial position
                seekTo(LIVE_STREAM_INITIAL_SEEK);
            }

            callOnPrepared();

            // First call when material gets loaded
            if (playWhenReady) {
                callOnPlay();
            }
        } else {
            if (prevState == PLAYBACK_STATE_BUFFERING) {
                callOnBufferingEnd();
            }
            callOnPlay();
        }
    }

    private void onPausedState(int prevState) {
        // A pause is reported only after preparation and only when leaving playing or buffering;
        // leaving buffering also closes the buffering pair.
        if (mIsPrepared && (prevState == PLAYBACK_STATE_PLAYING || prevState == PLAYBACK_STATE_BUFFERING)) {
            if (prevState == PLAYBACK_STATE_BUFFERING) {
                callOnBufferingEnd();
            }
            callOnPause();
        }
    }

    private void onBufferingState(int prevState) {
        // Buffering before preparation is not reported, so every reported start can be matched by
        // an end after preparation.
        if (mIsPrepared) {
            callOnBufferingStart();
        }
    }

    private void callOnErrorListener(Exception e) {
        // Each callOn method does nothing when its listener is unset.
        if (mExternalOnErrorListener != null) {
            mExternalOnErrorListener.onError(e);
        }
    }

    private void callOnPrepared() {
        if (mExternalOnPreparedListener != null) {
            mExternalOnPreparedListener.onPrepared();
        }
    }

    private void callOnBufferingStart() {
        if (mExternalBufferingListener != null) {
            mExternalBufferingListener.onBufferingStart();
        }
    }

    private void callOnBufferingEnd() {
        if (mExternalBufferingListener != null) {
            mExternalBufferingListener.onBufferingEnd();
        }
    }

    private void callOnPlay() {
        if (mExternalOnPlayPauseListener != null) {
            mExternalOnPlayPauseListener.onPlay();
        }
    }

    private void callOnPause() {
        if (mExternalOnPlayPauseListener != null) {
            mExternalOnPlayPauseListener.onPause();
        }
    }

    private void callOnCompletion() {
        if (mExternalOnCompletionListener != null) {
            mExternalOnCompletionListener.onCompletion();
        }
    }

}
