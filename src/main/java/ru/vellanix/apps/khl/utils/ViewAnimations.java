/*
 * Show, hide, dim and pulse animations on a single view through ViewCompat's property animator.
 * Each method first cancels the view's running animation, so a new call starts from the current
 * alpha and scale instead of queuing behind it. fadeOut and scaleOut end by setting GONE, while
 * the instant variants jump straight to the final state.
 */
package ru.vellanix.apps.khl.utils;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public abstract class ViewAnimations {
    /**
     * Interpolators hold no per-view state, so one instance of each is shared by every view.
     */
    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private static final Interpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * Half a cycle rises to the target and comes back, so pulse grows to 1.1 and settles at 1.0 by
     * the end of its 500 ms.
     */
    private static final Interpolator cycleInterpolator = new CycleInterpolator(0.5f);
    private static final Interpolator enterInterpolator = new DecelerateInterpolator();
    private static final Interpolator exitInterpolator = new AccelerateInterpolator();

    /**
     * Visibility is set after the cancel, and the listener is cleared, so a hide listener left by
     * fadeOut or scaleOut does not apply to this animation. The fade starts from the view's
     * current alpha, so after fadeOut it rises from 0.
     */
    public static void fadeIn( View view) {
        ViewCompat.animate(view).cancel();
        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view)
            .withLayer()
            .alpha(1)
            .setDuration(300)
            .setInterpolator(enterInterpolator)
            .setListener(null)
            .start();

    }

    /**
     * The view stays visible during the 200 ms fade and becomes GONE in the end callback. The
     * callback then clears the listener so later animations on the view do not hide it too.
     */
    public static void fadeOut( final View view) {
        ViewCompat.animate(view).cancel();
        ViewCompat.animate(view)
            .withLayer()
            .alpha(0)
            .setDuration(200)
            .setInterpolator(exitInterpolator)
            .setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd( View v) {
                    v.setVisibility(View.GONE);
                    ViewCompat.animate(v).setListener(null);
                }
            })
            .start();
    }

    /**
     * Fades to 30% opacity but leaves visibility unchanged, so the view still takes touches.
     */
    public static void dim(View view) {
        ViewCompat.animate(view).cancel();
        ViewCompat.animate(view)
            .withLayer()
            .alpha(0.3f)
            .setDuration(200)
            .setInterpolator(exitInterpolator)
            .setListener(null)
            .start();
    }

    /**
     * Scale is reset to 1.0 first, so every pulse starts from the same size even if a previous one
     * was cancelled partway.
     */
    public static void pulse(View view) {
        ViewCompat.animate(view).cancel();
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        ViewCompat.animate(view)
            .scaleX(1.1f)
            .scaleY(1.1f)
            .setDuration(500)
            .setInterpolator(cycleInterpolator)
            .setListener(null)
            .start();
    }

    /**
     * Grows from the current alpha and scale, which are 0 after a finished scaleOut or after
     * hideInstantly, back to full size over 300 ms.
     */
    public static void scaleIn( View view) {
        ViewCompat.animate(view).cancel();
        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view)
            .withLayer()
            .alpha(1.0f)
            .scaleX(1.0f)
            .scaleY(1.0f)
            .setDuration(300)
            .setInterpolator(decelerateInterpolator)
            .setListener(null)
            .start();

    }

    public static void scaleOut( final View view) {
        ViewCompat.animate(view).cancel();
        ViewCompat.animate(view)
            .withLayer()
            .alpha(0.0f)
            .scaleX(0.0f)
            .scaleY(0.0f)
            .setDuration(200)
            .setInterpolator(accelerateInterpolator)
            .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd( View v) {
                        v.setVisibility(View.GONE);
                        ViewCompat.animate(v).setListener(null);
                    }
            })
            .start();
    }

    /**
     * Clearing the listener after the cancel keeps a pending hide callback from making the view
     * GONE later.
     */
    public static void showInstantly( View view) {
        ViewCompat.animate(view).cancel();
        ViewCompat.animate(view).setListener(null);
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }

    /**
     * Alpha and scale go to 0 along with GONE, so a later fadeIn or scaleIn starts from nothing.
     */
    public static void hideInstantly( final View view) {
        ViewCompat.animate(view).cancel();
        ViewCompat.animate(view).setListener(null);
        view.setAlpha(0.0f);
        view.setScaleX(0.0f);
        view.setScaleY(0.0f);
        view.setVisibility(View.GONE);
    }
}
