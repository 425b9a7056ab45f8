/*
 * Drives the video player screen: it picks the local or the cast player, loads the stream once a
 * startup chain finishes, and keeps position and speed across stop/start, cast switches and audio
 * track changes. start() builds the chain (tracker position, then URL preparation on the io
 * scheduler, then the source). Its emissions reach loadSource and attachPlayer on the main thread,
 * and its errors end in a geo check that picks the message. Player callbacks arrive through the
 * listener fields, which attachPlayer installs and detachPlayer removes, and a one second timer
 * pushes position, duration and buffer to the view. The shared flags shouldPlay, resumed and
 * started gate the automatic starts in loadSource, resume, switchPlayer and setQuality.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import rx.android.schedulers.AndroidSchedulers;
import listeners.BufferingListener;
import listeners.EndListener;
import listeners.ErrorListener;
import listeners.PlaybackListener;
import listeners.PreparedListener;
import listeners.TrackListener;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import app.analytics.PlayerEvents;
import app.cast.CastStatusSource;
import app.castplayer.CastPlayer;

import rx.subscriptions.CompositeSubscription;

import ru.vellanix.apps.khl.player.model.entities.VideoType;

import ru.vellanix.apps.khl.router.KhlRouter;

import playback.VideoPlayer;

import rx.ObservableUtils;
import rx.SerialSubscription;
import rx.ToggleController;
import rx.Transformers;

import ru.vellanix.apps.khl.model.GeoError;
import ru.vellanix.apps.khl.player.model.entities.HlsVideo;
import ru.vellanix.apps.khl.player.model.entities.Mp4Video;
import ru.vellanix.apps.khl.player.model.entities.Video;
import ru.vellanix.apps.khl.screens.speedselector.SpeedSelectorParameters;


import settings.SettingsStore;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

final class PlayerPresenter implements VideoPlayerPresenter {

    /**
     * Offered, together with the current speed, by the speed selector that onViewHidden opens.
     */
    private final float[] playbackSpeeds = {0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f};

    private final VideoPlayerView view;
    private final ErrorTextProvider errorMapper;
    private final VideoPlayer localPlayer;
    private final CastPlayer remotePlayer;
    private final CastStatusSource castStatusSource;
    private final StreamUrlDecorator urlResolver;
    private final PlayerEvents analytics;
    private final StateSubjectHolder adsLoader;
    private final GeoErrorFetcher geoErrorFormatter;
    private final PlayerListenerGroup playerTracker;
    private final SettingsStore settings;
    private final VideoPlayerParameters parameters;

    private KhlRouter browserLauncher;

    /**
     * Cleared in stop(); holds the one second timer and the cast status subscriptions added by
     * loadSource.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Holds the startup chain from start(); resume and setQuality read "still subscribed" as
     * "loading not finished" and then do nothing.
     */
    private final SerialSubscription playSubscriptions = new SerialSubscription();
    /**
     * Holds the pending geo check; destroy() disposes it.
     */
    private final SerialSubscription retrySubscriptions = new SerialSubscription();
    /**
     * Enabled in start(), disabled in stop(); its transformer is composed into the geo check.
     */
    private final ToggleController screenLock = new ToggleController();
    private final AudioTrackState videoUrlHelper = new AudioTrackState();
    private VideoPlayerRouter router;

    /**
     * Makes start() read the resume-playback setting only on the first call.
     */
    private boolean firstStart = true;
    private boolean licenseChecked;
    private boolean casting;
    private boolean resumed;
    private boolean started;
    /**
     * Whether playback is wanted. It starts true and is cleared by a pause toggle, showLoading, an
     * error or completion; only onPlaybackEnded and the play branch of onPlaybackStarted set it
     * back, and attachPlayer may set it from the cast device.
     */
    private boolean shouldPlay;

    private VideoPlayer currentPlayer;
    private String videoUrl;
    private AspectRatio aspectRatio = AspectRatio.DEFAULT;
    /**
     * Restore values for the next load: attachPlayer applies them once and then sets them back to
     * null.
     */
    private Long savedPosition;
    private Float savedSpeed;

    PlayerPresenter(
            VideoPlayerView view,
            ErrorTextProvider errorMapper,
            VideoPlayer localPlayer,
            CastPlayer remotePlayer,
            CastStatusSource castStatusSource,
            StreamUrlDecorator urlResolver,
            KhlRouter router,
            PlayerEvents analytics,
            StateSubjectHolder adsLoader,
            GeoErrorFetcher geoErrorFormatter,
            PlayerListenerGroup playerTracker,
            SettingsStore settings,
            VideoPlayerParameters parameters) {
        this.view = view;
        this.shouldPlay = true;
        this.errorMapper = errorMapper;
        this.localPlayer = localPlayer;
        this.remotePlayer = remotePlayer;
        this.castStatusSource = castStatusSource;
        this.urlResolver = urlResolver;
        this.browserLauncher = router;
        this.analytics = analytics;
        this.adsLoader = adsLoader;
        this.geoErrorFormatter = geoErrorFormatter;
        this.playerTracker = playerTracker;
        this.settings = settings;
        this.parameters = parameters;
        // Tracks must be set before the first buildVideo, which appends the selected track to the
        // URL.
        this.videoUrlHelper.setTracks(parameters.getAudioTracks());
    }

    /**
     * defer checks the cast state at subscription time, that is after the preparation steps before
     * it have completed, not when start() assembles the chain.
     */
    private Observable<?> buildSourceObservable() {
        return Observable.defer(() -> {
            // While casting, the remote player already knows what to play
            if (castStatusSource.isCastConnected() && remotePlayer != null) {
                return Observable.just(StateSubjectHolder.NO_SOURCE);
            } else {
                return adsLoader.getSubject().toObservable();
            }
        });
    }

    /**
     * The URL is the parameters URL plus the selected audio parameter, then plus the user
     * parameters; VideoType.MP4 gives an Mp4Video and any other type, null included, gives an
     * HlsVideo.
     */
    private Video buildVideo() {
        String srcUrl = videoUrlHelper.appendAudioParam(parameters.getVideoUrl());
        srcUrl = urlResolver.appendUserParams(srcUrl);

        VideoType videoType = parameters.getVideoType();
        String title = parameters.getTitle();
        String imageUrl = parameters.getImageUrl();

        if (videoType == VideoType.MP4) {
            return new Mp4Video(srcUrl, title, null, imageUrl);
        }

        return new HlsVideo(srcUrl, title, null, imageUrl);
    }

    /**
     * Matches when the last URL equals the requested one, or equals it once its audio parameter is
     * stripped; a null last video never matches.
     */
    private boolean isSameVideo(Video last, String requested) {
        if (last == null) {
            return false;
        }

        String lastUrl = last.getUrl();
        if (TextUtils.equals(lastUrl, requested)) {
            return true;
        }

        String lastBaseUrl = videoUrlHelper.stripAudioParam(lastUrl);
        return TextUtils.equals(lastBaseUrl, requested);
    }

    /**
     * Called by the player on each casting change. The view's controls are updated on every call;
     * adsLoader is reset only on a switch from casting to not casting, and the tracker is
     * suspended or resumed only when the value actually changes.
     */
    private void setCasting(boolean casting) {
        view.setControlsVisible(casting);

        if (this.casting && !casting) {
            adsLoader.reset();
        }

        if (this.casting != casting) {
            this.casting = casting;
            if (casting) {
                playerTracker.suspend();
            } else {
                playerTracker.resume();
            }
        }
    }

    /**
     * Handles each source the startup chain emits. It records the URL, attaches the player and
     * shows either the cast thumbnail or the placeholder.
     */
    private void loadSource(String url) {
        videoUrl = url;

        view.setTrackSelection(aspectRatio);
        view.setAudioTracksAvailable(videoUrlHelper.hasTracks());

        // Same condition as in buildSourceObservable: a cast connection without a remote player
        // falls back to the local player.
        boolean casting = castStatusSource.isCastConnected() && remotePlayer != null;
        attachPlayer(url, casting, false);

        if (casting) {
            view.showTitle(remotePlayer.getVideo().getThumbnail());
            updateControls();
        } else {
            view.showPlaceholder();
        }

        // Cast status streams exist only when there is a remote player.
        if (remotePlayer != null) {
            subscribeCastState();
            subscribeLoginState();
        }

        // The first tick comes at once (delay 0), so the view is filled right after attach.
        subscriptions.add(Observable.interval(0L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(v -> this.publishPlaybackState()));

        // Starts here only when the screen is resumed and playback is wanted; otherwise a later
        // resume() has to start it.
        if (resumed && shouldPlay && currentPlayer != null)
            currentPlayer.start();
    }

    /**
     * Runs on every cast status emission, and does nothing when the current player already
     * matches. Position goes through savedPosition, which attachPlayer consumes. With retry true,
     * attachPlayer skips the session and same-video checks, always loads, and passes a null source
     * URL.
     */
    private void switchPlayer(boolean castConnected) {
        boolean alreadyCasting = currentPlayer == remotePlayer;
        if (castConnected != alreadyCasting) {
            playerTracker.suspend();
            savedPosition = (long) currentPlayer.getCurrentPosition();
            // This local shadows the field. It is applied after attachPlayer, so it overrides any
            // stored field speed that attachPlayer applied first.
            float savedSpeed = this.currentPlayer.getSpeed();

            currentPlayer.pause();
            detachPlayer(true);

            attachPlayer(videoUrl, castConnected, true);
            currentPlayer.setSpeed(savedSpeed);
            if (shouldPlay) {
                currentPlayer.start();
            }

            playerTracker.resume();

            if (castConnected) {
                view.showTitle(remotePlayer.getVideo().getThumbnail());
            } else {
                view.showPlaceholder();
            }
        }
    }

    /**
     * Sends the cast-available event once per presenter. attachPlayer also sets licenseChecked
     * when it resumes a video already on the device, and then the event is never sent.
     */
    private void onLicenseChecked(boolean isLicensed) {
        if (isLicensed && !licenseChecked) {
            licenseChecked = true;
            analytics.sendGoogleCastAvailable();
        }
    }

    /**
     * NO_ERROR, which includes any failed or timed-out check, shows the generic text through the
     * router; setRouter must have been called. A real geo error shows the stream error, with links
     * only when a licensee URL is present, and is tracked.
     */
    private void handleGeoError(Throwable err, GeoError geoError) {
        view.setAutoplay(false);
        if (geoError == GeoError.NO_ERROR) {
            router.showMessage(errorMapper.getErrorText(err));
        } else {
            String errorText = geoErrorFormatter.getErrorMessage(geoError);
            boolean showLinks = !TextUtils.isEmpty(geoError.getLicenseeUrl());
            view.showStreamError(errorText, showLinks, geoError);
            analytics.trackGeoError(geoError);
        }
    }

    /**
     * Makes the chosen player current and wires it to the tracker, the view and the listener
     * fields.
     */
    private void attachPlayer(String source, boolean castConnected, boolean retry) {
        currentPlayer = castConnected ? remotePlayer : localPlayer;
        playerTracker.setPlayer(currentPlayer);

        boolean buffering = true;

        // On a fresh cast attach, the device may already be playing the requested video. Then
        // nothing is loaded, the device's audio track is adopted, and shouldPlay follows the
        // device; for example, if the device is paused, buffering and shouldPlay are both false.
        if (castConnected && !retry) {
            remotePlayer.attachSession();

            Video lastVideo = remotePlayer.getVideo();

            // The cast device may already be playing this video; then it is not reloaded
            boolean needsReload = !isSameVideo(lastVideo, parameters.getVideoUrl());
            if (!needsReload) {
                rememberVideoUrl(lastVideo);
                licenseChecked = true;
            }

            buffering = needsReload;
            shouldPlay = needsReload || currentPlayer.isPlaying();
        }

        view.setAutoplay(buffering);
        view.setSurfaceHolder(currentPlayer);
        view.setPlaying(currentPlayer.isPlaying());

        currentPlayer.setVideoSizeListener(videoSizeListener);
        currentPlayer.setPreparedListener(playerStateListener);
        currentPlayer.setPlaybackListener(playbackListener);
        currentPlayer.setBufferingListener(bufferingListener);
        currentPlayer.setErrorListener(playerErrorListener);
        currentPlayer.setCompletionListener(playerCompletionListener);
        currentPlayer.setCastingListener(this::setCasting);

        if (buffering) {
            // A retry, or the NO_SOURCE marker (compared by reference), loads with a null URL
            // argument; otherwise the emitted source is passed.
            String videoUrl = retry || source == StateSubjectHolder.NO_SOURCE ? null : source;
            currentPlayer.load(buildVideo(), videoUrl);
            // Speed is applied before the seek, and each stored value is applied only once.
            if (savedSpeed != null) {
                currentPlayer.setSpeed(savedSpeed);
                savedSpeed = null;
            }
            if (savedPosition != null) {
                currentPlayer.seekTo(savedPosition.intValue());
                savedPosition = null;
            }

            if (castConnected) {
                analytics.sendGoogleCastStartSession();
            }
        }
    }

    /**
     * full is passed inverted to detach: stop() uses false, while destroy() and switchPlayer use
     * true. currentPlayer keeps its reference afterwards.
     */
    private void detachPlayer(boolean full) {
        if (currentPlayer != null) {
            currentPlayer.setCompletionListener(null);
            currentPlayer.setErrorListener(null);
            currentPlayer.setBufferingListener(null);
            currentPlayer.setPreparedListener(null);
            currentPlayer.setPlaybackListener(null);
            currentPlayer.setVideoSizeListener(null);
            currentPlayer.setCastingListener(null);
            currentPlayer.detach(!full);
            playerTracker.setPlayer(null);

            view.setSurfaceHolder(null);
            playerTracker.onRelease();
        }
    }

    /**
     * Looks up the geo error for the parameters URL with a four second timeout; any failure, the
     * timeout included, becomes NO_ERROR, so the generic message path runs. The result is handled
     * on the main thread.
     */
    private void retryGeoCheck(Throwable err) {
        Subscription disposable = geoErrorFormatter.fetchGeoError(parameters.getVideoUrl())
                .timeout(4L, TimeUnit.SECONDS)
                .onErrorReturn((error) -> GeoError.NO_ERROR)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(screenLock.get())
                .subscribe((geoError) -> handleGeoError(err, (GeoError) geoError), error -> ObservableUtils.ignoreError((Throwable) error));

        retrySubscriptions.replace(disposable);
    }

    /**
     * Adopts the audio track found in the cast device's URL; with no track parameter, the current
     * selection stays.
     */
    private void rememberVideoUrl(Video lastVideo) {
        String videoUrl = lastVideo.getUrl();
        String videoTrack = videoUrlHelper.getAudioParam(videoUrl);
        if (videoTrack != null) {
            videoUrlHelper.setSelectedTrackId(videoTrack);
        }
    }

    private void subscribeCastState() {
        Subscription d = castStatusSource.getCurrentStatusStream()
                .subscribe(casting -> switchPlayer((boolean) casting), error -> ObservableUtils.ignoreError((Throwable) error));

        subscriptions.add(d);
    }

    private void subscribeLoginState() {
        Subscription d = castStatusSource.getStatusStream()
                .subscribe(isLicensed -> onLicenseChecked((boolean) isLicensed), error -> ObservableUtils.ignoreError((Throwable) error));

        subscriptions.add(d);
    }

    /**
     * Passes true only for a non-live stream that supports speed changes.
     */
    private void updateControls() {
        boolean showPlay = !currentPlayer.isLive() && currentPlayer.isSpeedSupported();
        view.setLiveMode(showPlay);
    }

    /**
     * Needs an attached player; it runs from the timer and after each seek. Buffer position is
     * percentage times 0.01 times duration: for example, 40 and 600000 ms give 240000 ms. Rewind
     * is enabled only when seeking back is possible and position > 0.
     */
    private void publishPlaybackState() {
        boolean canSeekBack = currentPlayer.canSeekBackward();
        boolean canSeekForward = currentPlayer.canSeekForward();
        long position = currentPlayer.getCurrentPosition();
        long duration = currentPlayer.getDuration();
        long bufferPosition = (long) (currentPlayer.getBufferPercentage() * 0.01f * duration);

        view.setPosition(position, TimeUnit.MILLISECONDS);
        view.setDuration(duration, TimeUnit.MILLISECONDS);
        view.setBufferedPosition(bufferPosition, TimeUnit.MILLISECONDS);

        view.setRewindEnabled(canSeekBack && position > 0);
        view.setMuted(canSeekForward && duration > 0);
        view.setControlsEnabled(canSeekBack || canSeekForward);
    }

    @Override
    public void seekTo(long time, TimeUnit timeUnit) {
        // The player takes int milliseconds.
        int timeMs = (int) timeUnit.toMillis(time);

        currentPlayer.seekTo(timeMs);
        playerTracker.onSeekComplete();
        publishPlaybackState();
    }

    @Override
    public void showControls() {
        // Seeks to the start, then reports the seek and refreshes the view.
        currentPlayer.seekTo(0);
        playerTracker.onSeekComplete();
        publishPlaybackState();
    }

    @Override
    public void hideControls() {
        // Seeks to Integer.MAX_VALUE; this is skipped while the duration is zero or negative.
        if (currentPlayer.getDuration() > 0) {
            currentPlayer.seekTo(Integer.MAX_VALUE);
            playerTracker.onSeekComplete();
            publishPlaybackState();
        }
    }

    /**
     * Clearing shouldPlay keeps resume, loadSource and switchPlayer from starting playback again.
     */
    @Override
    public void showLoading() {
        if (currentPlayer != null) {
            currentPlayer.pause();
        }

        shouldPlay = false;
    }

    /**
     * The track id is always stored, so the next buildVideo uses it.
     */
    @Override
    public void setQuality(String qualityId) {
        videoUrlHelper.setSelectedTrackId(qualityId);

        // Reload the stream with the new track, keeping position and speed
        if (started && !playSubscriptions.isSubscribed()) {
            boolean shouldRestart = currentPlayer.isPlaying();

            savedPosition = (long) currentPlayer.getCurrentPosition();
            float savedSpeed = currentPlayer.getSpeed();

            currentPlayer.load(buildVideo(), videoUrl);
            currentPlayer.setSpeed(savedSpeed);
            currentPlayer.seekTo(savedPosition.intValue());

            savedPosition = null;

            if (shouldPlay && shouldRestart) {
                currentPlayer.start();
            }
        }
    }

    @Override
    public void setRouter(VideoPlayerRouter router) {
        this.router = router;
    }

    /**
     * Relative seek clamped to [0, duration]. For example, 5000 + -10000 gives 0, and 590000 +
     * 20000 with duration 600000 gives 600000. A duration of -1 makes clamped -1, so no seek is
     * done.
     */
    @Override
    public void setStartPosition(long time) {
        long target = currentPlayer.getCurrentPosition() + time;
        long clamped = Math.min(Math.max(0, target), currentPlayer.getDuration());
        if (clamped > -1) {
            currentPlayer.seekTo((int) clamped);
            playerTracker.onSeekComplete();
            publishPlaybackState();
        }
    }

    @Override
    public void onViewHidden() {
        // Opens the speed selector with the fixed speed list and the current speed.
        float currentSpeed = currentPlayer.getSpeed();
        SpeedSelectorParameters params = new SpeedSelectorParameters(playbackSpeeds, currentSpeed);
        router.showSpeedSelector(params);
    }

    @Override
    public void onViewShown() {
        // Opens the audio track selection built from the stored tracks.
        router.showAudioTracks(videoUrlHelper.buildSelection());
    }

    @Override
    public void destroy() {
        // Drops any pending geo check and fully detaches the player.
        retrySubscriptions.dispose();
        detachPlayer(true);
    }

    @Override
    public void setSpeed(float speed) {
        // Speed changes are ignored for live streams and for players without speed support.
        if (currentPlayer.isSpeedSupported() && !currentPlayer.isLive()) {
            currentPlayer.setSpeed(speed);
        }
    }

    @Override
    public void onPlaybackEnded() {
        if (currentPlayer != null) {
            currentPlayer.start();
        }

        shouldPlay = true;
    }

    @Override
    public void pause() {
        resumed = false;
        // The cast player keeps playing while the screen is paused; only the local player is
        // paused.
        if (currentPlayer != null && currentPlayer != remotePlayer) {
            currentPlayer.pause();
        }
    }

    @Override
    public void onPlaybackStarted() {
        // Toggles playback: pausing clears shouldPlay, and playing sets it and updates the view at
        // once.
        if (currentPlayer.isPlaying()) {
            currentPlayer.pause();
            shouldPlay = false;
        } else {
            currentPlayer.start();
            shouldPlay = true;
            view.setPlaying(true);
        }
    }

    @Override
    public void resume() {
        resumed = true;
        // Starting is left to loadSource while the startup chain is still subscribed.
        if (shouldPlay && currentPlayer != null && !playSubscriptions.isSubscribed()) {
            currentPlayer.start();
        }
    }

    @Override
    public void start() {
        started = true;

        // On the first start only: with no saved position and the resume setting off,
        // savedPosition becomes 1, so the first load seeks to 1 ms.
        if (firstStart) {
            firstStart = false;
            boolean allowResume = (Boolean) settings.getPreferences().resumePlayback().get();
            if (savedPosition == null && !allowResume) {
                savedPosition = 1L;
            }
        }

        view.setSubtitle(parameters.getTitle());
        view.setAutoplay(true);
        // The preparation runs on the io scheduler and results move to the main thread, so
        // loadSource and the view calls run there; each emitted source goes to loadSource, and an
        // error goes to the geo check.
        Observable<?> stream = playerTracker.createPositionObservable()
                .andThen(urlResolver.prepare2())
                .subscribeOn(Schedulers.io())
                .observeOn(Transformers.getMainThreadScheduler())
                .andThen(buildSourceObservable());

        Subscription d = stream.subscribe(u -> loadSource((String) u), error -> retryGeoCheck((Throwable) error));

        playSubscriptions.replace(d);
        screenLock.enable();
    }

    @Override
    public void stop() {
        // The chain and the timer are dropped before the player is detached, so no tick reads a
        // detached player.
        screenLock.disable();
        playSubscriptions.dispose();
        subscriptions.clear();

        if (currentPlayer != null) {
            // Saved so the next attachPlayer restores position and speed.
            savedPosition = (long) currentPlayer.getCurrentPosition();
            savedSpeed = currentPlayer.getSpeed();

            if (currentPlayer != remotePlayer) {
                currentPlayer.pause();
            }

            detachPlayer(false);
        }

        // Cleared so setQuality no longer reloads while stopped.
        started = false;
    }

    @Override
    public void showError(GeoError error) {
        // Opens the licensee URL only when one is present, then closes the screen and tracks the
        // click.
        if (!TextUtils.isEmpty(error.getLicenseeUrl())) {
            browserLauncher.openUrl(error.getLicenseeUrl());
        }

        router.close();
        analytics.trackGeoErrorClick(error);
    }

    /**
     * The aspect ratio is kept in a field so loadSource can pass it to the view again on the next
     * load.
     */
    private final TrackListener videoSizeListener = new TrackListener() {

        @Override
        public void onVideoSizeChanged(int width, int height) {
            aspectRatio = AspectRatio.of(width, height);
            view.setTrackSelection(aspectRatio);
        }

        @Override
        public void onRenderedFirstFrame() {

        }
    };

    /**
     * Refreshes the speed controls and calls view.setAutoplay(false); adsLoader is reset only for
     * local playback.
     */
    private final PreparedListener playerStateListener = new PreparedListener() {
        @Override
        public void onPrepared() {
            updateControls();
            view.setAutoplay(false);

            if (!casting && currentPlayer != remotePlayer) {
                adsLoader.reset();
            }
        }
    };

    /**
     * Stops playback and marks it unwanted, reports to the tracker, then runs the geo check that
     * picks the error text.
     */
    private final ErrorListener playerErrorListener = new ErrorListener() {
        @Override
        public void onError(Throwable error) {
            view.setAutoplay(true);
            shouldPlay = false;
            view.setPlaying(false);
            currentPlayer.pause();

            playerTracker.onError(error);
            retryGeoCheck(error);
        }
    };

    /**
     * Stores the duration as savedPosition when positive, stops playback, marks it unwanted and
     * reports completion.
     */
    private final EndListener playerCompletionListener = new EndListener() {
        @Override
        public void onCompletion() {
            long duration = currentPlayer.getDuration();
            if (duration > 0)
                savedPosition = duration;
            view.setAutoplay(false);
            shouldPlay = false;
            view.setPlaying(false);
            currentPlayer.pause();
            playerTracker.onCompletion();
        }
    };

    /**
     * Buffering start and end set view.setAutoplay to true and false and are passed to the
     * tracker.
     */
    private final BufferingListener bufferingListener = new BufferingListener() {
        @Override
        public void onBufferingEnd() {
            view.setAutoplay(false);
            playerTracker.onBufferingEnd();
        }

        @Override
        public void onBufferingStart() {
            view.setAutoplay(true);
            playerTracker.onBufferingStart();
        }
    };

    /**
     * Mirrors the player's play state in the view and tells the tracker.
     */
    private final PlaybackListener playbackListener = new PlaybackListener() {
        @Override
        public void onPause() {
            view.setPlaying(false);
            playerTracker.onPlayStateChanged();
        }

        @Override
        public void onPlay() {
            view.setPlaying(true);
            playerTracker.onPlayStateChanged();
        }
    };
}
