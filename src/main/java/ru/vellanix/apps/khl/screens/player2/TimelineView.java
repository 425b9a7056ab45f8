/*
 * Draws a playback timeline with a seek bar in milliseconds between elapsed-time and duration
 * labels. The player sets duration, position and buffered position through the package setters,
 * each clamped to zero or more and redrawn only on change. While the user drags, external position
 * updates leave the thumb and label alone; on release the view takes the dragged value as its
 * position and reports it once through OnSeekCompleteListener, with OnTrackingTouchListener
 * bracketing the drag.
 */
package ru.vellanix.apps.khl.screens.player2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import formatting.StringFormatter;

import ui.BackgroundUtils;

import java.util.concurrent.TimeUnit;

import ru.vellanix.apps.mhl.R;

/**
 * Seek bar between current time and duration labels.
 */
public final class TimelineView extends LinearLayout {

    private final TextView currentTimeView;
    private final SeekBar seekBar;
    private final TextView durationView;

    private final StringFormatter formatter = new StringFormatter();

    /**
     * All three values are in milliseconds and never negative, because each setter clamps with
     * Math.max.
     */
    private long duration;
    private long position;
    private long secondaryPosition;

    /**
     * True only between the seek bar's start and stop touch callbacks; updateViews skips position
     * while it is set.
     */
    private boolean seeking;
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        // Starts at the current position, so a touch released without moving triggers no seek.
        private long pendingProgress;

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            // Only user moves during a drag update the label; programmatic setProgress calls are
            // ignored here.
            if (fromUser && TimelineView.this.seeking) {
                this.pendingProgress = progress;
                TimelineView.this.currentTimeView.setText(TimelineView.this.formatTime((int) this.pendingProgress));
            }
        }

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
            TimelineView.this.seeking = true;
            this.pendingProgress = TimelineView.this.position;
            if (TimelineView.this.trackingTouchListener != null) {
                TimelineView.this.trackingTouchListener.onStartTrackingTouch(TimelineView.this);
            }
        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            // Cleared before notifying, so listeners and the updateViews call below see the drag
            // as finished.
            TimelineView.this.seeking = false;
            if (TimelineView.this.trackingTouchListener != null) {
                TimelineView.this.trackingTouchListener.onStopTrackingTouch(TimelineView.this);
            }
            // Seeks only when the value moved, e.g. position 30000 and pending 45000 reports 45000
            // ms, while pending 30000 reports nothing.
            if (TimelineView.this.position != pendingProgress) {
                TimelineView.this.position = this.pendingProgress;
                if (TimelineView.this.seekCompleteListener != null) {
                    TimelineView.this.seekCompleteListener.onSeekComplete(TimelineView.this, this.pendingProgress, TimeUnit.MILLISECONDS);
                }
            }
            TimelineView.this.updateViews();
        }

    };
    private OnTrackingTouchListener trackingTouchListener;
    private OnSeekCompleteListener seekCompleteListener;

    public TimelineView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private static Drawable createThumbDrawable(final Context context) {
        final Drawable thumb = BackgroundUtils.mutate(DrawableCompat.r(ContextCompat.f(context, R.drawable.timeline_thumb)));
        DrawableCompat.n(thumb, Color.parseColor("#006DB0"));
        return thumb;
    }

    private void updateViews() {
        this.durationView.setText(this.formatTime(this.duration));
        // The seek bar works in milliseconds cast to int, so its max equals the duration in ms.
        this.seekBar.setMax((int) this.duration);
        // During a drag only the thumb and label set by the user remain; the buffered bar still
        // updates.
        if (!this.seeking) {
            this.currentTimeView.setText(this.formatTime(this.position));
            this.seekBar.setProgress((int) this.position);
        }
        this.seekBar.setSecondaryProgress((int) this.secondaryPosition);
    }

    private String formatTime(final long time) {
        // Negative input shows 00:00.
        if (time < 0L) {
            return "00:00";
        }
        // Example: 3725000 ms gives 3725 s, so 5 s, 62 % 60 = 2 min and 1 h, formatted "1:02:05";
        // 65000 ms has no hours and gives "01:05".
        final long totalSeconds = time / 1000L;
        final long seconds = totalSeconds % 60L;
        final long minutes = totalSeconds / 60L % 60L;
        final long hours = totalSeconds / 3600L;
        return hours > 0L ? this.formatter.format("%d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds))
                : this.formatter.format("%02d:%02d", Long.valueOf(minutes), Long.valueOf(seconds));
    }

    public TimelineView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setBaselineAligned(false);
        inflate(this.getContext(), R.layout.layout_player_timeline, this);
        this.currentTimeView = (TextView) this.findViewById(R.id.timeline_current_time);
        this.seekBar = (SeekBar) this.findViewById(R.id.timeline_seek_bar);
        this.durationView = (TextView) this.findViewById(R.id.timeline_duration);
        this.seekBar.setThumb(createThumbDrawable(this.seekBar.getContext()));
        this.seekBar.setOnSeekBarChangeListener(this.seekBarListener);
        // Draws the initial zero state before any setter is called.
        this.updateViews();
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // The inner seek bar is the touch target, so it must follow the container's enabled state.
        this.seekBar.setEnabled(enabled);
    }

    boolean isSeeking() {
        return this.seeking;
    }

    void setSecondaryPosition(final long secondaryPosition, final TimeUnit unit) {
        // Converts to milliseconds and clamps, e.g. 90 SECONDS becomes 90000 and -5 becomes 0;
        // unchanged values skip the redraw.
        final long value = Math.max(0L, unit.toMillis(secondaryPosition));
        if (this.secondaryPosition != value) {
            this.secondaryPosition = value;
            this.updateViews();
        }
    }

    void setPosition(final long position, final TimeUnit unit) {
        final long value = Math.max(0L, unit.toMillis(position));
        if (this.position != value) {
            this.position = value;
            this.updateViews();
        }
    }

    void setDurationValue(final long duration, final TimeUnit unit) {
        final long value = Math.max(0L, unit.toMillis(duration));
        if (this.duration != value) {
            this.duration = value;
            this.updateViews();
        }
    }

    void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    void setOnTrackingTouchListener(final OnTrackingTouchListener listener) {
        this.trackingTouchListener = listener;
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(TimelineView view, long position, TimeUnit unit);
    }

    interface OnTrackingTouchListener {
        void onStartTrackingTouch(TimelineView view);

        void onStopTrackingTouch(TimelineView view);
    }

}
