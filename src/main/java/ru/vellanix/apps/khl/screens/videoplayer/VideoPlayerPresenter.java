/*
 * Presenter contract for the video player: start and stop are bound to ON_START and ON_STOP
 * through lifecycle annotations, while resume, pause, destroy and the playback, error, routing,
 * quality, speed, controls and seek methods carry no annotation and are not invoked by lifecycle
 * events.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

import java.util.concurrent.TimeUnit;

import ru.vellanix.apps.khl.model.GeoError;

public interface VideoPlayerPresenter extends BasePresenter {
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();

    void resume();

    void pause();

    void destroy();

    void onPlaybackStarted();

    void onPlaybackEnded();

    void showError(GeoError geoError);

    void setRouter(VideoPlayerRouter router);

    void onViewShown();

    void onViewHidden();

    void setQuality(String quality);

    void setSpeed(float multiplier);

    void showLoading();

    void showControls();

    void hideControls();

    void setStartPosition(long position);

    /**
     * Unlike setStartPosition, seekTo takes its TimeUnit, so callers can seek in any unit.
     */
    void seekTo(long position, TimeUnit timeUnit);
}
