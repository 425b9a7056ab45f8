/*
 * Base LinearLayout whose two system-window inset entry points both go through a
 * SystemWindowsHelper, so subclasses choose which edges to honour with setInsetEdges. The helper
 * zeroes the unchosen edges and passes the result to LinearLayout's own handling through
 * insetsListener. It then returns the insets it was given, unchanged.
 */
package ru.vellanix.apps.khl.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public abstract class InsetsLinearLayout extends LinearLayout {

	public InsetsLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		insetsHelper = new SystemWindowsHelper(this, insetsListener, attrs);
	}

	public final void setInsetEdges(boolean left, boolean top, boolean right, boolean bottom) {
		insetsHelper.setFitEdges(left, top, right, bottom);
	}

	@Override
	protected final boolean fitSystemWindows(Rect insets) {
		return insetsHelper.dispatchFitSystemWindows(insets);
	}

	@Override
	public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
		return insetsHelper.dispatchApplyInsets(insets);
	}

	private final SystemWindowsHelper insetsHelper;
	/**
	 * Field initializers run before the constructor body, so this is set by the time the helper is
	 * created. It calls the super versions because the overrides here are final and lead back into
	 * the helper.
	 */
	private final SystemWindowsHelper.InsetsCallback insetsListener = new SystemWindowsHelper.InsetsCallback() {

		@Override
		public boolean onFitSystemWindows(Rect insets) {
			return InsetsLinearLayout.super.fitSystemWindows(insets);
		}

		@Override
		public WindowInsets onApplyInsets(WindowInsets insets) {
			return InsetsLinearLayout.super.onApplyWindowInsets(insets);
		}
	};
}
