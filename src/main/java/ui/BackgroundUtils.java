package ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tinted copies of drawable resources, and backgrounds set on views.
 */
public final class BackgroundUtils {

    private BackgroundUtils() {
    }

    /**
     * A copy of the drawable that the tint colors in each state, without touching other users of
     * the same resource.
     */
    public static Drawable getTintedDrawable(Context context, @DrawableRes int resId, ColorStateList tint) {
        Drawable drawable = mutate(AppCompatResources.getDrawable(context, resId));
        DrawableCompat.setTintList(drawable, tint);
        return drawable;
    }

    public static Drawable getTintedDrawable(Context context, @DrawableRes int resId, int color) {
        return getTintedDrawable(context, resId, ColorStateList.valueOf(color));
    }

    /**
     * Tinted with the colors the theme gives to the first of the attributes.
     */
    public static Drawable getTintedDrawable(Context context, @DrawableRes int resId, int[] colorAttrs) {
        TypedArray values = context.obtainStyledAttributes(colorAttrs);
        try {
            return getTintedDrawable(context, resId, values.getColorStateList(0));
        } finally {
            values.recycle();
        }
    }

    public static Drawable mutate(Drawable drawable) {
        return DrawableCompat.wrap(drawable).mutate();
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    /**
     * Clears the window's own background, so only the views it holds draw (anchored pop-ups).
     */
    public static void applyBackground(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
