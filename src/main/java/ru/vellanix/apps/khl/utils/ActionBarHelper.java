/*
 * Sets the action bar's home button to show either an up arrow or a menu icon. Both methods enable
 * the home-as-up slot and swap only its indicator drawable, which is read from a theme attribute
 * through the bar's themed context.
 */
package ru.vellanix.apps.khl.utils;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.appcompat.app.ActionBar;

import ru.vellanix.apps.khl.R;

/**
 * Хелпер упрощает настройку стрелочки/бургера в ActionBar.
 */
public final class ActionBarHelper {

    /**
     * Each array holds a single attribute, so index 0 in getDrawableResId reads the one requested
     * value.
     */
    private static final int [] ATTR_HOME_AS_UP_INDICATOR = new int [] { R.attr.homeAsUpIndicator };
    private static final int [] ATTR_HOME_MENU_INDICATOR = new int [] { R.attr.homeMenuIndicator };

    public static void setDisplayHomeAsUp(final ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(getDrawableResId(actionBar, ATTR_HOME_AS_UP_INDICATOR));
    }

    public static void setDisplayHomeMenu(final ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(getDrawableResId(actionBar, ATTR_HOME_MENU_INDICATOR));
    }

    private static int getDrawableResId(final ActionBar actionBar, final int [] attributes) {
        final Context context = actionBar.getThemedContext();
        // Resolved with actionBarStyle as the default style attribute, so a value set in the
        // action bar style applies. getResourceId returns 0 when nothing resolves, and
        // setHomeAsUpIndicator treats 0 as the theme's default indicator.
        final TypedArray a = context.obtainStyledAttributes(null, attributes, R.attr.actionBarStyle, 0);
        try {
            return a.getResourceId(0, 0);
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading it throws.
            a.recycle();
        }
    }
}
