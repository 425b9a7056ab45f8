/*
 * Drives the visibility of a video player's toolbar, timeline, buttons, progress wheel and system
 * UI from a set of mode flags, and hides the controls five seconds after they were last shown
 * during playback. Each setter changes one flag, may force mControlsShown to true, and then calls
 * invalidate, which recomputes every visibility from the combined flags and restarts the hide
 * timer. start attaches tap-to-toggle to the touch view and applies the current state once, while
 * stop detaches it and cancels any pending hide.
 */
package ru.vellanix.apps.khl.screens.player2;

import android.os.Handler;
import android.view.View;

import java.util.concurrent.TimeUnit;

import ru.vellanix.apps.khl.widgets.ProgressWheel;

final class UiHelper {

    private static final int MESSAGE_HIDE_CONTROLS = 1;

    private static final long HIDE_CONTROLS_DELAY_MILLIS =
            TimeUnit.SECONDS.toMillis(5);

    private final DecorHelper mDecorHelper;
    private final View mToolbarView;
    private final View mTimelineView;
    private final View mButtonsView;
    private final ProgressWheel mProgressWheel;
    private final View mTouchView;
    private boolean mCastModeEnabled;
    private boolean mPlaybackModeEnabled;
    private boolean mTrackingTouchModeEnabled;
    private boolean mWindowFocused;
    private boolean mPictureInPictureModeEnabled;
    private boolean mControlsShown;
    private boolean mProgressShown;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds this
     * object. The delayed hide message is handled here and goes through setControlsShown(false),
     * which may still refuse it.
     */
    private final Handler mHandler = new Handler(msg -> {
        if (msg.what == MESSAGE_HIDE_CONTROLS) {
            setControlsShown(false);

            return true;
        }

        return false;
    });

    private final View.OnTouchListener mToggleOnTouchListener = (v, event) -> {
        setControlsShown(!mControlsShown);

        // The touch is not consumed, so it still reaches the touched view
        return false;
    };

    UiHelper(View rootView,
             View toolbarView,
             View timelineView,
             View buttonsView,
             ProgressWheel progressWheel,
             View touchView) {
        // DecorHelper receives a callback that asks for the controls to be shown. The callback
        // goes through setControlsShown, so it only has an effect when the flag actually changes.
        mDecorHelper = new DecorHelper(rootView, () -> setControlsShown(true));
        mToolbarView = toolbarView;
        mTimelineView = timelineView;
        mButtonsView = buttonsView;
        mProgressWheel = progressWheel;
        mTouchView = touchView;
    }

    void start() {
        mTouchView.setOnTouchListener(mToggleOnTouchListener);

        invalidate();
    }

    void stop() {
        mTouchView.setOnTouchListener(null);
        mHandler.removeMessages(MESSAGE_HIDE_CONTROLS);
    }

    void setProgressShown(boolean newValue) {
        if (mProgressShown != newValue) {
            mProgressShown = newValue;

            invalidate();
        }
    }

    void setPictureInPictureModeEnabled(boolean newValue) {
        if (mPictureInPictureModeEnabled != newValue) {
            mPictureInPictureModeEnabled = newValue;
            // Entering or leaving picture-in-picture resets the controls to hidden during playback
            // and to shown otherwise. For example, with playback on, mControlsShown becomes false.
            mControlsShown = !mPlaybackModeEnabled;

            invalidate();
        }
    }

    void setCastModeEnabled(boolean newValue) {
        if (mCastModeEnabled != newValue) {
            mCastModeEnabled = newValue;

            invalidate();
        }
    }

    void setPlaybackModeEnabled(boolean newValue) {
        if (mPlaybackModeEnabled != newValue) {
            mPlaybackModeEnabled = newValue;
            if (!mPlaybackModeEnabled) {
                mControlsShown = true;
            }

            invalidate();
        }
    }

    void setWindowFocused(boolean newValue) {
        if (mWindowFocused != newValue) {
            mWindowFocused = newValue;
            if (!mWindowFocused) {
                mControlsShown = true;
            }

            invalidate();
        }
    }

    void setTrackingTouchModeEnabled(boolean newValue) {
        if (mTrackingTouchModeEnabled != newValue) {
            mTrackingTouchModeEnabled = newValue;
            if (mTrackingTouchModeEnabled) {
                mControlsShown = true;
            }

            invalidate();
        }
    }

    private void setControlsShown(boolean newValue) {
        // Hiding is refused while touch tracking is on, while playback is off or while the window
        // lacks focus; showing is always accepted. The same three conditions gate the hide timer
        // in invalidate.
        if (!newValue && (mTrackingTouchModeEnabled ||
                          !mPlaybackModeEnabled ||
                          !mWindowFocused)) {
            return;
        }

        if (mControlsShown != newValue) {
            mControlsShown = newValue;

            invalidate();
        }
    }

    private void invalidate() {
        // Picture-in-picture hides everything, while cast mode keeps the controls on screen even
        // when mControlsShown is false.
        final boolean shouldShowControls =
                !mPictureInPictureModeEnabled && (mControlsShown || mCastModeEnabled);
        final boolean mShouldShowProgress =
                !mPictureInPictureModeEnabled && mProgressShown;

        if (shouldShowControls) {
            mToolbarView.setVisibility(View.VISIBLE);
            mTimelineView.setVisibility(View.VISIBLE);

            mDecorHelper.showSystemUi();
        } else {
            // INVISIBLE rather than GONE keeps these views' space in the layout.
            mToolbarView.setVisibility(View.INVISIBLE);
            mTimelineView.setVisibility(View.INVISIBLE);

            mDecorHelper.hideSystemUi();
        }

        if (mShouldShowProgress) {
            mProgressWheel.setVisibility(View.VISIBLE);
            mProgressWheel.spin();
        } else {
            mProgressWheel.setVisibility(View.INVISIBLE);
            mProgressWheel.stopSpinning();
        }

        // The buttons show only when the controls show and the progress wheel does not, so the
        // buttons and the spinning wheel never appear together.
        if (shouldShowControls && !mShouldShowProgress) {
            mButtonsView.setVisibility(View.VISIBLE);
        } else {
            mButtonsView.setVisibility(View.INVISIBLE);
        }

        // Any pending hide is dropped first, so every invalidate restarts the five-second
        // countdown. A new hide is queued only when setControlsShown would accept it and casting
        // is off, e.g. shown controls during focused playback with no touch tracking.
        mHandler.removeMessages(MESSAGE_HIDE_CONTROLS);
        if (mControlsShown && !mTrackingTouchModeEnabled && mWindowFocused && mPlaybackModeEnabled && !mCastModeEnabled) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_CONTROLS, HIDE_CONTROLS_DELAY_MILLIS);
        }
    }
}
