/*
 * Line-height span that the text layout calls once for each line it covers, editing that line's
 * font metrics in place. The first line starting at or after the span start saves its metrics.
 * Later lines up to a line break get those metrics restored, so all of them start from the same
 * values before the target height and extra ascent are applied.
 */
package spans;

import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.LineHeightSpan;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

/**
 * Adds extra ascent to the first line of the span and scales the lines inside the span
 * to a fixed height.
 */
public final class PaddedLineSpan implements LineHeightSpan {

    private final int extraAscent;
    private final int targetHeight;

    /**
     * True from the saving line until a line containing a newline. It gates restoreMetrics, so the
     * -1 defaults are never read.
     */
    private boolean inSpan;

    private int savedAscent;
    private int savedDescent;
    private int savedTop;

    public PaddedLineSpan(int extraAscent, int targetHeight) {
        this.extraAscent = extraAscent;
        this.targetHeight = targetHeight;

        savedAscent = -1;
        savedDescent = -1;
        savedTop = -1;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanStartV, int lineHeight, Paint.FontMetricsInt fm) {
        Intrinsics.checkNotNullParameter(fm, "fm");

        Spanned spanned = text instanceof Spanned ? (Spanned) text : null;
        if(spanned != null) {
            int spanStart = spanned.getSpanStart(this);
            int spanEnd = spanned.getSpanEnd(this);

            if(inSpan) {
                restoreMetrics(fm);
            } else if(start >= spanStart) {
                inSpan = true;
                saveMetrics(fm);
            }

            if(start >= spanStart && end <= spanEnd)
                scaleToHeight(fm);

            // Applies to the line whose range includes the span start, ends included, and raises
            // ascent and top by extraAscent: 8 turns -40 into -48.
            if(start <= spanStart && spanStart <= end)
                padAscent(fm);

            if(StringsKt.contains(text.subSequence(start, end).toString(), "\n", false))
                inSpan = false;
        }
    }

    private void scaleToHeight(Paint.FontMetricsInt fm) {
        if(targetHeight > 0 && fm.descent - fm.ascent >= 0) {
            // Example: ascent -40, descent 10 and target 60 give ratio 1.2, descent 12 and ascent
            // -48, a height of exactly 60.
            float ratio = targetHeight * 1f / (fm.descent - fm.ascent);
            fm.descent = MathKt.roundToInt(fm.descent * ratio);
            fm.ascent = fm.descent - targetHeight;
        }
    }

    private void padAscent(Paint.FontMetricsInt fm) {
        if(extraAscent <= 0)
            return;

        fm.ascent -= extraAscent;
        fm.top -= extraAscent;
    }

    private void restoreMetrics(Paint.FontMetricsInt fm) {
        fm.ascent = savedAscent;
        fm.descent = savedDescent;
        fm.top = savedTop;
    }

    private void saveMetrics(Paint.FontMetricsInt fm) {
        savedAscent = fm.ascent;
        savedDescent = fm.descent;
        savedTop = fm.top;
    }
}
