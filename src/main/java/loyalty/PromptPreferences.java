/*
 * Reads and writes the prompt's saved values in the default SharedPreferences and derives counts
 * from AppStartStats. apply() writes to disk asynchronously, but a read in the same process sees
 * the new value at once.
 */
package loyalty;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.analytics.AppStartStats;

final class PromptPreferences {

    private final SharedPreferences prefs;
    private final AppStartStats startCounter;

    PromptPreferences(
            Context context,
            AppStartStats startCounter) {
        this.startCounter = startCounter;
        context = context.getApplicationContext();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Snapshot taken by markShown, which getStartsSinceShow subtracts from.
     */
    void saveStartCount() {
        long startsBeforeShow = startCounter.getStartsCount();
        prefs.edit().putLong("starts_before_show", startsBeforeShow).apply();
    }

    long getLastShowStamp() {
        long stamp = startCounter.getVersionedFirstStartTime();
        return stamp == Long.MIN_VALUE ? Long.MIN_VALUE : stamp;
    }

    String getHiddenVersion() {
        return prefs.getString("hidden_version", null);
    }

    long getLastShowTime() {
        // Long.MIN_VALUE when the prompt was never shown.
        return prefs.getLong("last_show_time", Long.MIN_VALUE);
    }

    long getEngagementScore() {
        return startCounter.getNewsOpenings() + startCounter.getGamerOpenings() + startCounter.getTeamOpenings() + startCounter.getMatchOpenings();
    }

    String getShownVersion() {
        return prefs.getString("shown_version", null);
    }

    long getStartsSinceShow() {
        long currStartsCount = startCounter.getStartsCount();
        long startsBeforeShow = prefs.getLong("starts_before_show", -1);
        // Counts starts since the stored snapshot: 16 now and 10 stored give 6. With no snapshot
        // (default -1) or a stored 0, the result is 0.
        return startsBeforeShow > 0 ? (currStartsCount - startsBeforeShow) : 0;
    }

    long getSessionCount() {
        return startCounter.getVersionedStartsCount();
    }

    void setHiddenVersion(String ver) {
        prefs.edit().putString("hidden_version", ver).apply();
    }

    void setLastShowTime(long now) {
        prefs.edit().putLong("last_show_time", now).apply();
    }

    void setShownVersion(String ver) {
        prefs.edit().putString("shown_version", ver).apply();
    }

}
