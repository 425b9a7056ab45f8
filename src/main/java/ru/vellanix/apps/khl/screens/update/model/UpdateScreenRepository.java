/*
 * Decides whether the update screen should appear and remembers that it was shown, storing a fixed
 * marker string in the default shared preferences. The screen is due only when the cached common
 * data says the app is not the latest version and that marker has not yet been saved.
 */
package ru.vellanix.apps.khl.screens.update.model;

import android.content.Context;
import android.preference.PreferenceManager;

import ru.vellanix.apps.khl.storage.CommonDataStorage;
import ru.vellanix.apps.khl.utils.Utils;

public class UpdateScreenRepository implements UpdateScreenDataSource {

    private static final String TAG = Utils.tag(UpdateScreenRepository.class);
    /**
     * The preference key is derived from the class tag, so it stays the same between launches.
     */
    private static final String SHOWN_FOR_VERSION = TAG + "_shown_for_version";

    private final Context mContext;

    public UpdateScreenRepository(final Context context) {
        // Keeps the application context rather than the caller's context.
        this.mContext = context.getApplicationContext();
    }

    @Override
    public void saveScreenShown() {
        PreferenceManager.getDefaultSharedPreferences(mContext)
                .edit()
                .putString(SHOWN_FOR_VERSION, "202211251")
                .apply();
    }

    @Override
    public boolean shouldShowScreen() {
        // Returns false right away when the cached common data says the app version is the latest,
        // without reading preferences.
        final boolean needUpdate = !Utils.isLatestAppVersion(CommonDataStorage.getCachedCommonData());
        if (!needUpdate) {
            return false;
        } else {
            final String shownForVersion = PreferenceManager.getDefaultSharedPreferences(mContext)
                    .getString(SHOWN_FOR_VERSION, null);
            // Returns true when the key is absent (null) or holds another value; once
            // saveScreenShown has run, this stays false.
            return !String.valueOf(202211251).equals(shownForVersion);
        }
    }
}
