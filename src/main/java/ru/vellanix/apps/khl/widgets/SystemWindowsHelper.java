/*
 * Filters a view's system-window insets down to a chosen set of edges. The owning view forwards
 * its inset callbacks to the dispatch methods, which zero the unchosen edges and hand the result
 * to InsetsCallback. The chosen edges come from styled attributes and default to all four. A
 * change made while the view is attached asks the view to apply insets again.
 */
package ru.vellanix.apps.khl.widgets;

import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.ViewCompat;

import java.lang.reflect.Method;

import ru.vellanix.apps.khl.R;

final class SystemWindowsHelper {

	interface InsetsCallback {
		boolean onFitSystemWindows(Rect insets);
		WindowInsets onApplyInsets(WindowInsets insets);
	}

	private static final Method fitSystemWindowsMethod;

	// Reflective handle to View#fitSystemWindows, null when unavailable
	static {
		Method m;
		try {
			m = View.class.getDeclaredMethod("fitSystemWindows", Rect.class);
			m.setAccessible(true);
		}
		catch (Throwable t) {
			m = null;
		}
		fitSystemWindowsMethod = m;
	}

	private final View view;
	private final InsetsCallback callback;
	private boolean fitLeft;
	private boolean fitTop;
	private boolean fitRight;
	private boolean fitBottom;

	SystemWindowsHelper(View view, InsetsCallback callback, AttributeSet attrs) {
		this(view, callback, attrs, 0);
	}

	SystemWindowsHelper(View view, InsetsCallback callback, AttributeSet attrs, int defStyleAttr) {
		this(view, callback, attrs, defStyleAttr, 0);
	}

	SystemWindowsHelper(View view, InsetsCallback callback, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		this.view = view;
		this.callback = callback;
		if (attrs != null) {
			// Each edge defaults to true when its attribute is unset, so leaving an attribute out
			// keeps that edge.
			TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.SystemWindowsHelper, defStyleAttr, defStyleRes);
			setFitEdges(a.getBoolean(1, true),
			            a.getBoolean(3, true),
			            a.getBoolean(2, true),
			            a.getBoolean(0, true));
			a.recycle();
		}
		else {
			setFitEdges(true, true, true, true);
		}
	}

	/**
	 * Keeps only the chosen edges and builds a new Rect, leaving src as it was. For example,
	 * insets (0, 63, 0, 126) with top unchosen give (0, 0, 0, 126).
	 */
	private Rect adjustRect(Rect src) {
		Rect dst = new Rect((fitLeft ? src.left : 0),
		                    (fitTop ? src.top : 0),
		                    (fitRight ? src.right : 0),
		                    (fitBottom ? src.bottom : 0));
		return dst;
	}

	/**
	 * Same filtering as adjustRect, but replaceSystemWindowInsets returns a new WindowInsets
	 * rather than changing src.
	 */
	private WindowInsets adjustInsets(WindowInsets src) {
		final int left = (fitLeft ? src.getSystemWindowInsetLeft() : 0);
		final int top = (fitTop ? src.getSystemWindowInsetTop() : 0);
		final int right = (fitRight ? src.getSystemWindowInsetRight() : 0);
		final int bottom = (fitBottom ? src.getSystemWindowInsetBottom() : 0);
		WindowInsets dst = src.replaceSystemWindowInsets(left, top, right, bottom);
		return dst;
	}

	/**
	 * The callback's result is ignored and false is always returned, so the caller is never told
	 * the insets were consumed.
	 */
	boolean dispatchFitSystemWindows(Rect src) {
		callback.onFitSystemWindows(adjustRect(src));
		return false;
	}

	/**
	 * Returns the original insets, not the filtered ones, so the caller still sees all four edges.
	 */
	WindowInsets dispatchApplyInsets(WindowInsets src) {
		callback.onApplyInsets(adjustInsets(src));
		return src;
	}

	/**
	 * Acts only on a real change, so repeating the same edges triggers no new insets pass. The
	 * fields start false, so the all-true default counts as a change during construction, and an
	 * unattached view skips the request.
	 */
	void setFitEdges(boolean left, boolean top, boolean right, boolean bottom) {
		if (fitLeft != left || fitTop != top || fitRight != right || fitBottom != bottom) {
			fitLeft = left;
			fitTop = top;
			fitRight = right;
			fitBottom = bottom;
			if (ViewCompat.isAttachedToWindow(view)) {
				ViewCompat.requestApplyInsets(view);
			}
		}
	}
}
