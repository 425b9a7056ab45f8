/*
 * Turns on the action bar's up button and gives it an icon read from the action bar's themed
 * context. setHomeIndicator and setCloseIndicator differ only in the attribute array they pass to
 * the shared theme lookup.
 */
package ru.vellanix.apps.khl.utils;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.appcompat.app.ActionBar;

public abstract class ActionBarUtils {
    private static final int[] homeAttrs = new int[] {2130969160};
    private static final int[] closeAttrs = new int[]{2130969162};

    /**
     * Resolves the first attribute in themeAttrs through obtainStyledAttributes with a default
     * style attribute, and returns 0 when the theme gives no resource. The TypedArray is recycled
     * in finally, so it is released even if getResourceId throws.
     */
    private static int getResourceIdFromTheme( ActionBar actionBar,
        final int[] themeAttrs) {
        final Context context = actionBar.getThemedContext();
        final TypedArray a = context.obtainStyledAttributes(null, themeAttrs, 2130968584, 0);
        try {
            return a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static void setHomeIndicator( ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(getResourceIdFromTheme(actionBar, homeAttrs));
    }

    public static void setCloseIndicator( ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(getResourceIdFromTheme(actionBar, closeAttrs));
    }
}
