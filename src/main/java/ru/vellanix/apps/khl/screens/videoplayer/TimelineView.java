/*
 * Shows a seek bar with elapsed and total time labels for a player, all in milliseconds. The
 * player pushes position, buffered position and duration through the setters, each clamped at zero
 * and redrawn only on change. While the user drags the thumb, the tracking flag stops player
 * updates from moving the bar and the elapsed label, which follows the drag instead. On release
 * the dragged value becomes the position, and listeners hear about the touch end and, if the value
 * moved, the seek.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.concurrent.TimeUnit;

import ui.BackgroundUtils;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.calendar2.TextFormatter;

/** Don't use in isolation! Intended for inflate from XML */
public final class TimelineView extends LinearLayout {

	private final TextFormatter formatter = new TextFormatter();
	private final TextView currentTimeView;
	private final SeekBar seekBar;
	private final TextView durationView;

	private boolean tracking;
	private long position;
	private long duration;
	private long bufferedPosition;

	private OnSeekCompleteListener seekCompleteListener;
	private OnTrackingTouchListener trackingTouchListener;

	public TimelineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(HORIZONTAL);
		setBaselineAligned(false);

		inflate(getContext(), R.layout.view_timeline, this);

		this.currentTimeView = findViewById(R.id.timeline_current_time);
		this.seekBar = findViewById(R.id.timeline_seek_bar);
		this.durationView = findViewById(R.id.timeline_duration);

		final Drawable thumb = createThumbDrawable(seekBar.getContext());
		seekBar.setThumb(thumb);

		// seekBarListener is a field initializer, which runs before this constructor body, so it
		// is already set here.
		seekBar.setOnSeekBarChangeListener(seekBarListener);
		updateViews();
	}

	private static Drawable createThumbDrawable(Context context) {
		// The drawable is wrapped for DrawableCompat tinting and passed through
		// BackgroundUtils.mutate before the tint is set.
		Drawable drawable = BackgroundUtils.mutate(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.button_pressed_khl)));
		DrawableCompat.setTint(drawable, Color.parseColor("#006DB0"));
		return drawable;
	}

	private void updateViews() {
		durationView.setText(formatTime(duration));
		// SeekBar works in int, so millisecond values are narrowed; the max is set before progress
		// so that progress is not clamped to an old max.
		seekBar.setMax((int)duration);
		if (!tracking) {
			currentTimeView.setText(formatTime(position));
			seekBar.setProgress((int)position);
		}
		seekBar.setSecondaryProgress((int)bufferedPosition);
	}

	private String formatTime(long time_ms) {
		if (time_ms < 0)
			return "00:00";

		// For example, 3725000 ms gives 3725 s, 62 min and 1 h, then remainders of 5 s and 2 min,
		// so 1:02:05; 65000 ms gives 01:05.
		long seconds = time_ms / 1000;
		long minutes = seconds / 60;
		long hours = minutes / 60;
		seconds = seconds % 60;
		minutes = minutes % 60;
		if (hours > 0) {
			return formatter.format("%d:%02d:%02d", hours, minutes, seconds);
		} else {
			return formatter.format("%02d:%02d", minutes, seconds);
		}
	}

	boolean isTracking() {
		return tracking;
	}

	void setBufferedPosition(long time, TimeUnit timeUnit) {
		final long newBufferedPosition = Math.max(0, timeUnit.toMillis(time));
		if (this.bufferedPosition != newBufferedPosition) {
			this.bufferedPosition = newBufferedPosition;
			updateViews();
		}
	}

	void setPosition(long time, TimeUnit timeUnit) {
		final long newPosition = Math.max(0, timeUnit.toMillis(time));
		if (this.position != newPosition) {
			this.position = newPosition;
			updateViews();
		}
	}

	void setDuration(long time, TimeUnit timeUnit) {
		final long newDuration = Math.max(0, timeUnit.toMillis(time));
		if (this.duration != newDuration) {
			this.duration = newDuration;
			updateViews();
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		seekBar.setEnabled(enabled);
	}

	void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		this.seekCompleteListener = listener;
	}

	void setOnTrackingTouchListener(OnTrackingTouchListener listener) {
		this.trackingTouchListener = listener;
	}

	private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

		private long lastProgress;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (fromUser && tracking) {
				lastProgress = progress;
				currentTimeView.setText(formatTime(lastProgress));
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			tracking = true;
			// Seeds lastProgress so that a touch without movement commits the current progress.
			lastProgress = seekBar.getProgress();
			if (trackingTouchListener != null) {
				trackingTouchListener.onStartTrackingTouch2(TimelineView.this);
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			tracking = false;
			if (trackingTouchListener != null) {
				trackingTouchListener.onStopTrackingTouch2(TimelineView.this);
			}
			// Compares against the player's last position, so a drag back to the same spot sends
			// no seek; position is set at once, so the redraw below keeps the thumb where it was
			// dropped.
			if (position != lastProgress) {
				position = lastProgress;
				if (seekCompleteListener != null) {
					seekCompleteListener.onSeekComplete(TimelineView.this, lastProgress, TimeUnit.MILLISECONDS);
				}
			}
			// Runs with tracking already off, so the bar and elapsed label now follow the stored
			// position again.
			updateViews();
		}
	};

	interface OnSeekCompleteListener {

		void onSeekComplete(TimelineView view, long position, TimeUnit timeUnit);
	}

	interface OnTrackingTouchListener {

		void onStartTrackingTouch2(TimelineView view);

		void onStopTrackingTouch2(TimelineView view);
	}
}
