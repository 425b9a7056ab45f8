package ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import android.app.Activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import app.drawable.IconDrawables;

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

    /**
     * The window draws the status and navigation bar backgrounds itself, in black at the given
     * alpha (0 leaves them clear over the screen's own background, 1 makes them opaque).
     */
    public static void apply(Activity activity, float barAlpha) {
        final Window window = activity.getWindow();
        final int color = Color.argb(Math.round(barAlpha * 255), 0, 0, 0);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
    }

    /**
     * Bars dimmed as in apply, over a window that is itself see-through, so a screen opened on
     * top of another still shows the background until its content draws.
     */
    public static void applyTranslucent(Activity activity, float barAlpha) {
        applyBackground(activity.getWindow());
        apply(activity, barAlpha);
    }

    /**
     * The screens outside the main one: bars dimmed a little.
     */
    public static void applyDefault(Activity activity) {
        apply(activity, 0.3f);
    }

    /**
     * The launch screen shows the app's default picture behind its content.
     */
    public static void applyLaunchStyle(Activity activity) {
        activity.getWindow().setBackgroundDrawable(IconDrawables.createDefaultIcon(activity));
    }

    /**
     * Full-screen viewers: black window and opaque black bars.
     */
    public static void applyTo(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        apply(activity, 1f);
    }
}
