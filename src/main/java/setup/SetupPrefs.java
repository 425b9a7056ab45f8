/*
 * Reads and writes one boolean flag in a private preferences file through static methods. The flag
 * reads false until markSetupCompleted stores true, and nothing here sets it back.
 */
package setup;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the first-run setup was completed, kept in the app's preferences.
 */
public final class SetupPrefs {

    private static final String PREFS_NAME = "setup";
    private static final String KEY_SETUP_COMPLETED = "setup_completed";

    private SetupPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        // The application context ties the preferences to the app, not to a caller's activity.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isSetupCompleted(Context context) {
        return prefs(context).getBoolean(KEY_SETUP_COMPLETED, false);
    }

    public static void markSetupCompleted(Context context) {
        // apply writes to disk later, but the in-memory value changes at once, so an
        // isSetupCompleted call right after returns true.
        prefs(context).edit().putBoolean(KEY_SETUP_COMPLETED, true).apply();
    }
}
