/*
 * Chooses the random source that createReporter returns. It is the platform-backed source when the
 * device SDK level is at least UPSIDE_DOWN_CAKE or cannot be determined, and otherwise whatever
 * the superclass builds.
 */
package app.sdk;

import android.os.Build;

import java.lang.reflect.Field;

import app.compat.ThrowableSuppressor;
import platform.PlatformRandomSource;
import random.RandomSource;

public class SdkGatedProvider extends ThrowableSuppressor {

    private boolean isSdkAtLeast(int sdk) {
        final Integer sdkVersion = SdkVersionHolder.sdkVersion;
        // An unknown version counts as new enough, so a missing or non-positive SDK_INT still
        // selects the platform source.
        return sdkVersion == null || sdkVersion >= sdk;
    }

    @Override
    public RandomSource createReporter() {
        if (isSdkAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            return new PlatformRandomSource();
        }

        return super.createReporter();
    }

    /**
     * Holder class: its static block runs on the first read of sdkVersion, so the reflective
     * lookup is done once per class load.
     */
    private static final class SdkVersionHolder {

        public static final SdkVersionHolder instance = new SdkVersionHolder();
        public static final Integer sdkVersion;

        static {
            Integer version = null;

            // Build.VERSION.SDK_INT is read reflectively; it stays null when unavailable or not positive.

            try {
                final Class<?> klass = Class.forName("android.os.Build$VERSION");
                final Field field = klass.getField("SDK_INT");
                final Object value = field.get(null);
                if (value instanceof Integer) {
                    version = (Integer) value;
                }
            } catch (Throwable t) {}

            sdkVersion = version != null && version > 0 ? version : null;
        }
    }
}
