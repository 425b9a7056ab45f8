/*
 * Wraps a drawable and, whenever its bounds change, sizes the wrapped drawable to a fraction of
 * those bounds while keeping its aspect ratio. It then caps the size by a maximum width and height
 * and places the drawable inside the bounds by a horizontal and a vertical bias. The setters only
 * store values, so a change takes effect at the next bounds change.
 */
package ru.vellanix.apps.khl.utils.drawable;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.appcompat.graphics.drawable.DrawableWrapper;

import ru.vellanix.apps.khl.utils.compat.Compat;

final class BackgroundLogoDrawable extends DrawableWrapper {

	/**
	 * The default of 1 << 17, which is 131072 px, means the caps do not apply unless a setter
	 * lowers them.
	 */
	private int mMaxHeight = 1 << 17;
	private int mMaxWidth = 1 << 17;
	private float mSizeRatio = 0.3f;
	private float mVerticalBias = 0.5f;
	private float mHorizontalBias = 0.5f;

	public BackgroundLogoDrawable(@NonNull Drawable drawable) {
		super(Compat.mutateSafely(drawable));
	}

	public void setMaxHeight(int maxHeight) {
		mMaxHeight = maxHeight;
	}

	public void setMaxWidth(int maxWidth) {
		mMaxWidth = maxWidth;
	}

	public void setSizeRatio(float sizeRatio) {
		mSizeRatio = sizeRatio;
	}

	public void setVerticalBias(float verticalBias) {
		mVerticalBias = verticalBias;
	}

	public void setHorizontalBias(float horizontalBias) {
		mHorizontalBias = horizontalBias;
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

		// Scale keeping the aspect ratio only when both sizes are known
		if (boundWidth > 0 && boundHeight > 0 && drawableWidth > 0 && drawableHeight > 0) {
			final float boundsRatio = ((float) boundWidth) / boundHeight;
			final float minRatio = ((float) drawableWidth) / drawableHeight;
			// mSizeRatio scales the side of the bounds that limits the fit. With bounds of
			// 1000x500 and a 200x100 drawable the ratios are equal, so width = 1000 * 0.3 = 300
			// and height = 300 / 2 = 150. The default biases then place it at left 350 and top
			// 175.
			if (boundsRatio > minRatio) {
				height = (int) (boundHeight * mSizeRatio);
				width = (int) (height * minRatio);
			} else {
				width = (int) (boundWidth * mSizeRatio);
				height = (int) (width / minRatio);
			}
			// The width cap is applied before the height cap, and each cap recomputes the other
			// side from the aspect ratio.
			if (width > mMaxWidth) {
				width = mMaxWidth;
				height = (int) (width / minRatio);
			}
			if (height > mMaxHeight) {
				height = mMaxHeight;
				width = (int) (height * minRatio);
			}
		}

		// Without usable sizes, width and height equal the bounds, so both offsets are zero and
		// the drawable fills the bounds.
		final int left = bounds.left + ((int) ((boundWidth - width) * mHorizontalBias));
		final int top = bounds.top + ((int) ((boundHeight - height) * mVerticalBias));

		drawable.setBounds(left, top, left + width, top + height);
	}

	@Override
	public void setAlpha(int alpha) {
		super.setAlpha(alpha);
	}

	@Override
	public void getOutline(@NonNull Outline outline) {
		getWrappedDrawable().getOutline(outline);
	}
}
