package ru.vellanix.apps.khl.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress indicator: a rim circle with a bar arc over it. The bar either shows the
 * progress set (0..1) or, while spinning, runs round the rim.
 */
public class ProgressWheel extends View {
    private static final float SPIN_DEGREES_PER_MS = 0.25f;
    private static final float SPIN_ARC = 90f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int barWidth;
    private int rimWidth;
    private boolean fillCircle;
    private boolean spinning;
    private float progress;
    private long spinStart;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barWidth = Math.round(4 * density);
        rimWidth = barWidth;
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(0xFF5588FF);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(0x00FFFFFF);
        // A wheel from a layout spins until a progress value is set.
        spinning = true;
        spinStart = SystemClock.uptimeMillis();
    }

    public void spin() {
        spinning = true;
        spinStart = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        progress = 0;
        invalidate();
    }

    public boolean isSpinning() {
        return spinning;
    }

    /**
     * Shows a fixed share of the circle (0 to 1) and stops spinning.
     */
    public void setProgress(float progress) {
        spinning = false;
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    public void setBarWidth(int width) {
        barWidth = width;
        invalidate();
    }

    public void setRimWidth(int width) {
        rimWidth = width;
        invalidate();
    }

    /**
     * A null shader draws the bar in its plain color.
     */
    public void setBarGradient(Shader shader) {
        barPaint.setShader(shader);
        invalidate();
    }

    /**
     * When set, the rim is drawn as a filled disc instead of a ring.
     */
    public void setFillCircle(boolean fillCircle) {
        this.fillCircle = fillCircle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = Math.max(barWidth, rimWidth) / 2f;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        rimPaint.setStrokeWidth(rimWidth);
        rimPaint.setStyle(fillCircle ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        barPaint.setStrokeWidth(barWidth);
        if (spinning) {
            float start = ((SystemClock.uptimeMillis() - spinStart) * SPIN_DEGREES_PER_MS) % 360f;
            canvas.drawArc(bounds, start - 90f, SPIN_ARC, false, barPaint);
            if (getVisibility() == VISIBLE) {
                postInvalidateOnAnimation();
            }
        } else if (progress > 0) {
            canvas.drawArc(bounds, -90f, 360f * progress, false, barPaint);
        }
    }
}
