/*
 * Draws a filled anti-aliased circle in the theme's positive background color. The circle is
 * centered in its bounds, and its diameter is the smaller side of the bounds.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import ru.vellanix.apps.khl.R;
import resources.ResourceUtils;

final class CircleDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    CircleDrawable(Context context) {
        paint.setColor(ResourceUtils.resolveColor(context, R.attr.color_background_positive));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        final int width = bounds.width();
        final int height = bounds.height();
        final int size = Math.min(width, height);
        this.bounds.left = bounds.left + 0.5f * (width - size);
        this.bounds.top = bounds.top + 0.5f * (height - size);
        this.bounds.right = this.bounds.left + size;
        this.bounds.bottom = this.bounds.top + size;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawOval(bounds, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and color filter changes go to the paint and redraw through invalidateSelf.
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the circle is left unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
