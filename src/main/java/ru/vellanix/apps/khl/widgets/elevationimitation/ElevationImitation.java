/*
 * View that switches itself off as soon as it is built. It is set GONE, and draw paints nothing
 * because nothing in the class sets drawContent to true. The attributes never reach the View
 * constructor, so none are applied.
 */
package ru.vellanix.apps.khl.widgets.elevationimitation;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public final class ElevationImitation extends View {

	private boolean drawContent;

	public ElevationImitation(Context context, AttributeSet attrs) {
		super(context);
		disable(context, attrs, 0, 0);
	}

	private void disable(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		drawContent = false;
		// disabled
		if (getVisibility() == VISIBLE) {
			setVisibility(GONE);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (drawContent) {
			super.draw(canvas);
		}
	}
}
