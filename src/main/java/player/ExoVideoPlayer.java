/*
 * Wraps a SimpleExoPlayer behind the VideoPlayer interface, building the player lazily in prepare
 * and tearing it down in release. load releases any current player, stores the video and playlist
 * URL, then prepares a new paused player that start, pause and seekTo act on. The inner
 * Player.Listener turns library state changes into the app's listener callbacks. It compares each
 * change with the stored playbackState and playWhenReady fields so that each callback fires only
 * on a transition. Seeks requested before the ready state wait in pendingSeekPosition and are
 * replayed once ready. The AdViewProvider passed to the media source factory reads the view
 * source's container and views.
 */
package player;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AdOverlayInfo;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.video.VideoSize;

import listeners.BufferingListener;
import listeners.CompletionListener;
import listeners.EndListener;
import listeners.ErrorListener;
import listeners.PlaybackListener;
import listeners.PreparedListener;
import listeners.TrackListener;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

import playback.VideoPlayer;

import com.google.android.exoplayer2.source.ads.AdsLoader;

import kotlin.NoWhenBranchMatchedException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.vellanix.apps.khl.player.model.entities.Video;

public final class ExoVideoPlayer implements VideoPlayer {
    private final Context context;
    private final DataSource.Factory dataSourceFactory;
    /**
     * Milliseconds to stay behind the live edge. The one-argument constructor passes the unset
     * sentinel, which PlayerFactory passes on unchanged and seekInternal turns into a seek to the
     * default position.
     */
    private final long liveOffset;
    private AdsLoader adsLoader;
    private SimpleExoPlayer player;
    private PlayerViewSource viewProvider;
    private String url;
    private Video video;

    private boolean playingAd;
    private boolean playWhenReady;
    /**
     * Last state the listener saw (1 idle, 2 buffering, 3 ready, 4 ended), compared with each
     * incoming state so the buffering, prepared and end callbacks fire once per transition.
     */
    private int playbackState;
    /**
     * Set after a player is created, after release and after a playback error, so the next prepare
     * call sets the media item and prepares again.
     */
    private boolean needsPrepare;
    /**
     * True from the first ready state until the player goes idle or is rebuilt; the position and
     * duration getters report -1 while it is false.
     */
    private boolean ready;
    private boolean ended;
    /**
     * Seek target in ms waiting for the ready state; Integer.MAX_VALUE means seek to the end and
     * null means none.
     */
    private Long pendingSeekPosition;

    private PlaybackListener playbackListener;
    private BufferingListener bufferingListener;
    private PreparedListener readyListener;
    private EndListener endListener;
    private TrackListener videoListener;
    private CompletionListener adListener;
    private ErrorListener errorListener;
    private Surface surface;
    /**
     * Reads viewProvider on every call, so a view source set after construction is still picked
     * up; each view is reported as a controls overlay.
     */
    private final AdViewProvider overlayProvider = new AdViewProvider() {
        @Override
        public ViewGroup getAdViewGroup() {
            return viewProvider == null ? null : viewProvider.getContainer();
        }

        @Override
        public List<AdOverlayInfo> getAdOverlayInfos() {
            View[] views = viewProvider == null
                    ? null
                    : viewProvider.getViews();
            // With no view source, or no views, an empty list is returned rather than null.
            if (views == null || views.length == 0) {
                return Collections.emptyList();
            }
            List<AdOverlayInfo> obstructions = new ArrayList<>(views.length);
            for (View view : views) {
                obstructions.add(new AdOverlayInfo(view, AdOverlayInfo.PURPOSE_CONTROLS));
            }
            return obstructions;
        }
    };
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Forces a new setMediaItem and prepare the next time prepare runs for this player.
            needsPrepare = true;
            notifyError(error);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case 1: // idle
                    ready = false;
                    break;

                case 2: // buffering
                    // Fires only when arriving from another state, so repeated buffering reports
                    // give a single start callback.
                    if (ExoVideoPlayer.this.playbackState != 2 && bufferingListener != null) {
                        bufferingListener.onBufferingStart();
                    }
                    break;

                case 3: // ready
                    boolean wasReady = ready;
                    // Counts as a play start when play is requested and the player was not ready
                    // before, was stored as paused, or had ended. Example: start() while paused at
                    // ready gives true with the stored flag false, so onPlay fires; a rebuffer
                    // during playback gives false, so it does not.
                    boolean playWhenReadyStart = playWhenReady && (!wasReady || !ExoVideoPlayer.this.playWhenReady || ended);

                    ended = false;
                    if (!ready) {
                        ready = true;
                        // Fires only on the first ready since the player was last not ready, and
                        // not when the stored state is already 3.
                        if (readyListener != null && ExoVideoPlayer.this.playbackState != 3) {
                            readyListener.onPrepared();
                        }
                    }
                    // Closes the buffering span that case 2 opened when it moved into buffering.
                    if (ExoVideoPlayer.this.playbackState == 2 && bufferingListener != null) {
                        bufferingListener.onBufferingEnd();
                    }
                    // seekTo only seeks directly in the ready state, so targets stored earlier are
                    // applied here.
                    applyPendingSeek();
                    if (playWhenReadyStart && playbackListener != null) {
                        playbackListener.onPlay();
                    }
                    break;

                case 4: // ended
                    ended = true;
                    // Fires once per arrival at the ended state; start() clears it by seeking back
                    // to 0.
                    if (endListener != null && ExoVideoPlayer.this.playbackState != 4) {
                        endListener.onCompletion();
                    }
                    break;
            }

            // Stored after the switch so that every case above compares against the previous
            // values.
            ExoVideoPlayer.this.playbackState = playbackState;
            ExoVideoPlayer.this.playWhenReady = playWhenReady;

            updateAdState();
        }

        // Position jumps and timeline changes can start or end an ad, so both re-run
        // updateAdState.
        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            updateAdState();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            updateAdState();
        }

        @Override
        public void onRenderedFirstFrame() {
            if (videoListener != null) {
                videoListener.onRenderedFirstFrame();
            }
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            if (videoListener != null) {
                videoListener.onVideoSizeChanged(videoSize.width, videoSize.height);
            }
        }
    };

    public ExoVideoPlayer(Context context) {
        // Passes the unset sentinel as liveOffset, so no live target offset is set and a seek past
        // the end of a live item goes to the default position.
        this(context, -9223372036854775807L);
    }

    public ExoVideoPlayer(Context context, long liveOffset) {
        // The application context is kept and used for every factory call and the player builder.
        this.context = context.getApplicationContext();
        // Caching is on, so HTTP sources report transfers to the shared bandwidth meter from
        // PlayerFactory.getCache.
        this.dataSourceFactory = PlayerFactory.createDataSourceFactory(this.context, true);
        this.liveOffset = liveOffset;
    }

    // Public API

    public void setViewProvider(PlayerViewSource providing) {
        viewProvider = providing;
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            player.setPlaybackSpeed(speed);
        }
    }

    @Override
    public float getSpeed() {
        // Reports normal speed 1.0 when no player exists; setSpeed is ignored in that case.
        return player == null ? 1.0F : player.getPlaybackParameters().speed;
    }

    @Override
    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public boolean canPause() {
        return player != null;
    }

    @Override
    public boolean canSeekBackward() {
        return player != null;
    }

    @Override
    public boolean canSeekForward() {
        return player != null;
    }

    @Override
    public void setPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    @Override
    public void setVideoSizeListener(TrackListener listener) {
        videoListener = listener;
    }

    @Override
    public void setSurface(Surface surface) {
        // Only a different surface is forwarded. prepare also applies the stored surface to a
        // newly built player, so a surface set before load still takes effect.
        if (this.surface != surface) {
            this.surface = surface;
            if (player != null) {
                player.setVideoSurface(surface);
            }
        }
    }

    @Override
    public boolean isSpeedSupported() {
        return player != null && player.getAvailableCommands().contains(Player.COMMAND_SET_SPEED_AND_PITCH);
    }

    @Override
    public int getAudioSessionId() {
        return player != null ? player.getAudioSessionId() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return player == null ? 0 : player.getBufferedPercentage();
    }

    @Override
    public int getCurrentPosition() {
        // With no player, or before the first ready state, the position is -1.
        long position = player == null || !ready ? -1L : player.getContentPosition();
        return position == -1L ? -1 : (int) position;
    }

    @Override
    public int getDuration() {
        // An unset duration, no player or a player that is not yet ready all map to -1.
        long duration = player == null || !ready ? -9223372036854775807L : player.getDuration();
        return duration == -9223372036854775807L ? -1 : (int) duration;
    }

    @Override
    public void detach(boolean forAd) {
        // Releases the player and drops any pending seek; forAd decides whether the ads loader is
        // kept for later reuse.
        release(false, forAd);
    }

    @Override
    public void load(Video video, String playlistUrl) {
        // Loading the same playlist URL again keeps the ads loader. Any pending seek is dropped,
        // so a seekTo made after load is the one that is held until ready.
        release(false, Objects.equals(url, playlistUrl));

        this.video = video;
        this.url = playlistUrl;

        // release has nulled the player, so this builds a fresh one and leaves it paused until
        // start() is called.
        prepare(false);
    }

    @Override
    public boolean isPlaying() {
        // Also requires the ready flag, so a player still buffering its first data does not count
        // as playing.
        return player != null && player.getPlayWhenReady() && ready && player.getPlaybackState() != 4;
    }

    @Override
    public void setPreparedListener(PreparedListener listener) {
        this.readyListener = listener;
    }

    @Override
    public void setCastingListener(CompletionListener listener) {
        adListener = listener;
    }

    @Override
    public boolean isLive() {
        return player != null && player.isCurrentWindowDynamic();
    }

    @Override
    public void setBufferingListener(BufferingListener listener) {
        bufferingListener = listener;
    }

    @Override
    public void setCompletionListener(EndListener listener) {
        endListener = listener;
    }

    @Override
    public void start() {
        if (player != null) {
            // From the ended state, start first seeks to 0 so playback restarts; seekInternal
            // skips the seek if the item is not seekable.
            if (player.getPlaybackState() == 4) {
                seekInternal(0);
            }

            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        boolean playingBefore = false;

        if (player != null) {
            // onPause fires only if playback was actually running, so pausing a player that is
            // already paused, not ready or ended stays silent.
            playingBefore = ready && player.getPlayWhenReady() && player.getPlaybackState() != 4;
            player.setPlayWhenReady(false);
        }

        if (playingBefore && playbackListener != null) {
            playbackListener.onPause();
        }
    }

    @Override
    public void seekTo(int millis) {
        // Seeks at once only when ready and not in an ad. Otherwise a positive target is stored
        // for applyPendingSeek, while 0 or a negative target is ignored and any stored target is
        // left as it is.
        if (player != null && player.getPlaybackState() == 3 && !player.isPlayingAd()) {
            pendingSeekPosition = null;
            if (millis == Integer.MAX_VALUE) {
                seekToEnd();
            } else {
                seekInternal(millis);
            }
        } else if (millis > 0) {
            pendingSeekPosition = (long) millis;
        }
    }

    private void notifyError(Exception e) {
        if (errorListener != null) {
            errorListener.onError(e);
        }
    }

    // Private API

    private void updateAdState() {
        if (player == null) {
            return;
        }

        boolean isPlayingAd = player.isPlayingAd();
        // Notifies only when the ad flag flips; prepare resets playingAd to false so each new
        // player starts with no ad.
        boolean notifyAdCompletion = isPlayingAd != playingAd;
        playingAd = isPlayingAd;
        if (notifyAdCompletion && adListener != null) {
            adListener.onChanged(playingAd);
        }
    }

    private void prepare(boolean forceNewInstance) {
        if (player == null) {
            ready = false;

            TrackSelector trackSelector = PlayerFactory.createTrackSelector(this.context);
            MediaSourceFactory mediaSourceFactory = PlayerFactory.createMediaSourceFactory(
                    this.context, dataSourceFactory, null, overlayProvider, liveOffset);

            player = new SimpleExoPlayer.Builder(this.context)
                    .setTrackSelector(trackSelector)
                    .setLoadControl(PlayerFactory.createLoadControl())
                    .setBandwidthMeter(PlayerFactory.getCache(this.context))
                    .setMediaSourceFactory(mediaSourceFactory)
                    .build();

            player.addListener(playerListener);
            player.setVideoSurface(surface);

            // A new player always needs its media set, and playbackState 1 (idle) resets the
            // transition tracking used by the listener.
            needsPrepare = true;
            playbackState = 1;
        }

        playingAd = false;

        if (needsPrepare) {
            // Relies on video and url being set, as load does before calling prepare; the url is
            // passed as the ad tag.
            player.setMediaItem(buildMediaItem(video, url));
            player.prepare();
            needsPrepare = false;
            ended = false;
        }

        // The argument becomes the player's playWhenReady. The stored flag is cleared so the first
        // ready with play requested counts as a start.
        player.setPlayWhenReady(forceNewInstance);
        playWhenReady = false;
    }

    private void release(boolean forEdit, boolean keepAdsLoader) {
        if (player != null) {
            // forEdit saves the current content position as the pending seek so that it is applied
            // after a rebuild; otherwise the pending seek is cleared.
            if (forEdit) {
                pendingSeekPosition = player.getContentPosition();
            } else {
                pendingSeekPosition = null;
            }

            player.removeListener(playerListener);
            player.release();

            player = null;

            needsPrepare = true;
        } else if (!forEdit) {
            pendingSeekPosition = null;
        }

        if (adsLoader != null) {
            // The loader is detached from the player even when it is kept for the next one.
            adsLoader.setPlayer(null);

            if (!keepAdsLoader) {
                adsLoader.release();
                adsLoader = null;
            }
        }
    }

    private void seekInternal(long positionMs) {
        long durationMs = player.getDuration();
        // Does nothing when the duration is unset or the current window is not seekable.
        if (durationMs != -9223372036854775807L && player.isCurrentWindowSeekable()) {
            // On a dynamic item a target at or past the duration is pulled back by liveOffset, or
            // goes to the default position when liveOffset is unset.
            // Example: duration 600000 and liveOffset 30000 seek to 570000.
            if (player.isCurrentWindowDynamic() && positionMs >= durationMs) {
                if (liveOffset == -9223372036854775807L) {
                    player.seekToDefaultPosition();
                    return;
                }
                positionMs = durationMs - liveOffset;
            }
            player.seekTo(positionMs);
        }
    }

    private void seekToEnd() {
        // On a live item seekInternal pulls this target back by liveOffset, since the target
        // equals the duration.
        long durationMs = player.getDuration();
        if (durationMs != -9223372036854775807L) {
            seekInternal(durationMs);
        }
    }

    /**
     * A non-empty ad tag string becomes the ad tag URI. The video format picks the MIME type, HLS
     * or MP4, and any other format throws.
     */
    private MediaItem buildMediaItem(Video video, String adTag) {
        MediaItem.Builder mediaItem = new MediaItem.Builder()
                .setUri(video.getUrl());

        if (!TextUtils.isEmpty(adTag)) {
            mediaItem.setAdTagUri(Uri.parse(adTag));
        }

        switch (video.getFormat()) {
            case HLS:
                mediaItem.setMimeType("application/x-mpegURL");
                break;
            case MP4:
                mediaItem.setMimeType("application/mp4");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return mediaItem.build();
    }

    private void applyPendingSeek() {
        if (pendingSeekPosition != null && player != null) {
            // Integer.MAX_VALUE, as stored by seekTo, is replayed as a seek to the end.
            if (pendingSeekPosition == Integer.MAX_VALUE) {
                seekToEnd();
            } else {
                seekInternal(pendingSeekPosition);
            }
            // Cleared after one attempt, even when seekInternal skipped the seek because the item
            // was not seekable.
            pendingSeekPosition = null;
        }
    }
}
