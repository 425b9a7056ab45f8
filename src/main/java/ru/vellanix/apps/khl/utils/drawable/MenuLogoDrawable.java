/*
 * Wraps a drawable and reports a reduced intrinsic size that fits within the given maximums while
 * keeping the wrapped drawable's proportions; drawing and outline go to the wrapped drawable.
 */
package ru.vellanix.apps.khl.utils.drawable;

import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

final class MenuLogoDrawable extends DrawableWrapper {

    private final int mIntrinsicWidth;
    private final int mIntrinsicHeight;

    public MenuLogoDrawable(final Drawable drawable, final int maxWidth, final int maxHeight) {
        super(drawable);

        final int intrinsicWidth = getWrappedDrawable().getIntrinsicWidth();
        // -1 means no intrinsic size; the maximum is used then and proportions are left alone.
        int width = intrinsicWidth != -1 ? Math.min(intrinsicWidth, maxWidth) : maxWidth;
        final int intrinsicHeight = getWrappedDrawable().getIntrinsicHeight();
        int height = intrinsicHeight != -1 ? Math.min(intrinsicHeight, maxHeight) : maxHeight;
        // Keep the wrapped drawable's aspect ratio within the clamped bounds
        if (intrinsicWidth > -1 && intrinsicHeight > -1) {
            final float aspectRatio = 1f * intrinsicWidth / intrinsicHeight;
            // E.g. 200x100 clamped to 120x100 in a 120x120 box: 1.2 is not above 2, so height
            // becomes 60, giving 120x60.
            if (1f * width / height > aspectRatio) {
                width = (int) (1f * height * aspectRatio);
            } else {
                height = (int) (1f * width / aspectRatio);
            }
        }

        mIntrinsicWidth = width;
        mIntrinsicHeight = height;
    }

    @Override
    public int getIntrinsicWidth() {
        return mIntrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mIntrinsicHeight;
    }

    @Override
    public void getOutline(final Outline outline) {
        getWrappedDrawable().getOutline(outline);
    }

}
