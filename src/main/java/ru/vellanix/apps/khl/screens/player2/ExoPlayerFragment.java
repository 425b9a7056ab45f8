/*
 * Base player screen that connects playback views to a PlayerPresenter, with subclasses supplying
 * the video surface (createVideoSurface) and how media binds to it (bindMedia). p3 binds views,
 * builds an optional picture-in-picture controller, inserts the surface into the aspect-ratio
 * layout, creates PlayerControls and hooks window-focus and timeline listeners, and X2 releases
 * the same objects. The presenter is attached in n3 and detached in o3. User input (clicks, seeks,
 * menu items, picture-in-picture actions) goes to the presenter, and the presenter answers through
 * the PlayerView setters, which update the timeline, controls and menu visibility.
 */
package ru.vellanix.apps.khl.screens.player2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import audio.AudioTracks;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import arguments.ArgumentsUtils;

import java.util.concurrent.TimeUnit;

import media.PlayerMedia;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.BaseScreenFragment;
import ru.vellanix.apps.khl.screens.audiotrack.AudioTrackDialogFragment;
import ru.vellanix.apps.khl.widgets.AspectRatioFrameLayout;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

abstract class ExoPlayerFragment<T extends View> extends BaseScreenFragment implements PlayerView, PlayerViewCallbacks {

    @BindView(R.id.toolbar_layout)
    protected ToolbarLayout mToolbarLayout;

    @BindView(R.id.timeline)
    protected TimelineView mTimelineView;

    @BindView(R.id.timeline_layout)
    protected ViewGroup mTimelineViewGroup;

    @BindView(R.id.buttons_layout)
    protected ViewGroup mButtonsViewGroup;

    @BindView(R.id.surface_layout)
    protected AspectRatioFrameLayout mAspectRationFrameLayout;

    @BindView(R.id.skip_prev)
    protected View mSkipPrevView;

    @BindView(R.id.skip_next)
    protected View mSkipNextView;

    @BindView(R.id.play_pause)
    protected ImageView mPlayPauseImageView;

    @BindView(R.id.progress_wheel)
    protected ProgressWheel mProgressWheel;

    @BindView(R.id.touch_layout)
    protected View mTouchView;

    @BindView(R.id.image)
    protected SimpleDraweeView mImage;

    protected View rootView;

    /**
     * Set through setPlayerController or setPlayer; the click handlers and lifecycle hooks
     * dereference it unchecked, so it must be assigned before n3 runs.
     */
    private PlayerPresenter player;
    private PlayerControls controls;
    private Unbinder unbinder;
    /**
     * Starts true and turns false while an image replaces the video; i3 shows the
     * picture-in-picture item only when this is true and pipController exists.
     */
    private boolean pipEnabled = true;
    /**
     * Drives visibility of the audio track menu item in i3.
     */
    private boolean audioTrackAvailable;
    /**
     * Created in p3 only when PictureInPictureController.isSupported passes, and nulled in X2, so
     * most uses check it for null first.
     */
    private PictureInPictureController pipController;
    /**
     * Forwards the position the user released the timeline at to the presenter; TimelineView
     * always reports it in milliseconds.
     */
    private final TimelineView.OnSeekCompleteListener seekCompleteListener = new TimelineView.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(final TimelineView view, final long position, final TimeUnit unit) {
            player.seekTo(position, unit);
        }
    };
    /**
     * Marks the controls as seeking for exactly the span of a timeline drag.
     */
    private final TimelineView.OnTrackingTouchListener trackingTouchListener = new TimelineView.OnTrackingTouchListener() {

        @Override
        public void onStartTrackingTouch(final TimelineView view) {
            controls.setSeeking(true);
        }

        @Override
        public void onStopTrackingTouch(final TimelineView view) {
            controls.setSeeking(false);
        }
    };
    private WindowFocusHelper windowFocusHelper;
    /**
     * Keeps the controls aware of window focus; registered in p3 and removed in X2.
     */
    private final WindowFocusListener windowFocusListener = new WindowFocusListener() {

        @Override
        public void onWindowFocusChanged(final Window window, final boolean hasFocus) {
            controls.setWindowFocused(hasFocus);
        }

    };

    public ExoPlayerFragment() {
        i4(true);
        c4(true);
    }

    @Override
    public final void setMedia(final PlayerMedia media) {
        this.bindMedia(this.rootView, media);
    }

    protected abstract void bindMedia(View rootView, PlayerMedia media);

    protected abstract View createVideoSurface(ViewGroup parent);

    @Override
    protected final Toolbar getToolbar() {
        return mToolbarLayout.getToolbar();
    }

    /**
     * Asks the controller to enter picture-in-picture and passes on its result, so the controls
     * follow whether entering succeeded rather than the request itself.
     */
    private void syncPipState() {
        if (this.pipController != null) {
            final boolean pip = this.pipController.enterPictureInPictureMode();
            this.controls.setPictureInPictureMode(pip);
        }
    }

    private WindowFocusHelper getWindowFocusHelper() {
        // Requires PlayerActivity as host because only that activity exposes the shared focus
        // helper; any other host throws IllegalStateException.
        final FragmentActivity activity = this.F1();
        if (!(activity instanceof PlayerActivity)) {
            throw new IllegalStateException();
        }
        return ((PlayerActivity) activity).getWindowFocusHelper();
    }

    private boolean isPipActive() {
        return this.pipController != null && this.pipController.isInPictureInPictureMode();
    }

    private static void cancelDialog(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }

    /**
     * Finishes the host only while F1 still returns one.
     */
    private void finishActivity(final DialogInterface dialog) {
        final Activity activity = this.F1();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Invalidates the options menu only on a real change, so i3 recomputes visibility without
     * redundant rebuilds.
     */
    private void setPipEnabled(final boolean enabled) {
        if (this.pipEnabled != enabled) {
            this.pipEnabled = enabled;
            this.F1().invalidateOptionsMenu();
        }
    }

    /**
     * Routes the picture-in-picture window's play, pause and close actions to the presenter; close
     * finishes the activity and removes its task unless it is already finishing.
     */
    private PictureInPictureController.PictureInPictureCallbacks createPipCallbacks() {
        return new PictureInPictureController.PictureInPictureCallbacks() {

            @Override
            public void onPlay() {
                player.play();
            }

            @Override
            public void onPause() {
                player.pausePlayback();
            }

            @Override
            public void onClose() {
                final Activity activity = F1();
                if (activity != null && !activity.isFinishing()) {
                    activity.finishAndRemoveTask();
                }
            }

        };
    }

    @Override
    public final void setAudioTrackAvailable(final boolean available) {
        // Same change-only menu invalidation as setPipEnabled, for the audio track item.
        if (this.audioTrackAvailable != available) {
            this.audioTrackAvailable = available;
            this.F1().invalidateOptionsMenu();
        }
    }

    @Override
    public final void showError(final String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.L1());
        builder.g(message);
        builder.d(true);
        // The button handler only cancels the dialog, and the handler registered next finishes the
        // host activity, so the error screen ends the player.
        builder.l(ru.vellanix.apps.mhl.R.string.ok, (dialog, which) -> {
            cancelDialog(dialog, which);
        });
        builder.i(dialog -> {
            this.finishActivity(dialog);
        });
        builder.q();
    }

    @Override
    public final void setCurrentPosition(final long position, final TimeUnit unit) {
        this.mTimelineView.setPosition(position, unit);
    }

    public final void setPlayerController(final PlayerPresenter player) {
        this.player = player;
    }

    @Override
    public final void setSkipPrevEnabled(final boolean enabled) {
        this.mSkipPrevView.setEnabled(enabled);
    }

    @Override
    public final void L2(final int requestCode, final int resultCode, final Intent data) {
        // A result intent holding AudioTracks makes the presenter switch to the track chosen in
        // the audio track dialog; with no data or no AudioTracks, nothing is selected, and super
        // always receives the call.
        if (data != null) {
            final AudioTracks audioContainer = (AudioTracks) ArgumentsUtils.fromIntent(data, AudioTracks.class);
            if (audioContainer != null) {
                this.player.selectAudioTrack(audioContainer.getSelectedTrack());
            }
        }
        super.L2(requestCode, resultCode, data);
    }

    @OnClick
    protected final void onPlayPauseClick() {
        this.player.togglePlayPause();
    }

    @Override
    public final void setPlaying(final boolean playing) {
        this.controls.setPlaying(playing);
        // Level 1 while paused and 0 while playing, so the image shows the action the next tap
        // performs.
        this.mPlayPauseImageView.setImageLevel(!playing ? 1 : 0);
        if (this.pipController != null) {
            this.pipController.setPlaying(playing);
        }
    }

    @Override
    public final void setVideoSize(final VideoSize videoSize) {
        // The layout resizes the surface to the video's ratio, and the controller receives the
        // same size.
        this.mAspectRationFrameLayout.setAspectRatio(videoSize.getAspectRatio());
        if (this.pipController != null) {
            this.pipController.setVideoSize(videoSize);
        }
    }

    @Override
    public final void setSkipNextEnabled(final boolean enabled) {
        this.mSkipNextView.setEnabled(enabled);
    }

    @OnClick
    protected final void onSkipNextClick() {
        this.player.skipNext();
    }

    @OnClick
    protected final void onSkipPrevClick() {
        this.player.skipPrevious();
    }

    @Override
    public final void Q2(final Bundle savedInstanceState) {
        super.Q2(savedInstanceState);
        // Parameters come from this fragment's argument bundle; PlayerInjector then wires the
        // presenter and its dependencies for this view.
        final VideoPlayerParameters parameters = (VideoPlayerParameters) ArgumentsUtils.fromBundle(this.J1(), VideoPlayerParameters.class);
        PlayerInjector.inject(this.L1(), this, parameters);
    }

    @Override
    public void showPlayer() {
        // Clearing to Uri.EMPTY drops the previous image; showImage is the opposite state and
        // hides the surface instead.
        this.mImage.setVisibility(View.GONE);
        this.mImage.setImageURI(Uri.EMPTY);
        this.rootView.setVisibility(View.VISIBLE);
        this.setPipEnabled(true);
        this.controls.setShowingImage(false);
    }

    @Override
    public final void T2(final Menu menu, final MenuInflater inflater) {
        super.T2(menu, inflater);
        inflater.inflate(ru.vellanix.apps.mhl.R.menu.player, menu);
        try {
            // Any Throwable from the cast item setup is swallowed, so the rest of the player menu
            // still appears.
            x6.a_2.a(this.L1().getApplicationContext(), menu, ru.vellanix.apps.mhl.R.id.cast);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public final View U2(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(ru.vellanix.apps.mhl.R.layout.exoplayer_fragment, container, false);
    }

    @Override
    public final void X2() {
        // Detaches listeners before releasing the controls, since both timeline listeners and the
        // focus listener call into controls.
        this.mTimelineView.setOnSeekCompleteListener(null);
        this.mTimelineView.setOnTrackingTouchListener(null);
        this.windowFocusHelper.removeListener(this.windowFocusListener);
        this.windowFocusHelper = null;
        this.controls.release();
        this.controls = null;
        this.rootView = null;
        this.pipController = null;
        // After this the bound view fields are null, so no setter may touch views until p3 binds
        // again.
        this.unbinder.a();
        this.unbinder = null;
        super.X2();
    }

    @Override
    public final void setBuffering(final boolean buffering) {
        this.controls.setBuffering(buffering);
    }

    @Override
    public final void showAudioTracks(final AudioTracks audioTracks) {
        AudioTrackDialogFragment.show(ExoPlayerFragment.this, audioTracks);
    }

    @Override
    public final boolean e3(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == ru.vellanix.apps.mhl.R.id.audio_track) {
            this.player.requestAudioTracks();
            return true;
        } else if (itemId == ru.vellanix.apps.mhl.R.id.picture_in_picture) {
            this.syncPipState();
            return true;
        }
        return super.e3(item);
    }

    @Override
    public final void g3() {
        // Playback keeps running while picture-in-picture is active, because the small window is
        // still showing it.
        if (!this.isPipActive()) {
            this.player.pause();
        }
        super.g3();
    }

    @Override
    public final void h3(final boolean isInPictureInPictureMode) {
        super.h3(isInPictureInPictureMode);
        this.controls.setPictureInPictureMode(isInPictureInPictureMode);
        // Not null-checked, so this relies on a controller existing whenever mode changes are
        // delivered.
        this.pipController.onPictureInPictureModeChanged();
    }

    @Override
    public final void i3(final Menu menu) {
        super.i3(menu);
        // The picture-in-picture item needs both device support and a playing video, not an image.
        final boolean pipVisible = this.pipController != null && this.pipEnabled;
        menu.findItem(ru.vellanix.apps.mhl.R.id.picture_in_picture).setVisible(pipVisible);
        menu.findItem(ru.vellanix.apps.mhl.R.id.audio_track).setVisible(this.audioTrackAvailable);
    }

    @Override
    public final void setTimelineEnabled(final boolean enabled) {
        this.mTimelineView.setEnabled(enabled);
    }

    @Override
    public final void setBufferedPosition(final long position, final TimeUnit unit) {
        this.mTimelineView.setSecondaryPosition(position, unit);
    }

    @Override
    public void setPlayer(final Object player) {
        this.setPlayerController((PlayerPresenter) player);
    }

    @Override
    public final void l3() {
        super.l3();
        // Resumes the presenter after super has run.
        this.player.resume();
    }

    @Override
    public void showImage(final String imageUrl) {
        this.rootView.setVisibility(View.GONE);
        this.mImage.setVisibility(View.VISIBLE);
        this.mImage.setImageURI(imageUrl);
        this.setPipEnabled(false);
        this.controls.setShowingImage(true);
    }

    @Override
    public final void n3() {
        super.n3();
        if (this.pipController != null) {
            // Attaches the view before start, so start's callbacks reach this fragment; o3
            // reverses the order, stopping before detaching.
            this.pipController.onStart();
        }
        this.player.setView(this);
        this.player.start();
    }

    @Override
    public final void setTitle(final String title) {
        this.F1().setTitle(title);
    }

    @Override
    public final void o3() {
        this.player.stop();
        this.player.setView(null);
        if (this.pipController != null) {
            this.pipController.onStop();
        }
        super.o3();
    }

    @Override
    public final void p3(final View view, final Bundle savedInstanceState) {
        super.p3(view, savedInstanceState);

        this.unbinder = ButterKnife.bind(this, view);

        mToolbarLayout.setOutlineProvider(ViewOutlineProvider.BACKGROUND);

        if (PictureInPictureController.isSupported(this.L1())) {
            // Built before the surface is added, so the controller holds the same layout the
            // surface is placed in.
            this.pipController = new PictureInPictureController(this.F1(), this.mAspectRationFrameLayout, this.createPipCallbacks());
        }

        this.rootView = this.createVideoSurface(this.mAspectRationFrameLayout);
        // Keeps the display awake while the surface is attached.
        this.rootView.setKeepScreenOn(true);
        // -1 is MATCH_PARENT for both width and height, so the surface fills the aspect-ratio
        // layout.
        this.mAspectRationFrameLayout.addView(rootView, -1, -1);

        this.controls = new PlayerControls(view, this.mToolbarLayout, this.mTimelineViewGroup, this.mButtonsViewGroup, this.mProgressWheel, this.mTouchView);
        // init runs before the state setters below.
        this.controls.init();

        this.windowFocusHelper = this.getWindowFocusHelper();
        this.windowFocusHelper.addListener(this.windowFocusListener);
        // Seeds the controls from current state (focus, picture-in-picture, an ongoing drag),
        // since listeners only report later changes, as after recreation.
        this.controls.setWindowFocused(this.windowFocusHelper.hasFocus());

        this.controls.setPictureInPictureMode(this.isPipActive());
        this.controls.setSeeking(this.mTimelineView.isSeeking());

        // Listeners are attached last, once controls exists for them to call.
        this.mTimelineView.setOnTrackingTouchListener(this.trackingTouchListener);
        this.mTimelineView.setOnSeekCompleteListener(this.seekCompleteListener);
    }

    @Override
    public final void setDuration(final long duration, final TimeUnit unit) {
        this.mTimelineView.setDurationValue(duration, unit);
    }

}
