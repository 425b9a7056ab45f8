/*
 * Returns the shared cast context, built from the application context, or null when getting it
 * throws anything at all.
 */
package app.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;

public abstract class CastContextProvider {

    public static CastContext getCastContext(Context context) {
        try {
            return CastContext.getSharedInstance(context.getApplicationContext());
        } catch (Throwable throwable) {}

        return null;
    }
}
