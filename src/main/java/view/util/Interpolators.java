package view.util;

import android.animation.TimeInterpolator;

public abstract class Interpolators {
    /**
     * Single shared instance, created once when the class loads.
     */
    public static final TimeInterpolator interpolator = new P.b_2();
}
