/*
 * Wraps a drawable resource and scales it to cover the whole bounds while keeping its aspect
 * ratio. It pins the drawable to the top edge and centers it horizontally, so any extra height
 * extends below the bounds.
 */
package ru.vellanix.apps.khl.utils.drawable;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.graphics.drawable.DrawableWrapper;
import androidx.core.content.ContextCompat;

final class BottomCropDrawable extends DrawableWrapper {

	BottomCropDrawable(Context context, @DrawableRes int drawableRes) {
		super(ContextCompat.getDrawable(context, drawableRes));
	}

	@Override
	protected void onBoundsChange(@NonNull Rect bounds) {
		final Drawable drawable = getWrappedDrawable();

		final int drawableWidth = drawable.getMinimumWidth();
		final int drawableHeight = drawable.getMinimumHeight();
		final int boundWidth = bounds.width();
		final int boundHeight = bounds.height();

		int width = boundWidth;
		int height = boundHeight;

		// Scale to cover the bounds only when both sizes are known
		if (boundWidth > 0 && boundHeight > 0 && drawableWidth > 0 && drawableHeight > 0) {
			final float boundsRatio = ((float) boundWidth) / boundHeight;
			final float minRatio = ((float) drawableWidth) / drawableHeight;
			// When the bounds are wider than the drawable, width stays full and height grows:
			// bounds of 800x400 with a 100x100 drawable give a height of 800. When the bounds are
			// taller, height stays full and width grows: 400x800 gives a width of 800 and left =
			// (400 - 800) * 0.5 = -200.
			if (boundsRatio > minRatio) {
				height = (int) (boundWidth / minRatio);
			} else {
				width = (int) (boundHeight * minRatio);
			}
		}

		// When the drawable is wider than the bounds, left moves past the bounds' left edge to
		// trim both sides equally.
		final int left = bounds.left + (int) ((boundWidth - width) * 0.5f);
		final int top = bounds.top;

		drawable.setBounds(left, top, left + width, top + height);
	}

	@Override
	public void getOutline(@NonNull Outline outline) {
		getWrappedDrawable().getOutline(outline);
	}
}
