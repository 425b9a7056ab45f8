/*
 * Wraps a drawable and, on each bounds change, fits it to a fraction of those bounds with its own
 * proportions, applies optional pixel caps and places it by fixed biases. IconDrawables uses it
 * for the faded icon background.
 */
package app.drawable;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import ui.BackgroundUtils;
import androidx.appcompat.graphics.drawable.DrawableWrapper;

final class MaxSizeDrawable extends DrawableWrapper {
  /**
   * Defaults of 131072 px act as no cap until the setters lower them.
   */
  private int maxHeight = 0x20000;
  private int maxWidth = 0x20000;
  /**
   * Share of the limiting side given to the drawable; 0.3 unless set.
   */
  private float widthFraction = 0.3f;
  /**
   * No setter changes the biases, so the drawable stays centered on both axes.
   */
  private float horizontalBias = 0.5f;
  private float verticalBias = 0.5f;

  public MaxSizeDrawable(Drawable drawable) {
    super(BackgroundUtils.mutate(drawable));
  }

  public void setMaxHeight(int maxHeight) {
    this.maxHeight = maxHeight;
  }

  public void setMaxWidth(int maxWidth) {
    this.maxWidth = maxWidth;
  }

  public void setWidthFraction(float widthFraction) {
    this.widthFraction = widthFraction;
  }

  @Override @TargetApi(21) public void getOutline(Outline outline) {
    //noinspection AndroidLintNewApi No sub level methods are used.
    getWrappedDrawable().getOutline(outline);
  }

  @Override protected void onBoundsChange(Rect bounds) {
    Drawable drawable = getWrappedDrawable();
    int intrinsicWidth = drawable.getMinimumWidth();
    int intrinsicHeight = drawable.getMinimumHeight();
    int boundsWidth = bounds.width();
    int boundsHeight = bounds.height();
    int drawableWidth = boundsWidth;
    int drawableHeight = boundsHeight;
    // Without positive sizes on both sides the drawable just fills the bounds, and the caps are
    // not applied.
    if (boundsWidth > 0 && boundsHeight > 0 && intrinsicWidth > 0 && intrinsicHeight > 0) {
      float boundsAspectRatio = boundsWidth / (float) boundsHeight;
      float drawableAspectRatio = intrinsicWidth / (float) intrinsicHeight;
      // The fraction applies to whichever side limits the fit, e.g. bounds 200x100 with a 50x50
      // drawable and fraction 0.65: the height limits, giving 65x65.
      if (boundsAspectRatio > drawableAspectRatio) {
        drawableHeight = (int) (boundsHeight * widthFraction);
        drawableWidth = (int) (drawableHeight * drawableAspectRatio);
      } else {
        drawableWidth = (int) (boundsWidth * widthFraction);
        drawableHeight = (int) (drawableWidth / drawableAspectRatio);
      }
      // Caps keep the proportions; with a 48 px cap the 65x65 above becomes 48x48, placed at left
      // + 76, top + 26.
      if (drawableWidth > maxWidth) {
        drawableWidth = maxWidth;
        drawableHeight = (int) (drawableWidth / drawableAspectRatio);
      }
      if (drawableHeight > maxHeight) {
        drawableHeight = maxHeight;
        drawableWidth = (int) (drawableHeight * drawableAspectRatio);
      }
    }
    int x = bounds.left + (int) ((boundsWidth - drawableWidth) * horizontalBias);
    int y = bounds.top + (int) ((boundsHeight - drawableHeight) * verticalBias);
    drawable.setBounds(x, y, x + drawableWidth, y + drawableHeight);
  }

  @Override public void setAlpha(int alpha) {
    super.setAlpha(alpha);
  }
}
