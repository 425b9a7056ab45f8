/*
 * Drives the player screen by keeping one active player, the local one or the cast one, in mPlayer
 * and mirroring its state into the view. start prepares that player and subscribes to a one-second
 * timeline tick and, if a cast player exists, to cast connection and availability streams. stop
 * cancels them, saves the position and releases the player, so every other call expects start to
 * have run first. A cast connection change releases the current player and prepares the other one
 * at the saved position. mTargetPosition carries a pending seek across these switches, and
 * mPlayWhenReady records whether playback should run.
 */
package ru.vellanix.apps.khl.screens.player2;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import ru.vellanix.apps.khl.analytics.PlayerAnalyticsHelper;
import ru.vellanix.apps.khl.cast.CastConnectionHelper;
import ru.vellanix.apps.khl.player.Player;
import ru.vellanix.apps.khl.player.cast.Castplayer;
import ru.vellanix.apps.khl.player.listeners.OnBufferingListener;
import ru.vellanix.apps.khl.player.listeners.OnCompletionListener;
import ru.vellanix.apps.khl.player.listeners.OnErrorListener;
import ru.vellanix.apps.khl.player.listeners.OnPlayPauseListener;
import ru.vellanix.apps.khl.player.listeners.OnPreparedListener;
import ru.vellanix.apps.khl.player.listeners.VideoListener;
import ru.vellanix.apps.khl.player.model.entities.HlsVideo;
import ru.vellanix.apps.khl.player.model.entities.Mp4Video;
import ru.vellanix.apps.khl.player.model.entities.Video;
import ru.vellanix.apps.khl.player.model.entities.VideoType;
import rx.ObservableUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

final class PlayerPresenter implements PlayerContract.Presenter {

    /**
     * Holds the timeline and cast subscriptions; clear in stop ends them but keeps the composite
     * usable for the next start.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    private final PlayerContract.View mView;
    private final PlayerContract.ErrorMessageFactory mErrorMessageFactory;
    private final Player mLocalPlayer;
    /**
     * Null when no CastContext was available; start subscribes to cast events only when it is set.
     */
    private final Castplayer mCastPlayer;
    private final AudioTrackHelper mAudioTrackHelper = new AudioTrackHelper();
    private final CastConnectionHelper mCastConnectionHelper;
    private final PlayerAnalyticsHelper mAnalyticsHelper;
    private final VideoPlayerParameters mParameters;

    /**
     * The player in use, always the same object as mLocalPlayer or mCastPlayer, so identity checks
     * such as mPlayer != mCastPlayer decide which one is active.
     */
    private Player mPlayer;
    /**
     * Position in milliseconds to seek to when a video is next set; null means no pending seek,
     * and it is cleared once applied.
     */
    private Long mTargetPosition;
    /**
     * Whether playback should run when the screen resumes or a player is switched in; a user
     * pause, an error or completion sets it false.
     */
    private boolean mPlayWhenReady = true;
    private AspectRatio mAspectRatio = AspectRatio.DEFAULT;

    // false по умолчанию, потому что необходимо отправить analytics, когда пользователю становится
    // доступна трансляция через Google Cast
    private boolean mIsCastPossibilityAnalyticsSent;

    PlayerPresenter(
            PlayerContract.View view,
            PlayerContract.ErrorMessageFactory errorMessageFactory,
            Player localPlayer,
            Castplayer castPlayer,
            CastConnectionHelper castConnectionHelper,
            PlayerAnalyticsHelper analyticsHelper,
            VideoPlayerParameters parameters) {

        this.mView = view;
        this.mErrorMessageFactory = errorMessageFactory;
        this.mLocalPlayer = localPlayer;
        this.mCastPlayer = castPlayer;
        this.mCastConnectionHelper = castConnectionHelper;
        this.mAnalyticsHelper = analyticsHelper;
        this.mParameters = parameters;

        // Загружаем аудиодорожки
        mAudioTrackHelper.init(parameters.getAudioTracks());
    }

    /**
     * True between start and stop; while false, an audio track change is only stored for the next
     * preparation.
     */
    private boolean mStarted;

    // Координатор между экраном (View) и Workflow (Router)
    private PlayerContract.Router mRouter;

    @Override
    public void setRouter(@Nullable PlayerContract.Router router) {
        mRouter = router;
    }

    @Override
    public void start() {
        mStarted = true;

        mView.setTitle(mParameters.getTitle());
        mView.setAspectRatio(mAspectRatio);

        // Кнопка выбора аудиодорожки доступна, только если выбор возможен
        mView.setAudioTrackButtonEnabled(mAudioTrackHelper.canChooseAudioTrack());

        // The cast player is used at start only when the connection helper reports a connection
        // and a cast player was built.
        final boolean isConnectionInitiated = mCastConnectionHelper.hasConnection()
                && mCastPlayer != null;
        preparePlayer(isConnectionInitiated, false);

        // This runs after preparePlayer, so the cast player already holds a video whose image URL
        // can be read.
        if (isConnectionInitiated) {
            mView.setCastPlayerMode(mCastPlayer.getVideo().getImageUrl());
        } else {
            mView.setInternalPlayerMode();
        }

        if (mCastPlayer != null) {
            subscribeCastConnection();
            subscribeCastPossibility();
        }

        // Ticks at once and then every second on the main thread, keeping the timeline current
        // until stop clears the subscription.
        mSubscription.add(Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(x -> updateViewTimeline()));
    }

    @Override
    public void resume() {
        // Nothing starts if the user last paused, or if playback ended with an error or
        // completion.
        if (mPlayWhenReady) {
            mPlayer.start();
        }
    }

    @Override
    public void pause() {
        // Only the local player is paused; remote playback on the cast device keeps running while
        // the screen is paused.
        if (mPlayer != mCastPlayer) {
            mPlayer.pause();
        }
    }

    @Override
    public void stop() {
        // Subscriptions are cleared first so timeline ticks and cast events stop touching the
        // player before it is released.
        mSubscription.clear();

        // Запоминаем позицию, чтобы продолжить с неё при следующей подготовке плеера
        mTargetPosition = (long) mPlayer.getCurrentPosition();

        if (mPlayer != mCastPlayer) {
            mPlayer.pause();
        }
        releasePlayer();
        mStarted = false;
    }

    @Override
    public void onSeekCompleted(long progress, TimeUnit unit) {
        // Example: progress 90 with TimeUnit.SECONDS becomes seekTo(90000).
        mPlayer.seekTo((int) unit.toMillis(progress));

        // не ждем следующего тика интервала
        updateViewTimeline();
    }

    @Override
    public void onPlayPauseClick() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            mPlayWhenReady = false;
        } else {
            mPlayer.start();
            mPlayWhenReady = true;

            // не ждем изменения состояния плеера
            mView.setPlaybackState(true);
        }
    }

    @Override
    public void onSkipPrevClick() {
        mPlayer.seekTo(0);

        // не ждем следующего тика интервала
        updateViewTimeline();
    }

    @Override
    public void onSkipNextClick() {
        // Skipping forward needs a known, positive duration; otherwise the click does nothing.
        if (mPlayer.getDuration() > 0) {
            // перематываем в конец видео
            mPlayer.seekTo(Integer.MAX_VALUE);

            // не ждем следующего тика интервала
            updateViewTimeline();
        }
    }

    @Override
    public void onAudioTrackClick() {
        // Expects a router to have been set through setRouter.
        mRouter.openAudioTracks(mAudioTrackHelper.createAudioTrackParameters());
    }

    @Override
    public void onAudioTrackChanged(String id) {
        // Сохраняем выбранную пользователем аудиодорожку
        mAudioTrackHelper.setSelectedAudioTrackId(id);

        if (mStarted) {
            // Проигрывается ли видео? нужно ли сразу стартовать воспроизведение?
            final boolean isPlaying = mPlayer.isPlaying();
            // The position is captured before the new video replaces the old one and sought back
            // to afterwards, and the target is cleared at once so a later preparation does not
            // seek again.
            mTargetPosition = (long) mPlayer.getCurrentPosition();

            mPlayer.setVideo(createVideo());
            mPlayer.seekTo(mTargetPosition.intValue());
            mTargetPosition = null;

            // Example: a video that was playing with mPlayWhenReady true restarts at once, while a
            // paused one stays paused at the same position.
            if (mPlayWhenReady && isPlaying) {
                mPlayer.start();
            }
        }
    }

    @Override
    public void onRemotePlay() {
        mPlayer.start();
        mPlayWhenReady = true;
    }

    @Override
    public void onRemotePause() {
        mPlayer.pause();
        mPlayWhenReady = false;
    }

    private void preparePlayer(boolean useCastPlayer, boolean isSwitching) {
        // isSwitching is true after a connection change, and in that case the video is always
        // loaded on the new player.
        mPlayer = useCastPlayer ? mCastPlayer : mLocalPlayer;

        boolean newVideo = true;
        // Example: a cast device already showing this URL while paused gives newVideo false and
        // mPlayWhenReady false, so resume leaves it paused; a different URL gives newVideo true
        // and play-when-ready true.
        if (useCastPlayer && !isSwitching) {
            // Синхронизируемся с кастом и проверяем, не транслируется ли уже это видео
            mCastPlayer.syncWithCast();
            final Video castVideo = mCastPlayer.getVideo();
            newVideo = !isSameVideo(castVideo, mParameters.getVideoUrl());
            if (!newVideo) {
                setTrackIdFromVideo(castVideo);
                mIsCastPossibilityAnalyticsSent = true;
            }
            // Для уже транслируемого видео сохраняем текущее состояние воспроизведения
            mPlayWhenReady = newVideo || mPlayer.isPlaying();
        }
        // The progress indicator is shown only while a new video is loaded; the prepared,
        // buffering-end, error and completion callbacks hide it.
        mView.setProgressEnabled(newVideo);
        mView.setPlayer(mPlayer);

        // Обновим состояние UI
        mView.setPlaybackState(mPlayer.isPlaying());

        // Подпишемся на события
        mPlayer.setVideoListener(mVideoListener);
        mPlayer.setOnPreparedListener(mOnPreparedListener);
        mPlayer.setPlayPauseListener(mOnPlayPauseListener);
        mPlayer.setOnBufferingListener(mOnBufferingListener);
        mPlayer.setOnErrorListener(mOnErrorListener);
        mPlayer.setOnCompletionListener(mOnCompletionListener);

        if (newVideo) {
            mPlayer.setVideo(createVideo());

            // A position saved by stop, completion or a cast switch is applied once and then
            // dropped.
            if (mTargetPosition != null) {
                mPlayer.seekTo(mTargetPosition.intValue());
                mTargetPosition = null;
            }

            // Cast start is reported only when a video is actually sent to the cast player, not
            // when joining one that already plays it.
            if (useCastPlayer) {
                mAnalyticsHelper.reportCastStarted();
            }
        }
    }

    /**
     * Освобождаем ресурсы видеоплеера
     */
    private void releasePlayer() {
        // Listeners are cleared before release, so the released player holds none of this
        // presenter's listeners.
        mPlayer.setOnCompletionListener(null);
        mPlayer.setOnErrorListener(null);
        mPlayer.setOnBufferingListener(null);
        mPlayer.setOnPreparedListener(null);
        mPlayer.setPlayPauseListener(null);
        mPlayer.setVideoListener(null);

        mPlayer.release();
        mView.setPlayer(null);
    }

    /**
     * Является ли видео video тем же видео, что и videoUrl
     *
     * @param video оригинальное видео
     * @param videoUrl новый url
     * @return является ли это тем же видео
     */
    private boolean isSameVideo(Video video, String videoUrl) {
        if (video == null) {
            return false;
        }
        String url = video.getUrl();
        // An exact URL match is tried first; otherwise the base URL from AudioTrackHelper is
        // compared, so a URL that differs only in what that helper strips still counts as the same
        // video.
        if (TextUtils.equals(url, videoUrl)) {
            return true;
        }
        // сравниваем базовый url
        return TextUtils.equals(mAudioTrackHelper.parseBaseUrl(url), videoUrl);
    }

    /**
     * Sets the audio track id parsed from the video url in AudioTrackHelper, if present.
     *
     * @param video NonNull
     */
    private void setTrackIdFromVideo(Video video) {
        String audioTrackId = mAudioTrackHelper.parseAudioTrackId(video.getUrl());
        if (audioTrackId != null) {
            mAudioTrackHelper.setSelectedAudioTrackId(audioTrackId);
        }
    }

    /**
     * @return Модель видео с заданным URL
     */
    private Video createVideo() {

        // The URL is passed through AudioTrackHelper.transformUrl, and onAudioTrackChanged relies
        // on this rebuild to load the chosen track.
        String newVideoUrl = mAudioTrackHelper.transformUrl(mParameters.getVideoUrl());
        VideoType videoType = mParameters.getVideoType();
        String title = mParameters.getTitle();
        String posterUrl = mParameters.getImageUrl();

        // Only VideoType.MP4 gives an Mp4Video; every other type, including null, gives an
        // HlsVideo.
        return videoType == VideoType.MP4
                ? new Mp4Video(newVideoUrl, title, null, posterUrl)
                : new HlsVideo(newVideoUrl, title, null, posterUrl);
    }

    private void updateViewTimeline() {
        final boolean canSeekBackward = mPlayer.canSeekBackward();
        final boolean canSeekForward = mPlayer.canSeekForward();
        final long currentPosition = (long) mPlayer.getCurrentPosition();
        final long duration = (long) mPlayer.getDuration();
        final float bufferPercent = mPlayer.getBufferPercentage();
        // The buffer percentage is turned into a position: 40% of a 600000 ms duration gives
        // 240000 ms.
        final long bufferedPosition = (long) (bufferPercent * 0.01f * duration);

        mView.setCurrentTime(currentPosition, TimeUnit.MILLISECONDS);
        mView.setDuration(duration, TimeUnit.MILLISECONDS);
        mView.setBufferTime(bufferedPosition, TimeUnit.MILLISECONDS);

        // Skip back needs a non-zero position, skip forward needs a known duration, and the seek
        // bar needs either seek direction.
        mView.setSkipPrevEnabled(canSeekBackward && currentPosition > 0);
        mView.setSkipNextEnabled(canSeekForward && duration > 0);
        mView.setSeekEnabled(canSeekBackward || canSeekForward);
    }

    private final VideoListener mVideoListener = new VideoListener() {

        @Override
        public void onVideoSizeChanged(int width, int height) {
            // The ratio is kept in a field so start can restore it on the view after a restart.
            mAspectRatio = AspectRatio.create(width, height);
            mView.setAspectRatio(mAspectRatio);
        }

        @Override
        public void onRenderedFirstFrame() {

        }
    };

    private final OnPreparedListener mOnPreparedListener = new OnPreparedListener() {

        @Override
        public void onPrepared() {
            mView.setProgressEnabled(false);
        }
    };

    private final OnErrorListener mOnErrorListener = new OnErrorListener() {

        @Override
        public void onError(Throwable throwable) {
            // An error clears play-when-ready so resume does not restart the failed video, then
            // asks the router to show a message built from the throwable.
            mView.setProgressEnabled(false);
            mPlayWhenReady = false;
            mView.setPlaybackState(false);
            mPlayer.pause();

            mRouter.openError(mErrorMessageFactory.createMessage(throwable));
        }
    };

    private final OnCompletionListener mOnCompletionListener = new OnCompletionListener() {

        @Override
        public void onCompletion() {
            // Воспроизведение завершено. Запоминаем конец видео как целевую позицию.
            final long duration = mPlayer.getDuration();
            // Example: a 600000 ms video ending sets the target to 600000, so the next preparation
            // seeks to the end rather than starting over; an unknown duration leaves any earlier
            // target in place.
            if (duration > 0) {
                mTargetPosition = duration;
            }

            mView.setProgressEnabled(false);
            mPlayWhenReady = false;
            mView.setPlaybackState(false);
            mPlayer.pause();
        }
    };

    private final OnBufferingListener mOnBufferingListener = new OnBufferingListener() {

        @Override
        public void onBufferingStart() {
            mView.setProgressEnabled(true);
        }

        @Override
        public void onBufferingEnd() {
            mView.setProgressEnabled(false);
        }
    };

    private final OnPlayPauseListener mOnPlayPauseListener = new OnPlayPauseListener() {

        @Override
        public void onPlay() {
            mView.setPlaybackState(true);
        }

        @Override
        public void onPause() {
            mView.setPlaybackState(false);
        }
    };

    /*
    * CastConnection subscriptions
    */

    private void onCastAvailabilityChanged(boolean connected) {
        // A switch happens only when the reported state differs from the active player, that is,
        // connected while local or disconnected while casting; repeated events for the same state
        // do nothing.
        final boolean changed = connected != (mPlayer == mCastPlayer);
        if (changed) {
            mTargetPosition = (long) mPlayer.getCurrentPosition();
            mPlayer.pause();
            releasePlayer();
            // Passing isSwitching as true makes the new player always load the video at the saved
            // position.
            preparePlayer(connected, true);
            if (mPlayWhenReady) {
                mPlayer.start();
            }

            if (connected) {
                // свичим на каст
                mView.setCastPlayerMode(mCastPlayer.getVideo().getImageUrl());
            } else {
                // свичим на локальный плеер
                mView.setInternalPlayerMode();
            }
        }
    }

    private void onCastPossibilityChanged(boolean available) {
        // Cast availability is reported at most once per presenter, and never when preparePlayer
        // found this video already on the cast device.
        if (available && !mIsCastPossibilityAnalyticsSent) {
            mIsCastPossibilityAnalyticsSent = true;
            mAnalyticsHelper.reportCastAvailable();
        }
    }

    private void subscribeCastConnection() {
        // Stream errors go to ObservableUtils.ignoreError, and the error still ends this
        // subscription.
        final Subscription s = mCastConnectionHelper.connectionsAvailability()
                .subscribe(
                        this::onCastAvailabilityChanged,
                        ObservableUtils::ignoreError
                );
        mSubscription.add(s);
    }

    private void subscribeCastPossibility() {
        final Subscription s = mCastConnectionHelper.connectionPossibility()
                .subscribe(
                        this::onCastPossibilityChanged,
                        ObservableUtils::ignoreError
                );
        mSubscription.add(s);
    }
}
