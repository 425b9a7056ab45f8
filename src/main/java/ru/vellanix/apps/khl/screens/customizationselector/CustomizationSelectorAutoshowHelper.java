package ru.vellanix.apps.khl.screens.customizationselector;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.analytics.AppStartStats;
import di.AppComponents;
import ru.vellanix.apps.khl.router.KhlRouter;
import ru.vellanix.apps.khl.utils.CalendarUtils;
import time.Clock;

import java.util.Calendar;

/**
 * Decides whether the customization selector should be shown automatically.
 */
public final class CustomizationSelectorAutoshowHelper {

    private static final String KEY_LAST_AUTOSHOW_TIME = "CustomizationSelectorAutoshowHelper.last_autoshow_time";
    private static final String KEY_SELECTOR_WAS_APPLIED_AT = "CustomizationSelectorAutoshowHelper.selector_was_applied_at";
    private static final String KEY_AUTOSHOW_COUNT = "CustomizationSelectorAutoshowHelper.autoshow_count";

    /**
     * This one Calendar instance is reused for every startOfDay call.
     */
    private final Calendar calendar = Calendar.getInstance();

    private final SharedPreferences preferences;
    private final Clock clock;
    private final AppStartStats launchTracker;

    // The autoshow check runs only once per process
    private static boolean firstCheckPending = true;

    public CustomizationSelectorAutoshowHelper(final Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        clock = AppComponents.from(context).clock();
        launchTracker = AppStartStats.getInstance(context);
    }

    private int getAutoshowCount() {
        return preferences.getInt(KEY_AUTOSHOW_COUNT, 0);
    }

    /**
     * Returns timestamp of previous customization selector autoshow
     * @return  Timestamp or -1 if no previous autoshow was happened
     */
    private long getLastAutoshowTime() {
        return preferences.getLong(KEY_LAST_AUTOSHOW_TIME, -1);
    }

    /**
     * @return whether a variant was ever applied in the selector
     */
    private boolean hasSelectorBeenApplied() {
        // Only the presence of the key matters; the stored time is never read.
        return preferences.contains(KEY_SELECTOR_WAS_APPLIED_AT);
    }

    /**
     * The count and the time are written in one edit, so they change together.
     */
    private void recordAutoshow() {
        final int nextCount = getAutoshowCount() + 1;
        preferences.edit()
                .putLong(KEY_LAST_AUTOSHOW_TIME, clock.now())
                .putInt(KEY_AUTOSHOW_COUNT, nextCount)
                .apply();
    }

    /*package-local*/ void recordSelectorApplied() {
        preferences.edit()
                .putLong(KEY_SELECTOR_WAS_APPLIED_AT, clock.now())
                .apply();
    }

    /**
     * Example: with 3 starts, a count of 1 and the last show yesterday, the selector opens and the
     * count becomes 2. On the next day a count of 2 blocks it.
     */
    public void maybeAutoshow(final KhlRouter router) {
        final long startsCount = launchTracker.getStartsCount();
        final long lastAutocheckTime = getLastAutoshowTime();
        final long lastAutocheckDate;
        // The -1 sentinel is kept so that "never shown" always compares unequal to today's start
        // of day.
        if (lastAutocheckTime == -1) {
            lastAutocheckDate = -1;
        } else {
            lastAutocheckDate = CalendarUtils.startOfDay(calendar, lastAutocheckTime);
        }

        final long currentDate = CalendarUtils.startOfDay(calendar, clock.now());

        // Show at most twice, at most once a day, only while nothing was applied and not on the first launch
        final boolean requiredToShowSelector = firstCheckPending && !hasSelectorBeenApplied() && getAutoshowCount() < 2
                && (lastAutocheckDate == -1 || lastAutocheckDate != currentDate) && startsCount > 1;

        if (requiredToShowSelector) {
            recordAutoshow();
            router.openCustomizationSelector();
        }

        // The flag is cleared whether or not the selector was shown.
        firstCheckPending = false;
    }

}
