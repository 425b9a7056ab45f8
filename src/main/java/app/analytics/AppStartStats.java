/*
 * Counts app starts and screen openings, and records the first start time, in the default
 * SharedPreferences, with one shared instance per application context. Each counter and the first
 * start time are stored under two keys: a plain one, and one with the fixed suffix that
 * versionedKey appends. The suffixed keys are counted independently of the plain ones, and the
 * opening getters read only the suffixed copies. Public instance methods are synchronized on the
 * instance, so each read-then-write step runs without interleaving.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import di.AppComponents;
import time.Clock;

public final class AppStartStats {
    /**
     * Keys are application contexts and values are weak references, so neither keeps the instance
     * alive; once it is collected, getInstance builds a new one.
     */
    private static final WeakHashMap<Context, Reference<AppStartStats>> INSTANCES = new WeakHashMap<>();
    private final Clock clock;
    private SharedPreferences prefs;

    private AppStartStats(Context context, Clock clock) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        this.clock = clock;
    }

    private static String versionedKey(String key) {
        return key + "_202601021";
    }

    public static synchronized AppStartStats getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        WeakHashMap<Context, Reference<AppStartStats>> instances = INSTANCES;
        // A missing entry and a cleared reference both lead to a fresh instance, which reads the
        // same stored values because all state lives in preferences.
        Reference<AppStartStats> reference = instances.get(applicationContext);
        AppStartStats appStartStats = reference == null ? null : reference.get();
        if (appStartStats == null) {
            appStartStats = new AppStartStats(applicationContext, AppComponents.from(context).clock());
            instances.put(applicationContext, new WeakReference<>(appStartStats));
        }
        return appStartStats;
    }

    private long getLong(String key, long defaultValue) {
        return this.prefs.getLong(key, defaultValue);
    }

    private void incrementStartsCount() {
        incrementCounter("starts_count");
        incrementCounter(versionedKey("starts_count"));
    }

    private void incrementCounter(String key) {
        // A key never written reads as 0, so its first increment stores 1.
        putLong(key, getLong(key, 0) + 1);
    }

    private void recordFirstStart() {
        long firstStartTime = getFirstStartTime();
        long now = this.clock.now();
        // Long.MIN_VALUE means never recorded, and an existing time is never overwritten, so each
        // of the two keys keeps the time of its first recorded start.
        if (firstStartTime == Long.MIN_VALUE) {
            putLong("first_start_time", now);
        }
        if (getVersionedFirstStartTime() == Long.MIN_VALUE) {
            putLong(versionedKey("first_start_time"), now);
        }
    }

    private void putLong(String key, long value) {
        // apply updates the in-memory values at once and writes to disk in the background, so the
        // next getLong already sees the new value.
        this.prefs.edit().putLong(key, value).apply();
    }

    public synchronized long getStartsCount() {
        return getLong("starts_count", 0);
    }

    public synchronized long getVersionedStartsCount() {
        return getLong(versionedKey("starts_count"), 0);
    }

    public synchronized long getVersionedFirstStartTime() {
        return getLong(versionedKey("first_start_time"), Long.MIN_VALUE);
    }

    public synchronized long getGamerOpenings() {
        return getLong(versionedKey("gamer_openings"), 0);
    }

    public synchronized long getMatchOpenings() {
        return getLong(versionedKey("match_openings"), 0);
    }

    public synchronized long getNewsOpenings() {
        return getLong(versionedKey("news_openings"), 0);
    }

    public synchronized long getTeamOpenings() {
        return getLong(versionedKey("team_openings"), 0);
    }

    public synchronized long getFirstStartTime() {
        return getLong("first_start_time", Long.MIN_VALUE);
    }

    public synchronized void onAppStart() {
        // On the very first start, both first-start times are set to now and starts_count goes
        // from 0 to 1; on the next start the times stay unchanged and the count becomes 2.
        recordFirstStart();
        incrementStartsCount();
    }

    public synchronized void incrementGamerOpenings() {
        incrementCounter("gamer_openings");
        incrementCounter(versionedKey("gamer_openings"));
    }

    public synchronized void incrementMatchOpenings() {
        incrementCounter("match_openings");
        incrementCounter(versionedKey("match_openings"));
    }

    public synchronized void incrementNewsOpenings() {
        incrementCounter("news_openings");
        incrementCounter(versionedKey("news_openings"));
    }

    public synchronized void incrementTeamOpenings() {
        incrementCounter("team_openings");
        incrementCounter(versionedKey("team_openings"));
    }
}
