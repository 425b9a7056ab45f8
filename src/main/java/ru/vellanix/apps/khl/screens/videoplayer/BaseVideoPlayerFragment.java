/*
 * Drives the video player screen as a retained fragment: it inflates the binding, adds the player
 * view a subclass supplies, and sends input from the timeline, seek buttons, icons, menu and
 * dialogs to the presenter, which pushes state back through the VideoPlayerView setters. A
 * ControlsVisibilityController, an optional PipController and the activity's FullscreenManager
 * live exactly as long as the view: onViewCreated sets them up and onDestroyView releases them.
 * The presenter must be set before onViewCreated and onStart use it. onStart gives it this router
 * and starts it, onStop stops it and clears the router, and onDestroy destroys it.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import arguments.ArgumentsUtils;

import com.google.android.gms.cast.framework.CastButtonFactory;

import playback.VideoPlayer;
import resources.ResourceUtils;
import app.binding.VideoPlayerBinding;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.GeoError;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.screens.audiotrack.AudioTrackArgs;
import ru.vellanix.apps.khl.screens.audiotrack.AudioTrackDialogFragment;
import ru.vellanix.apps.khl.screens.speedselector.SpeedSelectorDialogFragment;
import ru.vellanix.apps.khl.screens.speedselector.SpeedSelectorParameters;
import ru.vellanix.apps.khl.utils.FragmentResult;

/**
 * Subclasses supply the player view through createPlayerView and connect a VideoPlayer to it
 * through attachSource. All lifecycle callbacks except onDestroy are final.
 */
abstract class BaseVideoPlayerFragment extends ToolbarFragment implements VideoPlayerView, VideoPlayerRouter {
    /**
     * One shared empty array returned by getViews, so no array is allocated per call.
     */
    private static final View[] NO_VIEWS = new View[0];
    /**
     * Null before onViewCreated and after onDestroyView.
     */
    protected View contentView;
    /**
     * Set in onCreateView and cleared in onDestroyView, so the view-facing setters may only be
     * called while a view exists.
     */
    private VideoPlayerBinding binding;
    private ControlsVisibilityController controls;
    /**
     * Null when the device does not support picture-in-picture, and again after onDestroyView.
     */
    private PipController castController;
    /**
     * These two flags decide the visibility of two menu items in onPrepareOptionsMenu. Their
     * setters invalidate the menu only when the value actually changes.
     */
    private boolean hasAudioTracks;
    private boolean hasQualityOptions;
    /**
     * Starts true. showTitle clears it and showPlaceholder sets it again. Together with
     * castController it decides whether the item that calls refreshCastState is shown.
     */
    private boolean menuVisible = true;
    private ColorStateList iconTint;
    private FullscreenManager fullscreenManager;
    private VideoPlayerPresenter presenter;
    /**
     * Passes the position where the user released the timeline to the presenter, with the same
     * time unit.
     */
    private final TimelineView.OnSeekCompleteListener seekListener = new TimelineView.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(TimelineView view, long position, TimeUnit unit) {
            BaseVideoPlayerFragment.this.presenter.seekTo(position, unit);
        }
    };
    /**
     * Mirrors the timeline drag into the controls controller: true when the touch starts, false
     * when it is released.
     */
    private final TimelineView.OnTrackingTouchListener trackingListener = new TimelineView.OnTrackingTouchListener() {
        @Override
        public void onStartTrackingTouch2(TimelineView view) {
            BaseVideoPlayerFragment.this.controls.setSeeking(true);
        }

        @Override
        public void onStopTrackingTouch2(TimelineView view) {
            BaseVideoPlayerFragment.this.controls.setSeeking(false);
        }
    };
    /**
     * Keeps the controls' pressed state equal to the fullscreen state while registered with the
     * activity's manager.
     */
    private final FullscreenListener fullscreenListener = new FullscreenListener() {
        @Override
        public void onFullscreenChanged(Window window, boolean onFullscreen) {
            BaseVideoPlayerFragment.this.controls.setPressed(onFullscreen);
        }
    };
    /**
     * One listener serves both result keys. The lambda reads the presenter field at call time, so
     * it sees a replaced presenter.
     */
    private final FragmentResultListener resultListener;

    /**
     * Called from setSurfaceHolder with the view that createPlayerView returned.
     */
    protected abstract void attachSource(View v, VideoPlayer stream);

    /**
     * Called once per view in onViewCreated. The result is added to the aspect layout at full size
     * and keeps the screen on.
     */
    protected abstract View createPlayerView(ViewGroup container);

    public BaseVideoPlayerFragment() {
        // The keys must match those registered in onCreate and passed to the two dialog show calls.
        // Results under any other key are ignored.
        this.resultListener = (requestKey, result) -> {
            switch (requestKey) {
                case "playbackSpeedRequest":
                    float speed = ((SpeedSelectorParameters) ArgumentsUtils.fromBundle(result, SpeedSelectorParameters.class)).getSelectedSpeed();
                    this.presenter.setSpeed(speed);
                    return;
                case "audioTrackRequest":
                    // The id chosen in the audio track dialog is passed to presenter.setQuality.
                    String quality = ((AudioTrackArgs) ArgumentsUtils.fromBundle(result, AudioTrackArgs.class)).getSelectedId();
                    this.presenter.setQuality(quality);
                    return;
                default:
                    return;
            }
        };
        // Without this the fragment would not receive onCreateOptionsMenu, onPrepareOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        // The instance, with its presenter, survives configuration changes while its view is
        // rebuilt, which is why onDestroyView must drop all view references.
        setRetainInstance(true);
    }

    /**
     * Builds the PipController callbacks. They hold no state of their own and read presenter when
     * each callback runs.
     */
    private PipController.PipCallback createCastListener() {
        return new PipController.PipCallback() {
            @Override
            public void onEnterPipRequested() {
                Activity activity = BaseVideoPlayerFragment.this.getActivity();
                // Does nothing if the fragment is detached or the activity is already finishing,
                // so a repeated request during finishing has no effect.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.finishAndRemoveTask();
            }

            @Override
            public void onPauseRequested() {
                BaseVideoPlayerFragment.this.presenter.showLoading();
            }

            @Override
            public void onPlayRequested() {
                BaseVideoPlayerFragment.this.presenter.onPlaybackEnded();
            }
        };
    }

    /**
     * Runs from the menu. It asks the controller to enter picture-in-picture and locks the
     * controls only when that returns true. Without a controller it does nothing.
     */
    private void refreshCastState() {
        PipController pipController = this.castController;
        if (pipController != null) {
            boolean isInPictureInPicture = pipController.enterPictureInPicture();
            this.controls.setLocked(isInPictureInPicture);
        }
    }

    private FullscreenManager requireFullscreenManager() {
        FragmentActivity activity = getActivity();
        if (activity instanceof PlayerActivity) {
            return ((PlayerActivity) activity).getFullscreenController();
        }
        // onViewCreated calls this, so hosting the fragment in any other activity fails as soon as its view
        // is created.
        throw new IllegalStateException();
    }

    /**
     * onPause relies on this: it returns true only when a controller exists and reports
     * picture-in-picture.
     */
    private boolean isCastActive() {
        PipController pipController = this.castController;
        return pipController != null && pipController.isInPictureInPicture();
    }

    /**
     * Overflow items show their icons without a tint, while action bar items use iconTint. A Menu
     * that is not a MenuBuilder is left untouched.
     */
    private void tintMenuIcons(Menu menu) {
        if (menu instanceof MenuBuilder) {
            MenuBuilder menuBuilder = (MenuBuilder) menu;
            // Also makes icons show in the overflow list.
            menuBuilder.setOptionalIconsVisible(true);
            ArrayList<MenuItemImpl> visibleItems = menuBuilder.getVisibleItems();
            int visibleItemsSize = visibleItems.size();
            for (int i = 0; i < visibleItemsSize; i = i + 1) {
                MenuItemImpl visibleItem = visibleItems.get(i);
                if (visibleItem.getIconTintList() != null) {
                    visibleItem.setIconTintList(null);
                }
            }
            // Action items are also among the visible items, so this loop must run second or
            // action icons would end up untinted.
            ArrayList<MenuItemImpl> actionItems = menuBuilder.getActionItems();
            int actionSize = actionItems.size();
            for (int j = 0; j < actionSize; j = j + 1) {
                MenuItemImpl actionItem = actionItems.get(j);
                if (actionItem.getIconTintList() != this.iconTint) {
                    actionItem.setIconTintList(this.iconTint);
                }
            }
        }
    }

    /**
     * Invalidates the menu only on a real change, so repeated showTitle or showPlaceholder calls
     * do not rebuild it. Needs an attached activity.
     */
    private void setMenuVisible(boolean visible) {
        if (this.menuVisible != visible) {
            this.menuVisible = visible;
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public final void onPause() {
        // In picture-in-picture the activity is paused while still on screen, so playback is left
        // running.
        if (!isCastActive()) {
            this.presenter.pause();
        }
        super.onPause();
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // Controls stay locked for as long as picture-in-picture lasts and unlock on return.
        this.controls.setLocked(isInPictureInPictureMode);
        this.castController.onUserLeaveHint();
    }

    @Override
    public final void setBufferedPosition(long value, TimeUnit units) {
        this.binding.timeline.setBufferedPosition(value, units);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // Runs after every invalidateOptionsMenu. The refreshCastState item needs both a
        // controller and menuVisible, and the other two items follow setAudioTracksAvailable and
        // setLiveMode.
        super.onPrepareOptionsMenu(menu);
        boolean visible = this.castController != null && this.menuVisible;
        menu.findItem(2131362547).setVisible(visible);
        menu.findItem(2131361905).setVisible(this.hasAudioTracks);
        menu.findItem(2131362552).setVisible(this.hasQualityOptions);
        tintMenuIcons(menu);
    }

    @Override
    public final void setAudioTracksAvailable(boolean hasAll) {
        if (this.hasAudioTracks != hasAll) {
            this.hasAudioTracks = hasAll;
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void showStreamError(String errorMessage, boolean fatal, GeoError error) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setMessage(errorMessage);
        dialog.setCancelable(true);
        if (fatal) {
            dialog.setNegativeButton(2131886579, (dialogInterface, which) -> this.presenter.showError(error));
        }
        dialog.setPositiveButton(2131886561, (dialogInterface, which) -> dialogInterface.cancel());
        dialog.setOnCancelListener(dialogInterface -> close());
        dialog.show();
    }

    /**
     * Untyped entry point. An argument that is not a VideoPlayerPresenter throws
     * ClassCastException.
     */
    public void attachPresenter(Object presenter) {
        setPresenter((VideoPlayerPresenter) presenter);
    }

    @Override
    public void showTitle(String url) {
        this.contentView.setVisibility(View.GONE);
        this.binding.posterImage.setVisibility(View.VISIBLE);
        this.binding.posterImage.setImageURI(url);
        setMenuVisible(false);
        this.controls.setPinned(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.presenter.resume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        PipController pipController = this.castController;
        if (pipController != null) {
            // Auto picture-in-picture is enabled only between onStart and onStop.
            pipController.enableAutoPip();
        }
        // The router is set before start and cleared after stop in onStop, so the presenter never runs
        // without one.
        this.presenter.setRouter(this);
        this.presenter.start();
    }

    @Override
    public final void onStop() {
        this.presenter.stop();
        this.presenter.setRouter(null);
        PipController pipController = this.castController;
        if (pipController != null) {
            pipController.disableAutoPip();
        }
        super.onStop();
    }

    @Override
    protected final Toolbar getToolbar() {
        return this.binding.toolbar.getToolbar();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.binding.toolbar.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        if (PipController.isPictureInPictureSupported(getContext())) {
            // Created before controls exist, so refreshCastState must not run before the rest of
            // onViewCreated completes.
            this.castController = new PipController(getActivity(), this.binding.aspectLayout, createCastListener());
        }
        View createPlayerView = createPlayerView(this.binding.aspectLayout);
        this.contentView = createPlayerView;
        createPlayerView.setKeepScreenOn(true);
        this.binding.aspectLayout.addView(this.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ControlsVisibilityController controlsVisibilityController = new ControlsVisibilityController(view, this.binding.toolbar, this.binding.insetLayout, this.binding.infoLayout, this.binding.seekButtons, this.binding.progressWheel);
        this.controls = controlsVisibilityController;
        controlsVisibilityController.refresh();
        // Taps on the seek area toggle the controls.
        this.binding.seekButtons.setTapListener(this.controls::toggleControls);
        // The method reference captures the current presenter here, so setPresenter must happen
        // before onViewCreated. A later replacement is not seen by the seek listener.
        this.binding.seekButtons.setSeekListener(this.presenter::setStartPosition);
        FullscreenManager requireFullscreenManager = requireFullscreenManager();
        this.fullscreenManager = requireFullscreenManager;
        // The manager belongs to the activity and outlives this view, so onDestroyView must remove this
        // listener again.
        requireFullscreenManager.addListener(this.fullscreenListener);
        // Syncs the controls with state that may already exist when the retained fragment rebuilds
        // its view, such as a fullscreen activity, picture-in-picture or a drag in progress.
        this.controls.setPressed(this.fullscreenManager.isFullscreen());
        this.controls.setLocked(isCastActive());
        this.controls.setSeeking(this.binding.timeline.isTracking());
        this.binding.timeline.setOnTrackingTouchListener(this.trackingListener);
        this.binding.timeline.setOnSeekCompleteListener(this.seekListener);
        // The fullscreen, forward and rewind buttons call onPlaybackStarted, hideControls and
        // showControls respectively.
        this.binding.fullscreenButton.setOnClickListener(v -> this.presenter.onPlaybackStarted());
        this.binding.forwardIcon.setOnClickListener(v -> this.presenter.hideControls());
        this.binding.rewindIcon.setOnClickListener(v -> this.presenter.showControls());
    }

    @Override
    public void showSpeedSelector(SpeedSelectorParameters parameters) {
        SpeedSelectorDialogFragment.show(getParentFragmentManager(), parameters, "playbackSpeedRequest");
    }

    @Override
    public final void setPlaying(boolean playing) {
        this.controls.setPlaying(playing);
        // Level 1 while not playing and 0 while playing picks the button's drawable.
        this.binding.fullscreenButton.setImageLevel(!playing ? 1 : 0);
        PipController pipController = this.castController;
        if (pipController != null) {
            pipController.setPlaying(playing);
        }
    }

    @Override
    public void setControlsVisible(boolean isVisible) {
        // The flag goes to setDisabled unchanged, so true disables the controls.
        this.controls.setDisabled(isVisible);
    }

    @Override
    public final void setRewindEnabled(boolean enabled) {
        this.binding.rewindIcon.setEnabled(enabled);
    }

    @Override
    public final void setSurfaceHolder(VideoPlayer stream) {
        attachSource(this.contentView, stream);
    }

    @Override
    public final void showMessage(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.setPositiveButton(2131886561, (dialogInterface, which) -> dialogInterface.cancel());
        dialog.setOnCancelListener(dialogInterface -> close());
        dialog.show();
    }

    @Override
    public final void setPosition(long position, TimeUnit units) {
        this.binding.timeline.setPosition(position, units);
    }

    @Override
    public final void setDuration(long duration, TimeUnit units) {
        this.binding.timeline.setDuration(duration, units);
    }

    @Override
    public void setLiveMode(boolean supported) {
        if (this.hasQualityOptions != supported) {
            this.hasQualityOptions = supported;
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public final void setTrackSelection(AspectRatio ratio) {
        this.binding.aspectLayout.setAspectRatio(ratio.toFloat());
        PipController pipController = this.castController;
        if (pipController != null) {
            pipController.updateAspectRatio(ratio);
        }
    }

    @Override
    public final void setMuted(boolean hasLoadingError) {
        // This flag only enables or disables the forward icon.
        this.binding.forwardIcon.setEnabled(hasLoadingError);
    }

    @Override
    public void close() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public final void setPresenter(VideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPlaceholder() {
        this.binding.posterImage.setVisibility(View.GONE);
        this.binding.posterImage.setImageURI(Uri.EMPTY);
        this.contentView.setVisibility(View.VISIBLE);
        setMenuVisible(true);
        this.controls.setPinned(false);
    }

    @Override
    public final void showAudioTracks(AudioTrackArgs args) {
        AudioTrackDialogFragment.show(getParentFragmentManager(), args, "audioTrackRequest");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoPlayerParameters parameters = (VideoPlayerParameters) ArgumentsUtils.fromBundle(getArguments(), VideoPlayerParameters.class);
        VideoPlayerComponent.create(getActivity(), this, parameters);
        FragmentResult.ManagerType parentFragmentManager = FragmentResult.ManagerType.PARENT_FRAGMENT_MANAGER;
        FragmentResult.observeResult(this, parentFragmentManager, "playbackSpeedRequest", this, this.resultListener);
        FragmentResult.observeResult(this, parentFragmentManager, "audioTrackRequest", this, this.resultListener);
        // Resolved here so that onPrepareOptionsMenu can tint action icons with it.
        this.iconTint = ResourceUtils.resolveColorStateList(getContext(), android.R.attr.textColorSecondaryInverse);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(2131623936, menu);
        try {
            // Any Throwable from the cast button setup is swallowed, so the rest of the menu still
            // appears when the setup fails.
            CastButtonFactory.setUpMediaRouteButton(getContext().getApplicationContext(), menu, 2131361966);
        } catch (Throwable th) {
        }
    }

    @Override
    public final void setAutoplay(boolean motion) {
        // The value is passed to controls.setBuffering as is.
        this.controls.setBuffering(motion);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the root to the container
        // itself.
        this.binding = VideoPlayerBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    @Override
    public final void setSubtitle(String subtitle) {
        getActivity().setTitle(subtitle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed only after super.onDestroy has run.
        this.presenter.destroy();
    }

    @Override
    public final void onDestroyView() {
        this.binding.fullscreenButton.setOnClickListener(null);
        this.binding.forwardIcon.setOnClickListener(null);
        this.binding.rewindIcon.setOnClickListener(null);
        this.binding.timeline.setOnSeekCompleteListener(null);
        this.binding.timeline.setOnTrackingTouchListener(null);
        this.fullscreenManager.removeListener(this.fullscreenListener);
        this.fullscreenManager = null;
        this.controls.cancelAutoHide();
        this.controls = null;
        this.binding.seekButtons.setTapListener(null);
        this.binding.seekButtons.setSeekListener(null);
        this.contentView = null;
        this.castController = null;
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public View[] getViews() {
        return NO_VIEWS;
    }

    @Override
    public final void setControlsEnabled(boolean enabled) {
        this.binding.timeline.setEnabled(enabled);
        this.binding.seekButtons.setSeekEnabled(enabled);
    }

    @Override
    public ViewGroup getContainer() {
        return (ViewGroup) getView();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == 2131361905) {
            this.presenter.onViewShown();
            return true;
        }
        switch (id) {
            case 2131362547:
                refreshCastState();
                return true;
            case 2131362552:
                this.presenter.onViewHidden();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
