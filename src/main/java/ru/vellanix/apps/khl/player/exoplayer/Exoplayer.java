/*
 * Adapts SimpleExoPlayer to the app's Player interface. setVideo releases any current player and
 * builds a new one (with Widevine DRM when the video needs it), prepared paused so that playback
 * begins only on start(). Library state changes arrive in mEventListener. It compares each one
 * with the previous state in mPlaybackState, so the app's prepared, buffering, completion and play
 * callbacks fire once per transition. Seeks asked for before the player is ready wait in
 * mTargetPosition and run at the next READY state. Seeks at or past the end of a live window are
 * pulled back by the safe live shift given at construction.
 */
package ru.vellanix.apps.khl.player.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.AdvancedHlsMediaSource;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;

import ru.vellanix.apps.khl.player.Player;
import ru.vellanix.apps.khl.player.listeners.OnBufferingListener;
import ru.vellanix.apps.khl.player.listeners.OnCompletionListener;
import ru.vellanix.apps.khl.player.listeners.OnErrorListener;
import ru.vellanix.apps.khl.player.listeners.OnPlayPauseListener;
import ru.vellanix.apps.khl.player.listeners.OnPreparedListener;
import ru.vellanix.apps.khl.player.listeners.VideoListener;
import ru.vellanix.apps.khl.player.model.entities.Video;
import ru.vellanix.apps.khl.player.model.entities.VideoType;
import ru.vellanix.apps.khl.player.model.entities.WvModularVideo;

public final class Exoplayer implements Player {

    /**
     * With zero shift, a seek to the live edge lands exactly on the window duration.
     */
    private static final int DEFAULT_LIVE_SHIFT_MS = 0; // 0s

    private final Context mContext;
    private final DataSource.Factory mMediaDataSourceFactory;

    private SimpleExoPlayer mMediaPlayer;
    /**
     * True from the first READY after a prepare until the player goes IDLE; getDuration and
     * getCurrentPosition report -1 while it is false.
     */
    private boolean mIsPrepared;
    private Video mVideo;
    private Surface mSurface;
    private boolean mPlayerNeedsPrepare;
    private boolean mSavedPlayWhenReady;
    /**
     * Holds the last state seen by mEventListener, so each handler can tell a real transition from
     * a repeat of the same state.
     */
    private int mPlaybackState;
    /**
     * Null means no pending seek; Integer.MAX_VALUE means seek to the end.
     */
    private Long mTargetPosition;
    private boolean mReachedEnd;
    private final long mSafeLiveShift;

    private OnPlayPauseListener mExternalOnPlayPauseListener;
    private OnCompletionListener mExternalOnCompletionListener;
    private OnPreparedListener mExternalOnPreparedListener;
    private VideoListener mExternalVideoListener;
    private OnErrorListener mExternalOnErrorListener;
    private OnBufferingListener mExternalBufferingListener;

    public Exoplayer(Context context) {
        this(context, DEFAULT_LIVE_SHIFT_MS);
    }

    public Exoplayer(Context context, long safeLiveShift) {
        // The application context is kept so the player cannot hold an Activity alive.
        mContext = context.getApplicationContext();
        // True wires in the shared bandwidth meter, which adaptive track selection also reads.
        mMediaDataSourceFactory = ExoUtils.buildDataSourceFactory(context, true);
        mSafeLiveShift = safeLiveShift;
    }

    private final SimpleExoPlayer.VideoListener mVideoListener = new DefaultVideoListener() {
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            if (mExternalVideoListener != null) {
                mExternalVideoListener.onVideoSizeChanged(width, height);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            if (mExternalVideoListener != null) {
                mExternalVideoListener.onRenderedFirstFrame();
            }
        }
    };

    private final com.google.android.exoplayer2.Player.EventListener mEventListener = new DefaultEventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case com.google.android.exoplayer2.Player.STATE_READY: {
                    // onPlay fires only on a move into playing: the first READY after a prepare, a
                    // previous playWhenReady of false (resuming from pause), or coming back from
                    // the end. For example, after a rebuffer with playWhenReady true both before
                    // and after, shouldPlay is false and no duplicate onPlay is sent. The value is
                    // computed before mReachedEnd is cleared.
                    final boolean shouldPlay = playWhenReady && (!mIsPrepared || !mSavedPlayWhenReady || mReachedEnd);
                    mReachedEnd = false;
                    if (!mIsPrepared) {
                        mIsPrepared = true;
                        // The state check keeps onPrepared from firing again when READY repeats.
                        if (mExternalOnPreparedListener != null && mPlaybackState != playbackState) {
                            mExternalOnPreparedListener.onPrepared();
                        }
                    }
                    if (mPlaybackState == com.google.android.exoplayer2.Player.STATE_BUFFERING
                            && mExternalBufferingListener != null) {
                        mExternalBufferingListener.onBufferingEnd();
                    }
                    // A seek that was waiting is run here, after the prepared and buffering-end
                    // callbacks.
                    trySeekToTargetPosition();
                    if (shouldPlay && mExternalOnPlayPauseListener != null) {
                        mExternalOnPlayPauseListener.onPlay();
                    }
                    break;
                }
                case com.google.android.exoplayer2.Player.STATE_BUFFERING: {
                    if (mPlaybackState != com.google.android.exoplayer2.Player.STATE_BUFFERING
                            && mExternalBufferingListener != null) {
                        mExternalBufferingListener.onBufferingStart();
                    }
                    break;
                }
                case com.google.android.exoplayer2.Player.STATE_ENDED: {
                    mReachedEnd = true;
                    // Repeated ENDED reports give only one onCompletion.
                    if (mExternalOnCompletionListener != null && mPlaybackState != playbackState) {
                        mExternalOnCompletionListener.onCompletion();
                    }
                    break;
                }
                case com.google.android.exoplayer2.Player.STATE_IDLE: {
                    mIsPrepared = false;
                    break;
                }
            }
            // Updated after the switch, because each case above compares against the state from
            // before this event.
            mPlaybackState = playbackState;
            mSavedPlayWhenReady = playWhenReady;
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // The media source must be prepared again the next time preparePlayer runs.
            mPlayerNeedsPrepare = true;
            callOnErrorListener(error);
        }
    };

    private void preparePlayer(boolean playWhenReady) {
        MediaSource mediaSource;
        // A new player is built only when none exists; otherwise only the media source and play
        // state are applied.
        if (mMediaPlayer == null) {
            mIsPrepared = false;
            MappingTrackSelector trackSelector = ExoUtils.buildTrackSelector(mContext);
            DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = null;
            if (mVideo.getVideoType() == VideoType.WV_MODULAR) {
                String licenceServer = ((WvModularVideo) mVideo).getLicenceServer();
                try {
                    drmSessionManager = ExoUtils.buildDrmSessionManager(C.WIDEVINE_UUID, licenceServer);
                } catch (UnsupportedDrmException e) {
                    callOnErrorListener(e);
                    // Returning here leaves mMediaPlayer null, so later calls that check for a
                    // player do nothing until another setVideo.
                    return;
                }
            }
            int extensionMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(mContext, extensionMode);

            mMediaPlayer = ExoPlayerFactory.newSimpleInstance(mContext, renderersFactory, trackSelector,
                    ExoUtils.createLoadControl(),
                    drmSessionManager,
                    ExoUtils.instantiateBandwidthMeter());
            mMediaPlayer.addVideoListener(mVideoListener);
            mMediaPlayer.addListener(mEventListener);
            // The surface may have been set before the player existed, so it is applied here.
            mMediaPlayer.setVideoSurface(mSurface);

            mPlayerNeedsPrepare = true;
            // Reset so the first READY after this prepare counts as a transition.
            mPlaybackState = com.google.android.exoplayer2.Player.STATE_IDLE;
        }

        if (mPlayerNeedsPrepare) {
            mediaSource = buildMediaSource(Uri.parse(mVideo.getUrl()), mVideo.getVideoType());
            // Both flags reset the position and the state, so nothing carries over from a previous
            // source.
            mMediaPlayer.prepare(mediaSource, true, true);
            mPlayerNeedsPrepare = false;
            mReachedEnd = false;
        }
        mMediaPlayer.setPlayWhenReady(playWhenReady);
        // Cleared so the first READY sees a false-to-true change in playWhenReady.
        mSavedPlayWhenReady = false;
    }

    private void releasePlayer(boolean savePosition) {
        if (mMediaPlayer != null) {
            // Saving the position lets a rebuilt player seek back to it through
            // trySeekToTargetPosition.
            mTargetPosition = savePosition ? mMediaPlayer.getCurrentPosition() : null;
            mMediaPlayer.removeListener(mEventListener);
            mMediaPlayer.removeVideoListener(mVideoListener);
            mMediaPlayer.release();
            mMediaPlayer = null;
            // Set so the next preparePlayer gives the new player a media source.
            mPlayerNeedsPrepare = true;
        } else if (!savePosition) {
            // With no player there is nothing to save, so only a pending target is dropped.
            mTargetPosition = null;
        }
    }

    private void seek(long millis) {
        long duration = mMediaPlayer.getDuration();
        // Seeks are ignored while the duration is unknown or the window cannot be seeked.
        if (duration != C.TIME_UNSET && mMediaPlayer.isCurrentWindowSeekable()) {
            // In a live window, a request at or past the end goes to duration minus the safe
            // shift. With duration 600000 and shift 10000, seeking to 600000 lands at 590000; a
            // seek to 300000 is left as it is.
            long targetPosition = mMediaPlayer.isCurrentWindowDynamic() && millis >= duration ?
                    duration - mSafeLiveShift : millis;
            mMediaPlayer.seekTo(targetPosition);
        }
    }

    private void trySeekToTargetPosition() {
        if (mTargetPosition != null && mMediaPlayer != null) {
            // The Long is unboxed and compared as a number, so the end sentinel is found whatever
            // boxed instance holds it.
            if (mTargetPosition == Integer.MAX_VALUE) {
                seekToEnd();
            } else {
                seek(mTargetPosition);
            }
            mTargetPosition = null;
        }
    }

    private void seekToEnd() {
        long duration = mMediaPlayer.getDuration();
        if (duration != C.TIME_UNSET) {
            seek(duration);
        }
    }

    private void callOnErrorListener(Exception e) {
        if (mExternalOnErrorListener != null) {
            mExternalOnErrorListener.onError(e);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // Setting the same surface again does nothing, which avoids detaching and reattaching it
        // on the player.
        if (mSurface == surface) {
            return;
        }
        mSurface = surface;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoSurface(surface);
        }
    }

    private MediaSource buildMediaSource(Uri uri, VideoType videoType) {
        switch (videoType) {
            case HLS:
                // Chunkless preparation lets HLS prepare from the playlist alone where it can, and
                // the minimum live shift keeps live playback that far behind the edge.
                return new AdvancedHlsMediaSource.Factory(mMediaDataSourceFactory)
                        .setMinSafeLiveShiftMs(mSafeLiveShift)
                        .setAllowChunklessPreparation(true)
                        .createMediaSource(uri);
            case MP4:
                return new ExtractorMediaSource.Factory(mMediaDataSourceFactory).createMediaSource(uri);
            case WV_MODULAR:
                // Widevine streams come as HLS or in an MP4 container; the URL tells which.
                return buildMediaSource(uri, Util.inferContentType(uri) == C.TYPE_HLS ? VideoType.HLS : VideoType.MP4);
            default:
                // Any video type not listed above fails at once instead of yielding a null source.
                throw new IllegalStateException("Unsupported type: 16843169");
        }
    }

    @Override
    public void setVideo(Video video) {
        // The old player is discarded without saving its position, so the new video starts from
        // its beginning and paused.
        releasePlayer(false);
        mVideo = video;
        preparePlayer(false);
    }

    @Override
    public void release() {
        releasePlayer(false);
    }

    @Override
    public void start() {
        if (mMediaPlayer != null) {
            // A finished video is rewound to the start before play resumes.
            if (mMediaPlayer.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_ENDED) {
                seek(0);
            }
            mMediaPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        boolean isPlaying = false;
        if (mMediaPlayer != null) {
            // Checked before playWhenReady is cleared, so onPause fires only when playback
            // actually stops, not for a player that was already paused or ended.
            isPlaying = mIsPrepared && mMediaPlayer.getPlayWhenReady() &&
                    mMediaPlayer.getPlaybackState() != com.google.android.exoplayer2.Player.STATE_ENDED;
            mMediaPlayer.setPlayWhenReady(false);
        }
        if (isPlaying && mExternalOnPlayPauseListener != null) {
            mExternalOnPlayPauseListener.onPause();
        }
    }

    @Override
    public int getDuration() {
        long value = mMediaPlayer != null && mIsPrepared ? mMediaPlayer.getDuration() : C.TIME_UNSET;
        // Gives -1 when there is no player, it is not prepared, or the duration is unknown.
        return value == C.TIME_UNSET ? -1 : (int) value;
    }

    @Override
    public int getCurrentPosition() {
        // Gives -1 when there is no player or it is not prepared.
        long value = mMediaPlayer != null && mIsPrepared ? mMediaPlayer.getCurrentPosition() : -1L;
        return value == -1L ? -1 : (int) value;
    }

    @Override
    public void seekTo(int millis) {
        // Only a READY player seeks at once; in every other state the request waits for the next
        // READY.
        if (mMediaPlayer != null
                && mMediaPlayer.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_READY) {
            mTargetPosition = null;
            // Integer.MAX_VALUE asks for the end, which for live streams means duration minus the
            // safe shift.
            if (millis == Integer.MAX_VALUE) {
                seekToEnd();
            } else {
                seek(millis);
            }
        } else if (millis > 0) {
            mTargetPosition = (long) millis;
        }
    }

    @Override
    public boolean isPlaying() {
        // Paused, unprepared or ended players all report false.
        return mMediaPlayer != null && mMediaPlayer.getPlayWhenReady()
                && mIsPrepared && mMediaPlayer.getPlaybackState() != com.google.android.exoplayer2.Player.STATE_ENDED;
    }

    @Override
    public int getBufferPercentage() {
        // Gives 0 when no player exists.
        return mMediaPlayer == null ? 0 : mMediaPlayer.getBufferedPercentage();
    }

    @Override
    public boolean canPause() {
        return mMediaPlayer != null;
    }

    @Override
    public boolean canSeekBackward() {
        return mMediaPlayer != null;
    }

    @Override
    public boolean canSeekForward() {
        return mMediaPlayer != null;
    }

    @Override
    public int getAudioSessionId() {
        // Gives 0 when no player exists.
        return mMediaPlayer != null ? mMediaPlayer.getAudioSessionId() : 0;
    }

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
    public void setVideoListener(VideoListener videoListener) {
        mExternalVideoListener = videoListener;
    }

    @Override
    public void setOnBufferingListener(OnBufferingListener listener) {
        mExternalBufferingListener = listener;
    }
}
