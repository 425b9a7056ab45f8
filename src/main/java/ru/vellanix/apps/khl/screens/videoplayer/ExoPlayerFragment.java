/*
 * Hosts a video player screen: subclasses supply the view that renders video, and this class binds
 * the surrounding controls, timeline, toolbar menu and error dialogs around it. User actions
 * (buttons, timeline seeks, menu items, dialog results) are forwarded to the EventTypeHolder set
 * through setPlayer. The player calls back through the VideoPlayerView methods to update state
 * here, and ControlsPresenter decides which controls show. PlaybackHelper exists only where
 * PlaybackHelper.isSupported returns true, so every use of it checks for null except A3. The
 * player must be set before I3 runs, because I3 binds player::seekBy and later lifecycle methods
 * call it unconditionally.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import I8.c_2;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.g_2;
import androidx.appcompat.view.menu.i_2;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.TimeUnit;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.GeoError;
import ru.vellanix.apps.khl.screens.BaseFragment;
import ru.vellanix.apps.khl.screens.audiotrack.AudioTrackArguments;
import ru.vellanix.apps.khl.screens.audiotrack.AudioTrackDialogFragment;
import ru.vellanix.apps.khl.screens.speedselector.SpeedArguments;
import ru.vellanix.apps.khl.screens.speedselector.SpeedSelectorDialogFragment;
import ru.vellanix.apps.khl.utils.FragmentResult;
import ru.vellanix.apps.khl.widgets.AspectRatioFrameLayout;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

/**
 * Фрагмент плеера. Наследники должны предоставить объекты {@link View} для отображения собственно видео.
 */
abstract class ExoPlayerFragment<T extends View> extends BaseFragment implements VideoPlayerView, VideoPlayerControls {

    /**
     * Shared zero-length array returned by getDetachedViews, so no new array is allocated per
     * call.
     */
    private static final View[] EMPTY_VIEWS = {};

    /**
     * Request keys for the two selector dialogs; the single resultListener uses them to tell the
     * two kinds of result apart.
     */
    private static final String PLAYBACK_SPEED_REQUEST_KEY = "playbackSpeedRequest";
    private static final String AUDIO_TRACK_REQUEST_KEY = "audioTrackRequest";

    /**
     * The view made by createVideoView, placed inside mAspectRationFrameLayout; it is null before
     * I3 and after q3.
     */
    protected View rootView;

    @BindView(R.id.controls_timeline)
    protected ViewGroup mTimelineViewGroup;
    @BindView(R.id.buttons)
    protected ViewGroup mButtonsViewGroup;
    @BindView(R.id.seek_buttons)
    protected SeekByTapButtons mSeekByTapButtons;
    @BindView(R.id.player_arf_layout)
    protected AspectRatioFrameLayout mAspectRationFrameLayout;
    @BindView(R.id.toolbar_layout)
    protected ToolbarLayout mToolbarLayout;
    @BindView(R.id.timeline)
    protected TimelineView mTimelineView;
    @BindView(R.id.skip_prev)
    protected View mSkipPrevView;
    @BindView(R.id.skip_next)
    protected View mSkipNextView;
    @BindView(R.id.play_pause)
    protected ImageView mPlayPauseImageView;
    @BindView(R.id.pw)
    protected ProgressWheel mProgressWheel;
    @BindView(R.id.image)
    protected SimpleDraweeView mImage;

    private Unbinder unbinder;

    /**
     * Starts true; only setControlsVisible changes it, and B3 reads it to decide whether
     * menu_refresh is shown.
     */
    private boolean controlsVisible = true;
    /**
     * Menu visibility flags read by B3; their setters invalidate the options menu only when the
     * value actually changes.
     */
    private boolean audioTrackMenuEnabled;
    private boolean speedMenuEnabled;

    /**
     * Receives every user action; set from outside through setPlayer or setPlayerFromObject, never
     * created here.
     */
    private EventTypeHolder player;

    private ControlsPresenter controlsPresenter;
    /**
     * Stays null when PlaybackHelper.isSupported is false, so callers check it before use.
     */
    private PlaybackHelper playbackHelper;
    private PlayerHolder playerHolder;

    /**
     * Computed once in j3 from the theme attribute and applied to menu icons by tintMenuIcons.
     */
    private ColorStateList iconTintList;

    public ExoPlayerFragment() {
        A4(true);
        v4(true);
    }

    /**
     * Создает колбэки для {@link PlaybackHelper}.
     */
    private PlaybackHelper.Callbacks createPlaybackCallbacks() {
        // Bridges PlaybackHelper events back to the player; onClose ends the whole task, but only
        // while the activity exists and is not already finishing.
        return new PlaybackHelper.Callbacks() {
            @Override
            public void onPlay() {
                player.onPipPlay();
            }

            @Override
            public void onClose() {
                Activity activity = Z1();
                if (activity != null && !activity.isFinishing()) {
                    activity.finishAndRemoveTask();
                }
            }

            @Override
            public void onPause() {
                player.onPipPause();
            }
        };
    }

    protected abstract View createVideoView(@NonNull ViewGroup parent);

    /**
     * Отображение видео в {@code videoView}, созданном {@link #createVideoView(ViewGroup)}.
     */
    protected abstract void renderVideo(@NonNull View videoView, @NonNull N7.a_2 videoSource);

    @Override
    public final void showVideo(@NonNull N7.a_2 videoSource) {
        // Renders into rootView, the view produced by createVideoView, so this is only valid
        // between I3 and q3.
        renderVideo(rootView, videoSource);
    }

    @Override
    public final void applyVideoSize(@NonNull VideoSize videoSize) {
        // Aspect ratio is applied to the frame first; the helper, if present, also receives the
        // size.
        mAspectRationFrameLayout.setAspectRatio(videoSize.getAspectRatio());
        if (playbackHelper != null) {
            playbackHelper.setVideoSize(videoSize);
        }
    }

    @Override
    public void showVideoView() {
        // Clearing the image URI as well as hiding it drops the previously shown picture; the
        // controls and presenter are switched back out of image mode.
        mImage.setVisibility(View.GONE);
        mImage.setImageURI(Uri.EMPTY);

        rootView.setVisibility(View.VISIBLE);
        setControlsVisible(true);
        controlsPresenter.setImageMode(false);
    }

    @Override
    public void showImage(@NonNull String imageUrl) {
        // Mirror of showVideoView: the video view is hidden and controls are turned off, which
        // also hides menu_refresh in B3.
        rootView.setVisibility(View.GONE);

        mImage.setVisibility(View.VISIBLE);
        mImage.setImageURI(imageUrl);

        setControlsVisible(false);
        controlsPresenter.setImageMode(true);
    }

    @Override
    public final void setPlaybackState(boolean isPlaying) {
        controlsPresenter.setPlaying(isPlaying);
        // Image level 0 is set while playing and 1 while paused, so the drawable's level list
        // selects the icon.
        mPlayPauseImageView.setImageLevel(isPlaying ? 0 : 1);

        if (playbackHelper != null) {
            playbackHelper.setPlaying(isPlaying);
        }
    }

    @Override
    public final void setBufferedPosition(long bufferedPosition, @NonNull TimeUnit timeUnit) {
        mTimelineView.setBufferedPosition(bufferedPosition, timeUnit);
    }

    @Override
    public final void setTimelineDuration(long timelineDuration, @NonNull TimeUnit timelineTimeUnit) {
        mTimelineView.setDuration(timelineDuration, timelineTimeUnit);
    }

    @Override
    public final void setTimelinePosition(long timelinePosition, @NonNull TimeUnit timelineTimeUnit) {
        mTimelineView.setPosition(timelinePosition, timelineTimeUnit);
    }

    @Override
    public final void setAudioTrackMenuEnabled(boolean enabled) {
        // Comparing first avoids rebuilding the options menu when the state is unchanged; B3
        // applies the new flag.
        if (audioTrackMenuEnabled != enabled) {
            audioTrackMenuEnabled = enabled;
            Z1().invalidateOptionsMenu();
        }
    }

    @Override
    public void setSpeedMenuEnabled(boolean enabled) {
        if (speedMenuEnabled != enabled) {
            speedMenuEnabled = enabled;
            Z1().invalidateOptionsMenu();
        }
    }

    @Override
    public final void setControlsLocked(boolean locked) {
        controlsPresenter.setLocked(locked);
    }

    @Override
    public final void setTimelineEnabled(boolean enabled) {
        // Seeking by timeline and by tap are enabled or disabled together.
        mTimelineView.setEnabled(enabled);
        mSeekByTapButtons.setSeekEnabled(enabled);
    }

    @Override
    public final void setSkipPrevEnabled(boolean enabled) {
        mSkipPrevView.setEnabled(enabled);
    }

    @Override
    public final void setSkipNextEnabled(boolean enabled) {
        mSkipNextView.setEnabled(enabled);
    }

    @Override
    public void setLoading(boolean loading) {
        controlsPresenter.setLoading(loading);
    }

    @NonNull
    @Override
    public View[] getDetachedViews() {
        return EMPTY_VIEWS;
    }

    @Override
    public ViewGroup getContainerView() {
        return (ViewGroup) N2();
    }

    @Override
    public final void showTitle(@NonNull String title) {
        Z1().setTitle(title);
    }

    @Nullable
    @Override
    protected final Toolbar getToolbar() {
        return mToolbarLayout.getToolbar();
    }

    @Override
    public final void showAudioTrackSelector(@NonNull AudioTrackArguments audioTrackArguments) {
        // The dialog reports back under AUDIO_TRACK_REQUEST_KEY, which resultListener turns into
        // player.selectAudioTrack.
        AudioTrackDialogFragment.show(u2(), audioTrackArguments, AUDIO_TRACK_REQUEST_KEY);
    }

    @Override
    public void showSpeedSelector(@NonNull SpeedArguments speedArguments) {
        // The chosen speed comes back under PLAYBACK_SPEED_REQUEST_KEY and is passed to
        // player.setPlaybackSpeed by resultListener.
        SpeedSelectorDialogFragment.show(u2(), speedArguments, PLAYBACK_SPEED_REQUEST_KEY);
    }

    @Override
    public void showErrorDialog(String message, boolean canRetry, GeoError geoError) {
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(f2());
        builder.g(message);
        builder.d(true);
        // A retry action is added only when canRetry is true; it hands the same geoError back to
        // player.retry.
        if (canRetry) {
            builder.h(2131886579, (dialog, which) -> player.retry(geoError));
        }
        builder.l(2131886561, (dialog, which) -> dialog.cancel());
        // The callback given here calls close(), finishing the activity.
        builder.i(dialog -> close());
        builder.q();
    }

    @Override
    public final void showErrorMessage(String message) {
        // Same dialog as showErrorDialog but never offers retry.
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(f2());
        builder.g(message);
        builder.d(true);
        builder.l(2131886561, (dialog, which) -> dialog.cancel());
        builder.i(dialog -> close());
        builder.q();
    }

    @Override
    public void close() {
        // Finishes only the activity, unlike the PlaybackHelper onClose callback, which also
        // removes the task.
        Activity activity = Z1();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void setPlayerFromObject(@NonNull Object player) {
        // The cast throws ClassCastException if the object is not an EventTypeHolder.
        this.setPlayer((EventTypeHolder) player);
    }

    /*
    Lifecycle
     */

    @Override
    public final void j3(@Nullable Bundle savedInstanceState) {
        super.j3(savedInstanceState);

        // Parameters are read from the argument bundle and injected together with the activity
        // into this fragment.
        VideoPlayerParameters videoPlayerParameters = (VideoPlayerParameters) c_2.g(d2(), VideoPlayerParameters.class);
        FiltersArguments.inject(Z1(), this, videoPlayerParameters);

        // One listener is registered for both request keys; it dispatches by key.
        FragmentResult.register(this, FragmentResult.ManagerType.PARENT_FRAGMENT_MANAGER, PLAYBACK_SPEED_REQUEST_KEY, this, resultListener);
        FragmentResult.register(this, FragmentResult.ManagerType.PARENT_FRAGMENT_MANAGER, AUDIO_TRACK_REQUEST_KEY, this, resultListener);

        iconTintList = k9.a_2.b(f2(), android.R.attr.textColorSecondaryInverse);
    }

    @Nullable
    @Override
    public final View n3(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558489, container, false);
    }

    @Override
    public final void I3(View view, @Nullable Bundle savedInstanceState) {
        super.I3(view, savedInstanceState);

        // Binding must come first: every @BindView field is null until this call returns.
        unbinder = ButterKnife.c(this, view);

        mToolbarLayout.setOutlineProvider(ViewOutlineProvider.BACKGROUND);

        // The helper is built only on supported devices and receives the aspect frame and the
        // callbacks that reach the player.
        if (PlaybackHelper.isSupported(f2())) {
            playbackHelper = new PlaybackHelper(Z1(), mAspectRationFrameLayout, createPlaybackCallbacks());
        }

        // The subclass view fills the aspect frame and keeps the screen on while shown.
        rootView = createVideoView(mAspectRationFrameLayout);
        rootView.setKeepScreenOn(true);
        mAspectRationFrameLayout.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        controlsPresenter = new ControlsPresenter(view, mToolbarLayout, mTimelineViewGroup, mButtonsViewGroup, mSeekByTapButtons, mProgressWheel);
        controlsPresenter.attach();

        mSeekByTapButtons.setTapListener(controlsPresenter::onTap);
        // player::seekBy captures the current player object now and throws if it is null; a later
        // setPlayer does not retarget this listener.
        mSeekByTapButtons.setSeekListener(player::seekBy);

        // findPlayerHolder throws IllegalStateException unless the hosting activity is a
        // PlayerActivity.
        playerHolder = findPlayerHolder();
        playerHolder.addFullscreenListener(fullscreenListener);
        // The listeners only report later changes, so the current fullscreen, PiP and timeline
        // tracking states are pushed into the presenter once here.
        controlsPresenter.setFullscreen(playerHolder.isFullscreen());

        controlsPresenter.setPipMode(isHelperActive());

        controlsPresenter.setTimelineTracking(mTimelineView.isTrackingTouch());
        mTimelineView.setOnTrackingTouchListener(trackingTouchListener);
        mTimelineView.setOnSeekCompleteListener(seekCompleteListener);
    }

    @Override
    public final void G3() {
        super.G3();
        // The helper starts before the view is attached to the player, and H3 undoes these steps
        // in reverse order.
        if (playbackHelper != null) {
            playbackHelper.start();
        }

        player.attachView(this);
        player.start();
    }

    @Override
    public final void E3() {
        super.E3();
        player.resume();
    }

    @Override
    public final void A3(boolean enabled) {
        super.A3(enabled);
        controlsPresenter.setPipMode(enabled);
        playbackHelper.onPipModeChanged();
    }

    @Override
    public final void z3() {
        // Playback keeps running while the helper is in PiP mode; otherwise the player is paused.
        if (!isHelperActive()) {
            player.pause();
        }
        super.z3();
    }

    @Override
    public final void H3() {
        // Stops the player and detaches this view before the helper stops, reversing G3.
        player.stop();
        player.attachView(null);
        if (playbackHelper != null) {
            playbackHelper.stop();
        }
        super.H3();
    }

    @Override
    public final void q3() {
        // All listeners and references are released before unbinder.a(), which nulls the bound
        // view fields that these lines still use.
        mTimelineView.setOnSeekCompleteListener(null);
        mTimelineView.setOnTrackingTouchListener(null);

        playerHolder.removeFullscreenListener(fullscreenListener);
        playerHolder = null;

        controlsPresenter.detach();
        controlsPresenter = null;

        mSeekByTapButtons.setTapListener(null);
        mSeekByTapButtons.setSeekListener(null);

        rootView = null;

        playbackHelper = null;

        unbinder.a();
        unbinder = null;

        super.q3();
    }

    @Override
    public void o3() {
        super.o3();
        // The player is destroyed after the superclass call, after q3 has already released the
        // views.
        player.destroy();
    }

    @Override
    public final void m3(Menu menu, MenuInflater inflater) {
        super.m3(menu, inflater);
        inflater.inflate(2131623936, menu);
        // Any Throwable from this call is swallowed, so the menu inflated above is still shown if
        // it fails.
        try {
            X2.a_2.a(f2().getApplicationContext(), menu, R.id.menu_player);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void B3(Menu menu) {
        super.B3(menu);
        // menu_refresh appears only when a helper exists and controls are visible, so
        // refreshPlaybackControls is never offered without a helper.
        menu.findItem(R.id.menu_refresh).setVisible(playbackHelper != null && controlsVisible);

        menu.findItem(R.id.menu_audio_tracks).setVisible(audioTrackMenuEnabled);
        menu.findItem(R.id.menu_playback_speed).setVisible(speedMenuEnabled);

        tintMenuIcons(menu);
    }

    /**
     * Сбрасывает тинт у иконок из {@code s()} и применяет {@link #iconTintList} к иконкам из {@code z()}.
     */
    private void tintMenuIcons(Menu menu) {
        // Menus of any other type are left untouched; the reference comparison skips items that
        // already carry iconTintList.
        if (menu instanceof g_2) {
            g_2 menuBuilder = (g_2) menu;
            menuBuilder.a0(true);

            for (i_2 item : menuBuilder.s()) {
                if (item.getIconTintList() != null) {
                    item.setIconTintList(null);
                }
            }

            for (i_2 item : menuBuilder.z()) {
                if (item.getIconTintList() != iconTintList) {
                    item.setIconTintList(iconTintList);
                }
            }
        }
    }

    @Override
    public final boolean x3(MenuItem item) {
        // Handled items return true; any other id falls through to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_audio_tracks:
                player.onAudioTrackMenuClick();
                return true;
            case R.id.menu_playback_speed:
                player.onPlaybackSpeedMenuClick();
                return true;
            case R.id.menu_refresh:
                refreshPlaybackControls();
                return true;
        }

        return super.x3(item);
    }

    @OnClick
    protected final void onPlayPauseClick() {
        player.togglePlayPause();
    }

    @OnClick
    protected final void onSkipNextClick() {
        player.skipNext();
    }

    @OnClick
    protected final void onSkipPrevClick() {
        player.skipPrev();
    }

    /**
     * Listener fields are initialised with the instance, so they exist before I3 attaches them and
     * q3 detaches them.
     */
    private final TimelineView.SeekCompleteListener seekCompleteListener = new TimelineView.SeekCompleteListener() {
        @Override
        public void onSeekComplete(TimelineView timelineView, long progress, @NonNull TimeUnit timeUnit) {
            player.seekTo(progress, timeUnit);
        }
    };

    private final FullscreenListener fullscreenListener = new FullscreenListener() {
        @Override
        public void onFullscreenChanged(@NonNull Window window, boolean fullscreen) {
            // Relays fullscreen changes from PlayerHolder; q3 removes it before controlsPresenter
            // is nulled.
            controlsPresenter.setFullscreen(fullscreen);
        }
    };

    private final TimelineView.TrackingTouchListener trackingTouchListener = new TimelineView.TrackingTouchListener() {
        @Override
        public void onStartTrackingTouch(TimelineView timelineView) {
            controlsPresenter.setTimelineTracking(true);
        }

        @Override
        public void onStopTrackingTouch(TimelineView timelineView) {
            controlsPresenter.setTimelineTracking(false);
        }
    };

    private final androidx.fragment.app.y_2 resultListener = (requestKey, result) -> {
        // Each result bundle is unpacked into its arguments type and handed to the player; keys
        // other than the two constants are ignored.
        switch (requestKey) {
            case PLAYBACK_SPEED_REQUEST_KEY:
                SpeedArguments speedArguments = (SpeedArguments) c_2.g(result, SpeedArguments.class);
                float speed = speedArguments.getSpeed();
                player.setPlaybackSpeed(speed);
                break;
            case AUDIO_TRACK_REQUEST_KEY:
                AudioTrackArguments audioTrackArguments = (AudioTrackArguments) c_2.g(result, AudioTrackArguments.class);
                String trackId = audioTrackArguments.getTrackId();
                player.selectAudioTrack(trackId);
                break;
        }
    };

    /**
     * Does nothing without a helper; otherwise the presenter's PiP mode is set from enterPipMode's
     * return value.
     */
    private void refreshPlaybackControls() {
        if (playbackHelper != null) {
            boolean playing = playbackHelper.enterPipMode();
            controlsPresenter.setPipMode(playing);
        }
    }

    /**
     * Changing visibility rebuilds the menu so B3 can show or hide menu_refresh accordingly.
     */
    private void setControlsVisible(boolean controlsVisible) {
        if (this.controlsVisible != controlsVisible) {
            this.controlsVisible = controlsVisible;
            Z1().invalidateOptionsMenu();
        }
    }

    private boolean isHelperActive() {
        return playbackHelper != null && playbackHelper.isInPipMode();
    }

    /**
     * Reaching this with any other activity type is treated as an illegal state rather than
     * returning null.
     */
    private PlayerHolder findPlayerHolder() {
        Activity activity = Z1();
        if (!(activity instanceof PlayerActivity)) {
            throw new IllegalStateException();
        }
        return ((PlayerActivity) activity).getPlayerHolder();
    }

    public final void setPlayer(EventTypeHolder player) {
        this.player = player;
    }
}
