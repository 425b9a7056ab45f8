/*
 * Holds one shared FastOutSlowInInterpolator for animations to reuse.
 */
package view.util;

import android.animation.TimeInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public abstract class Interpolators {
    public static final TimeInterpolator interpolator = new FastOutSlowInInterpolator();
}
