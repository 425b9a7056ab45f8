/*
 * Span that applies a fixed letter spacing to the paint while measuring and drawing, so layout
 * reserves room for the wider text. The value is in ems, so 0.1 adds a tenth of the text size.
 */
package app.spans;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class LetterSpacingSpan extends MetricAffectingSpan {

    private final float letterSpacing;

    public LetterSpacingSpan(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    private void applyLetterSpacing(TextPaint paint) {
        paint.setLetterSpacing(letterSpacing);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyLetterSpacing(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyLetterSpacing(paint);
    }
}
