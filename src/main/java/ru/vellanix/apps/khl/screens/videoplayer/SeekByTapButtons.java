/*
 * Turns taps on the player into relative seeks. Double taps, and single taps made while a seek is
 * pending, add 10 second steps toward the tapped half, and the total goes to the SeekListener 800
 * ms after the last tap. One Handler runs three delayed messages: 0 flushes the pending seek, 1
 * hides the rewind label and 2 hides the forward label. Each tap shows the matching label with the
 * total in seconds, starts its looping arrow and plays a ripple at the touch point. Plain taps go
 * to the TapListener: at once when seeking is off, otherwise after a confirmed single tap.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import java.util.concurrent.TimeUnit;

import lombok.Setter;

import ru.vellanix.apps.khl.R;

public class SeekByTapButtons extends LinearLayout {

    @Setter
    private boolean seekEnabled;

    @Setter
    private SeekListener seekListener;

    @Setter
    private TapListener tapListener;

    /**
     * Package-private so the loop callbacks can check visibility and restart the drawables.
     */
    TextView rewindText;
    TextView forwardText;
    AnimatedVectorDrawableCompat rewindDrawable;
    AnimatedVectorDrawableCompat forwardDrawable;
    /**
     * Read once after inflation, so inset padding is added to the layout padding and never to
     * earlier insets.
     */
    private int rewindBasePadding;
    private int forwardBasePadding;
    private GestureDetectorCompat gestureDetector;

    private final Handler handler = new Handler(this::handleMessage);
    /**
     * Signed total: negative rewinds, positive goes forward, zero means nothing to send.
     */
    private long pendingSeekMillis = 0L;

    public SeekByTapButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void seekBy(long time) {
        if (seekListener != null) {
            seekListener.onSeek(time);
        }
    }

    private boolean handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 0:
                flushPendingSeek();
                return true;
            case 1:
                hideForward();
                return true;
            case 2:
                hideRewind();
                return true;
            default:
                return false;
        }
    }

    /**
     * Hides the forward label, drops its pending hide message (2) and stops its arrow.
     */
    private void hideRewind() {
        forwardText.setVisibility(View.INVISIBLE);
        handler.removeMessages(2);
        forwardDrawable.stop();
    }

    /**
     * Hides the rewind label, drops its pending hide message (1) and stops its arrow.
     */
    private void hideForward() {
        handler.removeMessages(1);
        rewindText.setVisibility(View.INVISIBLE);
        rewindDrawable.stop();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        inflate(getContext(), R.layout.double_tap_top, this);

        rewindText = findViewById(R.id.doubleTapBack);
        forwardText = findViewById(R.id.doubleTapForward);

        setBackgrounds();
        setupDrawables();

        rewindBasePadding = rewindText.getPaddingLeft();
        forwardBasePadding = forwardText.getPaddingRight();

        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            // Returning true on down makes onTouchEvent return true, so this view receives the
            // rest of the gesture.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (seekEnabled) {
                    // A pending flush means a seek series is under way, so the tap extends it
                    // instead of counting as a plain tap.
                    if (hasPendingSeek()) {
                        handleTap(e);
                    } else if (tapListener != null) {
                        tapListener.onTap();
                    }
                }
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (seekEnabled) {
                    handleTap(e);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // With seeking off, plain taps are reported on tap up, without waiting out the
                // double-tap timeout.
                if (!seekEnabled && tapListener != null)
                    tapListener.onTap();
                return super.onSingleTapUp(e);
            }
        };

        gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);

        // Both labels start GONE; the loop callbacks restart only while a label is VISIBLE.
        rewindText.setVisibility(View.GONE);
        forwardText.setVisibility(View.GONE);
    }

    private Boolean hasPendingSeek() {
        return handler.hasMessages(0);
    }

    private void flushPendingSeek() {
        // A zero total, for example after taps in both directions, sends no seek.
        if (pendingSeekMillis != 0L) {
            seekBy(pendingSeekMillis);
            pendingSeekMillis = 0L;
        }
    }

    // Taps on one side add up in 10 second steps; the seek is applied once tapping pauses
    private void handleTap(MotionEvent e) {
        // Removing message 0 restarts the 800 ms quiet window on every tap.
        handler.removeMessages(0);

        boolean isLeft = e.getX() < (getWidth() / 2);
        float x;
        if (isLeft) {
            // Left from 0 gives -10000, then -20000; a left tap after forward taps resets the
            // total to 0. Right mirrors this: -10000 becomes 0, and 0 becomes 10000.
            pendingSeekMillis = pendingSeekMillis > 0L ? 0L : pendingSeekMillis - 10000L;
            x = e.getX();
        } else {
            pendingSeekMillis = pendingSeekMillis >= 0L ? pendingSeekMillis + 10000L : 0L;
            // Shifted by half the width so the hotspot is measured from the start of the right
            // half.
            x = e.getX() - (getWidth() / 2);
        }

        showIndicator(isLeft, pendingSeekMillis, x, e.getY());
        handler.sendEmptyMessageDelayed(0, 800L);
    }

    private void applyPadding(int side, int top, int bottom) {
        rewindText.setPadding(side + rewindBasePadding, top, rewindText.getPaddingRight(), bottom);
        forwardText.setPadding(forwardText.getPaddingLeft(), top, side + forwardBasePadding, bottom);
    }

    private void setBackgrounds() {
        rewindText.setBackgroundResource(R.drawable.dbltap_rewind_bg);
        forwardText.setBackgroundResource(R.drawable.dbltap_forward_bg);
    }

    private void setupDrawables() {
        Context context = getContext();

        rewindDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.rewind_anim_drawable);
        rewindText.setCompoundDrawablesWithIntrinsicBounds(rewindDrawable, null, null, null);
        rewindDrawable.registerAnimationCallback(new RewindLoopCallback(this));

        forwardDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.forward_anim_drawable);
        forwardText.setCompoundDrawablesWithIntrinsicBounds(null, null, forwardDrawable, null);
        forwardDrawable.registerAnimationCallback(new ForwardLoopCallback(this));
    }

    private static final int[] ENABLED_FOCUSED_STATE = new int[] {
            android.R.attr.state_enabled,
            android.R.attr.state_focused
    };

    private static final int[] PRESSED_FOCUSED_ENABLED_STATE = new int[] {
            android.R.attr.state_pressed,
            android.R.attr.state_focused,
            android.R.attr.state_enabled,
    };

    /**
     * The value is in milliseconds and is shown in whole seconds, truncated: -20000 shows "-20".
     * The other label is hidden at once, and this one is rescheduled to hide 850 ms after the
     * latest tap.
     */
    private void showIndicator(boolean isLeft, long seconds, float x, float y) {
        handler.removeMessages(1);
        handler.removeMessages(2);

        TextView view;
        Animatable drawable;
        if (isLeft) {
            view = rewindText;
            hideRewind();
            handler.sendEmptyMessageDelayed(1, 850L);
            drawable = rewindDrawable;
        } else {
            view = forwardText;
            hideForward();
            handler.sendEmptyMessageDelayed(2, 850L);
            drawable = forwardDrawable;
        }

        view.setVisibility(View.VISIBLE);
        String timeText = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(seconds));
        view.setText(getContext().getString(R.string.video_player_seek_text, timeText));
        // Started only when idle; the loop callback keeps it running while the label is visible.
        if (!drawable.isRunning()) {
            drawable.start();
        }

        // Play the ripple from the tapped point
        LayerDrawable layerBg = (LayerDrawable) view.getBackground();
        // The background must be a LayerDrawable with a RippleDrawable at index 0, or the casts
        // throw ClassCastException.
        Drawable backgroundDrawable = layerBg.getDrawable(0);
        RippleDrawable rippleDrawable = (RippleDrawable) backgroundDrawable;
        // Setting a non-pressed state first makes each tap a fresh change into the pressed state.
        rippleDrawable.setState(ENABLED_FOCUSED_STATE);
        rippleDrawable.setHotspot(x, y);
        rippleDrawable.setState(PRESSED_FOCUSED_ENABLED_STATE);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        int left = insets.getSystemWindowInsetLeft();
        int right = insets.getSystemWindowInsetRight();
        // The larger side inset is used on both sides: left 0 and right 96 give 96 on each.
        int side = Math.max(left, right);
        applyPadding(side, insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetBottom());
        return insets;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending messages are dropped so no seek or hide runs after detach; an unsent seek total
        // is lost.
        handler.removeMessages(0);
        handler.removeMessages(2);
        handler.removeMessages(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, and its result decides whether the view keeps the
        // gesture.
        return gestureDetector.onTouchEvent(event);
    }

    public interface SeekListener {
        void onSeek(long time);
    }

    public interface TapListener {
        void onTap();
    }

}
