/*
 * Stores the acceptance as one boolean in a private preferences file named after the class.
 */
package policy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers that the user accepted the privacy policy.
 */
public final class PolicyAcceptance {

    private static final String PREFS_NAME = "PolicyAcceptance";
    private static final String KEY_ACCEPTED = "accepted";

    private final SharedPreferences prefs;

    public PolicyAcceptance(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void accept() {
        // apply returns at once and writes to disk in the background; readers of these preferences
        // see true right away.
        prefs.edit().putBoolean(KEY_ACCEPTED, true).apply();
    }
}
