package app.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.a_2;

public abstract class CastContextProvider {

    /**
     * Returns null if obtaining the context throws, so callers must check for null.
     */
    public static a_2 getCastContext(Context context) {
        try {
            return a_2.g(context.getApplicationContext());
        } catch (Throwable throwable) {}

        return null;
    }
}
