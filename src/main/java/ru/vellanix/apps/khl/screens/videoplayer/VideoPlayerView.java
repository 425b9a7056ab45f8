/*
 * View contract for the player screen: on top of BaseView and PlayerViewSource it takes title,
 * position, buffering, duration, play state, track selection, controls, mute, stream errors with
 * retry and geo details, placeholder, live mode, autoplay, subtitle, rewind and the player to draw
 * with. Every position and duration arrives with its TimeUnit.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

import java.util.concurrent.TimeUnit;

import player.PlayerViewSource;

import playback.VideoPlayer;

import ru.vellanix.apps.khl.model.GeoError;

public interface VideoPlayerView extends BaseView<VideoPlayerPresenter>, PlayerViewSource {

    void showTitle(String title);

    void setPosition(long position, TimeUnit timeUnit);

    void setBufferedPosition(long position, TimeUnit timeUnit);

    void setDuration(long duration, TimeUnit timeUnit);

    void setPlaying(boolean isPlaying);

    void setTrackSelection(AspectRatio why);

    void setControlsEnabled(boolean interactive);

    void setMuted(boolean muted);

    /**
     * One call carries both the message and whether retry is offered, plus the related geo error.
     */
    void showStreamError(String error, boolean canRetry, GeoError geoError);

    void showPlaceholder();

    void setAudioTracksAvailable(boolean fullscreen);

    void setControlsVisible(boolean controlsVisible);

    void setLiveMode(boolean isLive);

    void setSurfaceHolder(VideoPlayer videoPlayer);

    void setAutoplay(boolean autoplay);

    void setSubtitle(String subtitle);

    void setRewindEnabled(boolean b);
}
