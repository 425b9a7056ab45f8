/*
 * Holds a width-to-height ratio. On Lollipop and later it wraps android.util.Rational; on older
 * versions it stores only a float. floatValue works on every API level. rationalValue gives null
 * below Lollipop, so callers must handle null there. A 0/0 ratio is reported as 0 by either
 * implementation.
 */
package ru.vellanix.apps.khl.screens.player2;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Rational;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

abstract class AspectRatio {

    /**
     * 16:9, so floatValue is about 1.778.
     */
    static final AspectRatio DEFAULT = create(16, 9);

    static AspectRatio create(int w, int h) {
        // The version is checked when the object is created, so below Lollipop no code path builds
        // a Rational.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new RationalAspectRatio(w, h);
        } else {
            return new DefaultAspectRatio(w, h);
        }
    }

    abstract float floatValue();
    @Nullable
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    abstract Rational rationalValue();

    private static final class DefaultAspectRatio extends AspectRatio {

        private final float mAspect;

        DefaultAspectRatio(int w, int h) {
            // A height of zero or less gives 0 and avoids the division. For example, (4, 3) gives
            // about 1.333, and (4, 0) gives 0.
            mAspect = h > 0 ? (float) w / (float) h : 0.0f;
        }

        @Override
        float floatValue() {
            return mAspect;
        }

        @Nullable
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        Rational rationalValue() {
            return null;
        }
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    private static final class RationalAspectRatio extends AspectRatio {

        private final Rational mRational;

        RationalAspectRatio(int w, int h) {
            mRational = new Rational(w, h);
        }

        @Override
        float floatValue() {
            // Only 0/0 makes a NaN Rational, and it is reported as 0.
            return mRational.isNaN() ? 0f : mRational.floatValue();
        }

        @NonNull
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        Rational rationalValue() {
            return mRational;
        }
    }
}
