/*
 * Wraps a drawable and reports a fixed intrinsic size computed once in the constructor: the
 * requested box, no larger than the drawable's own size where that size is known, then shrunk to
 * the drawable's proportions.
 */
package app.drawable;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import androidx.appcompat.graphics.drawable.DrawableWrapper;

final class FixedAspectDrawable extends DrawableWrapper {
  private final int height;
  private final int width;

  public FixedAspectDrawable(Drawable wrapped, int width, int height) {
    super(wrapped);
    int minimumWidth = super.getIntrinsicWidth();
    int minimumHeight = super.getIntrinsicHeight();
    // -1 means the wrapped drawable has no intrinsic size on that axis; the requested value is
    // then kept.
    if (minimumWidth != -1 && minimumWidth <= width) {
      width = minimumWidth;
    }
    if (minimumHeight != -1 && minimumHeight <= height) {
      height = minimumHeight;
    }
    // Fits inside the box by cutting one side, e.g. a 100x50 drawable (aspect 2) asked for 80x80:
    // height clamps to 50, 80/50 = 1.6 is not above 2, so height becomes 80/2 = 40, giving 80x40.
    if (minimumWidth > -1 && minimumHeight > -1) {
      float aspect = ((float) minimumWidth * 1.0f) / ((float) minimumHeight);
      if ((((float) width) * 1.0f) / ((float) height) > aspect) {
        width = (int) (((float) height) * aspect);
      } else {
        height = (int) (((float) width) / aspect);
      }
    }
    this.width = width;
    this.height = height;
  }

  @Override public int getIntrinsicHeight() {
    return this.height;
  }

  @Override public int getIntrinsicWidth() {
    return this.width;
  }

  @TargetApi(21) @Override public void getOutline(Outline outline) {
    //noinspection AndroidLintNewApi No sub level methods are used.
    getWrappedDrawable().getOutline(outline);
  }
}
