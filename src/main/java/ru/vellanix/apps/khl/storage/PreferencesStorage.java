/*
 * Keeps one boolean flag as an int in the private "private_preferences" file, cached in the
 * singleton. The cache starts at -1, meaning not loaded; after the first read it holds 0 or 1.
 * Both methods are synchronized, so only one load happens.
 */
package ru.vellanix.apps.khl.storage;

import android.content.Context;
import android.content.SharedPreferences;

public enum PreferencesStorage {

    INSTANCE;

    private static final String PREFERENCES_NAME = "private_preferences";
    private static final String PREFERENCES_IMPORTANT_EVENTS = "important_events";
    /**
     * volatile plus synchronized access keeps every thread seeing the latest cached value.
     */
    private volatile int mImportantEvents = -1;

    private static SharedPreferences from(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static PreferencesStorage getInstance() {
        return INSTANCE;
    }

    public synchronized boolean hasImportantEvents(Context context) {
        if (mImportantEvents == -1) {
            // Loaded once; a missing preference reads as 0, meaning false.
            mImportantEvents = from(context).getInt(PREFERENCES_IMPORTANT_EVENTS, 0);
        }

        return mImportantEvents == 1;
    }

    public synchronized boolean setImportantEvents(Context context, boolean value) {
        // The cache is updated before the asynchronous apply, so reads right after this call
        // return the new value from memory.
        mImportantEvents = value ? 1 : 0;
        from(context).edit().putInt(PREFERENCES_IMPORTANT_EVENTS, mImportantEvents).apply();

        return this.mImportantEvents == 1;
    }

}
