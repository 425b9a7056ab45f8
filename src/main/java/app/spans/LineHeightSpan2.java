/*
 * Replacement span that draws nothing, takes spanWidth pixels of width and stretches the line's
 * font metrics to reserve space above and below the baseline.
 */
package app.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.style.ReplacementSpan;

public final class LineHeightSpan2 extends ReplacementSpan {

    private final int spanWidth;
    private final int ascentPad;
    private final float descentPad;

    public LineHeightSpan2(int spanWidth, int ascentPad, float descentPad) {
        this.spanWidth = spanWidth;
        this.ascentPad = ascentPad;
        this.descentPad = descentPad;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        // Draws nothing; the span only reserves space.
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fontMetricsInt) {
        if (fontMetricsInt != null) {
            // Below API 28 the metrics of the first line are reset before they are extended.
            if (start == 0 && Build.VERSION.SDK_INT < 28) {
                fontMetricsInt.top = 0;
                fontMetricsInt.ascent = 0;
                fontMetricsInt.bottom = 0;
                fontMetricsInt.descent = 0;
                fontMetricsInt.leading = 0;
            }

            // Ascent is negative above the baseline. With ascentPad 10 and descentPad 4.5,
            // ceil(5.5) = 6 gives -6, so the line reaches at least 6 px above the baseline.
            int ascentAdjustment = (int) Math.ceil(ascentPad - descentPad);
            ascentAdjustment = -ascentAdjustment;
            fontMetricsInt.ascent = Math.min(ascentAdjustment, fontMetricsInt.ascent);
            fontMetricsInt.top = Math.min(ascentAdjustment, fontMetricsInt.top);

            // In the same example, ceil(4.5) = 5 keeps at least 5 px below the baseline.
            int descentAdjustment = (int) Math.ceil(descentPad);
            fontMetricsInt.descent = Math.max(descentAdjustment, fontMetricsInt.descent);
            fontMetricsInt.bottom = Math.max(descentAdjustment, fontMetricsInt.bottom);
            // Leading becomes the full height from ascent to descent, 11 in the example when the
            // metrics started at zero.
            fontMetricsInt.leading = fontMetricsInt.descent - fontMetricsInt.ascent;
        }

        // When fontMetricsInt is null, only this width is reported.
        return spanWidth;
    }
}
