/*
 * TextView that, after normal measuring, narrows its width to the widest laid-out line plus the
 * compound paddings and keeps the measured height. Wrapped text therefore takes no more width than
 * its longest line needs.
 */
package ru.vellanix.apps.khl.widgets;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

public class WrapWidthTextView extends FontTextView {

	private static float maxLineWidth(Layout layout) {
		float maxWidth = 0;
		for (int i = 0, c = layout.getLineCount(); i < c; i++) {
			if (layout.getLineWidth(i) > maxWidth) {
				maxWidth = layout.getLineWidth(i);
			}
		}
		return maxWidth;
	}

	public WrapWidthTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The Layout read below is produced by this measure pass.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Layout layout = getLayout();
		if (layout != null) {
			int width = (int) Math.ceil(maxLineWidth(layout)) +
					getCompoundPaddingLeft() + getCompoundPaddingRight();
			int height = getMeasuredHeight();
			setMeasuredDimension(width, height);
		}
	}
}
