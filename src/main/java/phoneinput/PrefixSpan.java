/*
 * Draws the characters it covers followed by a fixed prefix string, and reserves width for both.
 */
package phoneinput;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class PrefixSpan extends ReplacementSpan {

  private final String prefix;
  private float measuredWidth;

  public PrefixSpan(String prefix) {
    this.prefix = prefix;
  }

  @Override
  public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
    canvas.drawText(text, start, end, x, y, paint);
    canvas.drawText(prefix, x + measuredWidth, y, paint);
  }

  @Override
  public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
    // draw places the prefix at measuredWidth, so getSize must run for the same range first, as
    // layout does before drawing.
    measuredWidth = paint.measureText(text, start, end);
    float prefixWidth = paint.measureText(prefix);
    return (int) (measuredWidth + prefixWidth);
  }
}
