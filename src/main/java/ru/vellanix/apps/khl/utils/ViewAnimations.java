package ru.vellanix.apps.khl.utils;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public abstract class ViewAnimations {
    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private static final Interpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * With 0.5 cycles this interpolator follows sin(π·t): 0 at the start, 1 halfway, 0 at the end.
     * An animation using it peaks halfway and ends back at its starting values.
     */
    private static final Interpolator cycleInterpolator = new CycleInterpolator(0.5f);
    private static final Interpolator enterInterpolator = new DecelerateInterpolator();
    private static final Interpolator exitInterpolator = new AccelerateInterpolator();

    public static void fadeIn( View view) {
        ViewCompat.e(view).c();
        // VISIBLE is set before animating so the view is drawn while it fades in.
        view.setVisibility(View.VISIBLE);
        // Clearing the listener drops any GONE-setting listener left on this view by fadeOut or
        // scaleOut.
        ViewCompat.e(view)
            .o()
            .b(1)
            .g(300)
            .setInterpolator(enterInterpolator)
            .setListener(null)
            .m();

    }

    public static void fadeOut( final View view) {
        ViewCompat.e(view).c();
        ViewCompat.e(view)
            .o()
            .b(0)
            .g(200)
            .setInterpolator(exitInterpolator)
            .setListener(new ViewPropertyAnimatorListenerAdapter() {
                // Hides the view with GONE, then removes this listener so later animations on the
                // view do not hide it again.
                @Override
                public void b( View v) {
                    v.setVisibility(View.GONE);
                    ViewCompat.e(v).setListener(null);
                }
            })
            .m();
    }

    /**
     * Sets no listener, so the dimmed view stays VISIBLE.
     */
    public static void dim(View view) {
        ViewCompat.e(view).c();
        ViewCompat.e(view)
            .o()
            .b(0.3f)
            .g(200)
            .setInterpolator(exitInterpolator)
            .setListener(null)
            .m();
    }

    /**
     * Scale is reset to 1.0 first so repeated pulses start from the same size.
     */
    public static void pulse(View view) {
        ViewCompat.e(view).c();
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        ViewCompat.e(view)
            .e(1.1f)
            .f(1.1f)
            .g(500)
            .setInterpolator(cycleInterpolator)
            .setListener(null)
            .m();
    }

    public static void scaleIn( View view) {
        ViewCompat.e(view).c();
        view.setVisibility(View.VISIBLE);
        ViewCompat.e(view)
            .o()
            .b(1.0f)
            .e(1.0f)
            .f(1.0f)
            .g(300)
            .setInterpolator(decelerateInterpolator)
            .setListener(null)
            .m();

    }

    public static void scaleOut( final View view) {
        ViewCompat.e(view).c();
        ViewCompat.e(view)
            .o()
            .b(0.0f)
            .e(0.0f)
            .f(0.0f)
            .g(200)
            .setInterpolator(accelerateInterpolator)
            .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void b( View v) {
                        v.setVisibility(View.GONE);
                        ViewCompat.e(v).setListener(null);
                    }
            })
            .m();
    }

    /**
     * The listener is cleared too, so a pending GONE listener from fadeOut or scaleOut cannot hide
     * the view after it is shown.
     */
    public static void showInstantly( View view) {
        ViewCompat.e(view).c();
        ViewCompat.e(view).setListener(null);
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }

    /**
     * Alpha and scale stay at 0 while the view is GONE. showInstantly restores all three to 1.0.
     */
    public static void hideInstantly( final View view) {
        ViewCompat.e(view).c();
        ViewCompat.e(view).setListener(null);
        view.setAlpha(0.0f);
        view.setScaleX(0.0f);
        view.setScaleY(0.0f);
        view.setVisibility(View.GONE);
    }
}
