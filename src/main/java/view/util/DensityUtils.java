/*
 * Converts dp and sp values to pixels using the system display metrics, read once when the class
 * is initialized.
 */
package view.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import kotlin.math.MathKt;

public abstract class DensityUtils {
    /**
     * Taken from system resources, so it reflects the whole device rather than any one activity's
     * configuration.
     */
    private static final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    public static final int dpToPx(int i) {
        // With density 2.75, 10 dp gives 27.5, which MathKt.roundToInt turns into the int result.
        return MathKt.roundToInt(i * displayMetrics.density);
    }

    public static final float dpToPxFloat(float f) {
        return displayMetrics.density * f;
    }

    /**
     * Computes the same value as dpToPx.
     */
    public static final int dipToPx(int i) {
        return MathKt.roundToInt(i * displayMetrics.density);
    }

    public static final float spToPx(float f) {
        // scaledDensity includes the user's font-size setting, so sp values grow with it.
        return f * displayMetrics.scaledDensity;
    }
}
