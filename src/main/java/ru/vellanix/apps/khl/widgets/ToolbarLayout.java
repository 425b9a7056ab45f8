/*
 * AppBarLayout that builds its own children from a fixed layout: a content ViewGroup at index 0
 * and a shadow view at index 1, with a Toolbar found by searching the tree. XML attributes set the
 * Toolbar's title, subtitle, navigation icon and extra inflated layout, as well as the shadow's
 * visibility. Fitting of system windows is moved from this view to the content view, both at
 * construction and in every later setFitsSystemWindows call.
 */
package ru.vellanix.apps.khl.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import ru.vellanix.apps.khl.R;

public final class ToolbarLayout extends AppBarLayout {

	private final ViewGroup contentView;
	private final Toolbar toolbar;

	public ToolbarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), 2131558742, this);
		this.contentView = (ViewGroup) getChildAt(0);
		this.toolbar = findToolbar(this);
		// Attributes are resolved in the toolbar's context, and the optional layout is inflated
		// with that context too.
		Context c = toolbar.getContext();
		TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.ToolbarLayout);

		final int toolbarLayoutId = a.getResourceId(0, 0);

		// A resource id of zero means the attribute is unset.
		if (toolbarLayoutId > 0) {
			inflate(c, toolbarLayoutId, toolbar);
		}

		toolbar.setTitle(a.getString(3));
		toolbar.setSubtitle(a.getString(2));
		final int navIconId = a.getResourceId(1, 0);
		if (navIconId > 0) {
			toolbar.setNavigationIcon(navIconId);
		}

		// The shadow stays visible unless the attribute is explicitly false.
		final boolean showShadow = a.getBoolean(4, true);
		final View shadowView = getChildAt(1);
		shadowView.setVisibility(showShadow ? VISIBLE : GONE);

		a.recycle();

		// The flag read from XML goes to the content view. super is needed to clear it here,
		// because the override below would only forward to the content view again. Clearing the
		// insets listener leaves this view with the default insets handling.
		contentView.setFitsSystemWindows(getFitsSystemWindows());
		super.setFitsSystemWindows(false);
		ViewCompat.setOnApplyWindowInsetsListener(this, null);
	}

	/**
	 * Checks children in order and returns the first direct Toolbar. At the first child ViewGroup
	 * it reaches, it continues inside that group only, and that search's result or exception
	 * becomes this call's. If no Toolbar is found, it throws.
	 */
	private static Toolbar findToolbar(ViewGroup v) {
		int c = v.getChildCount();
		for (int i = 0; i < c; i++) {
			View child  = v.getChildAt(i);
			if (child instanceof Toolbar) {
				return (Toolbar) child;
			}
			if (child instanceof ViewGroup) {
				return findToolbar(((ViewGroup)child));
			}
		}
		throw new RuntimeException("Toolbar not found in layout");
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	@Override
	public void setFitsSystemWindows(boolean fitSystemWindows) {
		contentView.setFitsSystemWindows(fitSystemWindows);
	}
}
