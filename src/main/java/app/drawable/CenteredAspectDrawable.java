/*
 * Wraps a drawable loaded by resource id and, on each bounds change, resizes it to cover those
 * bounds while keeping its own proportions; outline queries go straight to the wrapped drawable.
 */
package app.drawable;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.appcompat.graphics.drawable.DrawableWrapper;

final class CenteredAspectDrawable extends DrawableWrapper {
  CenteredAspectDrawable(Context context, int drawableId) {
    super(ContextCompat.getDrawable(context, drawableId));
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
    // If any of the four sizes is zero, including a drawable with no intrinsic size, these
    // defaults make the wrapped drawable simply fill the bounds.
    int drawableWidth = boundsWidth;
    int drawableHeight = boundsHeight;
    // Covers the bounds keeping the aspect ratio: centered horizontally, aligned to the top.
    if (boundsWidth > 0 && boundsHeight > 0 && intrinsicWidth > 0 && intrinsicHeight > 0) {
      float boundsAspectRatio = boundsWidth / (float) boundsHeight;
      float drawableAspectRatio = intrinsicWidth / (float) intrinsicHeight;
      // Bounds wider than the drawable: match the width and let the height overflow, e.g. bounds
      // 200x100 with a 100x100 drawable give 200x200, spilling 100 past the bottom.
      if (boundsAspectRatio > drawableAspectRatio) {
        drawableWidth = boundsWidth;
        drawableHeight = (int) (drawableWidth / drawableAspectRatio);
      } else {
        // Bounds narrower: match the height and overflow sideways, e.g. bounds 100x200 give
        // 200x200, so x below becomes -50.
        drawableHeight = boundsHeight;
        drawableWidth = (int) (drawableHeight * drawableAspectRatio);
      }
    }
    int x = (int) ((boundsWidth - drawableWidth) * 0.5f);
    int y = 0;
    drawable.setBounds(x, y, x + drawableWidth, y + drawableHeight);
  }
}
