/*
 * Decides whether the top and bottom bars, the play/pause button, the settings button and the
 * loading wheel are shown, from flags fed in by the player screen. Setters recompute only when
 * their flag actually changes, and updateVisibility then redraws every view and restarts a
 * five-second auto-hide posted to a Handler as message 1. Lock and disable override any request to
 * show the bars, while pinning keeps them up and suppresses auto-hide.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import java.util.concurrent.TimeUnit;

import ru.vellanix.apps.khl.widgets.ProgressWheel;

final class ControlsVisibilityController {

	private static final long AUTO_HIDE_DELAY_MS = TimeUnit.SECONDS.toMillis(5);

	/**
	 * Built without a Looper argument, so it posts to the constructing thread's Looper; message 1
	 * hides the controls through the same guards as a user hide.
	 */
	private final Handler handler = new Handler((msg) -> {
		if (msg.what == 1) {
			requestVisibility(false);
			return true;
		} else {
			return false;
		}
	});

	private final FullscreenController inactivityTimer;
	private final View topBar;
	private final View bottomBar;
	private final View playPauseButton;
	private final View settingsButton;
	private final ProgressWheel loadingWheel;

	private boolean isVisibleRequested;
	private boolean isLocked;
	private boolean isDisabled;
	private boolean isPinned;
	private boolean isPressed;
	private boolean isPlaying;
	private boolean isSeeking;
	private boolean isBuffering;

	/**
	 * Refreshed on every recomputation that leaves the bars hidden, not only on the transition,
	 * and read by setPressed.
	 */
	private long hiddenAtMillis = 0;

	ControlsVisibilityController(View inactivityTimerView, View topBar, View bottomBar, View playPauseButton, View settingsButton, ProgressWheel loadingWheel) {
		// The FullscreenController is shown or hidden alongside the bars, and its callback asks
		// for the controls to be shown.
		this.inactivityTimer = new FullscreenController(inactivityTimerView, () ->
				requestVisibility(true));
		this.topBar = topBar;
		this.bottomBar = bottomBar;
		this.playPauseButton = playPauseButton;
		this.settingsButton = settingsButton;
		this.loadingWheel = loadingWheel;
	}

	private void updateVisibility() {
		final boolean visible = !isLocked && !isDisabled && (isVisibleRequested || isPinned);
		// The wheel ignores disable and visibility requests; only a lock hides it while buffering.
		final boolean loading = !isLocked && isBuffering;
		if (visible) {
			topBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			inactivityTimer.show();
		} else {
			topBar.setVisibility(View.INVISIBLE);
			bottomBar.setVisibility(View.INVISIBLE);
			hiddenAtMillis = SystemClock.elapsedRealtime();
			inactivityTimer.hide();
		}

		if (loading) {
			loadingWheel.setVisibility(View.VISIBLE);
			loadingWheel.spin();
		} else {
			loadingWheel.setVisibility(View.INVISIBLE);
			loadingWheel.stopSpinning();
		}

		if (visible && !loading) {
			playPauseButton.setVisibility(View.VISIBLE);
		} else {
			playPauseButton.setVisibility(View.INVISIBLE);
		}

		if (!isLocked && !isDisabled) {
			settingsButton.setVisibility(View.VISIBLE);
		} else {
			settingsButton.setVisibility(View.INVISIBLE);
		}

		// Any pending hide is dropped first, so each recomputation restarts the full five seconds.
		handler.removeMessages(1);
		if (isVisibleRequested && !isSeeking && isPressed && isPlaying && !isPinned) {
			handler.sendEmptyMessageDelayed(1, AUTO_HIDE_DELAY_MS);

		}
	}

	private void requestVisibility(boolean visible) {
		// Showing is always honoured, but hiding is refused unless playing, pressed and not
		// seeking, so a paused video keeps its controls after a toggle.
		if ((visible || (!isSeeking && isPlaying && isPressed)) && this.isVisibleRequested != visible) {
			this.isVisibleRequested = visible;
			updateVisibility();
		}
	}

	void toggleControls() {
		requestVisibility(!isVisibleRequested);
	}

	void setDisabled(boolean disabled) {
		if (this.isDisabled != disabled) {
			this.isDisabled = disabled;
			updateVisibility();
		}
	}

	void setPinned(boolean pinned) {
		if (this.isPinned != pinned) {
			this.isPinned = pinned;
			updateVisibility();
		}
	}

	void setLocked(boolean locked) {
		if (this.isLocked != locked) {
			this.isLocked = locked;
			// Locking or unlocking resets the request, so the controls come back only when
			// playback is paused.
			this.isVisibleRequested = !isPlaying;
			updateVisibility();
		}
	}

	void setPlaying(boolean isPlaying) {
		if (this.isPlaying != isPlaying) {
			this.isPlaying = isPlaying;
			if (!isPlaying) {
				isVisibleRequested = true;
			}
			updateVisibility();
		}
	}

	void setBuffering(boolean isBuffering) {
		if (this.isBuffering != isBuffering) {
			this.isBuffering = isBuffering;
			updateVisibility();
		}
	}

	void setSeeking(boolean isSeeking) {
		if (this.isSeeking != isSeeking) {
			this.isSeeking = isSeeking;
			if (isSeeking) {
				isVisibleRequested = true;
			}
			updateVisibility();
		}
	}

	void setPressed(boolean pressed) {
		if (this.isPressed != pressed) {
			this.isPressed = pressed;
			// On release, it shows the controls only if at least 1200 ms (5000 minus 3800) have
			// passed since they were last hidden; hidden at 10000 and released at 10500 gives 500,
			// so they stay hidden.
			if (!pressed && SystemClock.elapsedRealtime() - hiddenAtMillis >= (AUTO_HIDE_DELAY_MS - 3800L)) {
				isVisibleRequested = true;
			}
			updateVisibility();
		}
	}

	void refresh() {
		updateVisibility();
	}

	void cancelAutoHide() {
		handler.removeMessages(1);
	}
}
