/*
 * Keeps local usage counters and first-start timestamps in the app's default SharedPreferences.
 * Each event updates two keys: an all-time key, and the same key with the fixed suffix from
 * getCurrentVersionFieldName, so values can be read both overall and for the current build.
 * getInstance caches one instance per application context, held weakly. All public methods are
 * synchronized, so the read-then-write steps on one instance do not interleave. onApplicationStart
 * records the start time and increments the starts count.
 */
package ru.vellanix.apps.khl.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import time.Clock;
import ru.vellanix.apps.khl.providers.KhlProvidersFactory;
import ru.vellanix.apps.khl.providers.ProvidersFactory;

public final class Statistics {

    /**
     * Sentinel returned by the first-start getters when no time is stored; Long.MIN_VALUE keeps it
     * distinct from a real reading such as zero.
     */
    public static final long UNKNOWN_TIME = Long.MIN_VALUE;
    /**
     * Weak keys and weak values: an entry disappears once its context is collected. The Statistics
     * object itself can also be collected when no caller holds it, and getInstance then builds a
     * fresh one over the same stored preferences.
     */
    private static final WeakHashMap<Context, WeakReference<Statistics>> INSTANCES = new WeakHashMap<>();

    private static final String STARTS_COUNT = "starts_count";
    private static final String NEWS_OPENINGS = "news_openings";
    private static final String GAMER_OPENINGS = "gamer_openings";
    private static final String TEAM_OPENINGS = "team_openings";
    private static final String MATCH_OPENINGS = "match_openings";
    private static final String FIRST_START_TIME = "first_start_time";

    private SharedPreferences mPreferences;
    private final Clock mTimeProvider;

    private Statistics(Context context, Clock timeProvider) {
        // The application context avoids holding an Activity; the default preferences file is
        // shared with any other code using PreferenceManager defaults.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        mTimeProvider = timeProvider;
    }

    public static synchronized Statistics getInstance(Context context) {
        // Normalizing to the application context gives every caller the same cache key.
        context = context.getApplicationContext();
        WeakReference<Statistics> reference = INSTANCES.get(context);
        Statistics statistics = reference == null ? null : reference.get();
        // Null both when no instance was ever created and when the weak reference has been
        // cleared.
        if (statistics == null) {
            ProvidersFactory providersFactory = KhlProvidersFactory.getInstance(context);
            statistics = new Statistics(context, providersFactory.timeProvider());
            INSTANCES.put(context, new WeakReference<>(statistics));
        }

        return statistics;
    }

    /**
     * Both steps run under one lock, so a concurrent getter never sees the time saved without the
     * count increment.
     */
    public synchronized void onApplicationStart() {
        saveStartTimeIfNeeded();
        increaseStartsCount();
    }

    public synchronized void onNewsOpen() {
        initOrIncreaseLongValue(NEWS_OPENINGS);
        initOrIncreaseLongValue(getCurrentVersionFieldName(NEWS_OPENINGS));
    }

    public synchronized void onGamerOpen() {
        initOrIncreaseLongValue(GAMER_OPENINGS);
        initOrIncreaseLongValue(getCurrentVersionFieldName(GAMER_OPENINGS));
    }

    public synchronized void onTeamOpen() {
        initOrIncreaseLongValue(TEAM_OPENINGS);
        initOrIncreaseLongValue(getCurrentVersionFieldName(TEAM_OPENINGS));
    }

    public synchronized void onMatchOpen() {
        initOrIncreaseLongValue(MATCH_OPENINGS);
        initOrIncreaseLongValue(getCurrentVersionFieldName(MATCH_OPENINGS));
    }

    public synchronized long getFirstStartTimeMs() {
        return getLongValue(FIRST_START_TIME, UNKNOWN_TIME);
    }

    public synchronized long getCurrentVersionFirstStartTimeMs() {
        return getLongValue(getCurrentVersionFieldName(FIRST_START_TIME), UNKNOWN_TIME);
    }

    public synchronized long getAppStartsCount() {
        return getLongValue(STARTS_COUNT, 0);
    }

    public synchronized long getCurrentVersionAppStartsCount() {
        return getLongValue(getCurrentVersionFieldName(STARTS_COUNT), 0);
    }

    public synchronized long getNewsOpeningCount() {
        return getLongValue(NEWS_OPENINGS, 0);
    }

    public synchronized long getCurrentVersionNewsOpeningsCount() {
        return getLongValue(getCurrentVersionFieldName(NEWS_OPENINGS), 0);
    }

    public synchronized long getGamerOpeningCount() {
        return getLongValue(GAMER_OPENINGS, 0);
    }

    public synchronized long getCurrentVersionGamerOpeningsCount() {
        return getLongValue(getCurrentVersionFieldName(GAMER_OPENINGS), 0);
    }

    public synchronized long getTeamOpeningCount() {
        return getLongValue(TEAM_OPENINGS, 0);
    }

    public synchronized long getCurrentVersionTeamOpeningsCount() {
        return getLongValue(getCurrentVersionFieldName(TEAM_OPENINGS), 0);
    }

    public synchronized long getMatchOpeningCount() {
        return getLongValue(MATCH_OPENINGS, 0);
    }

    public synchronized long getCurrentVersionMatchOpeningsCount() {
        return getLongValue(getCurrentVersionFieldName(MATCH_OPENINGS), 0);
    }

    private void saveStartTimeIfNeeded() {
        long saved = getFirstStartTimeMs();
        // Read once, so on a first launch the all-time key and the per-version key get the
        // identical timestamp.
        long actual = mTimeProvider.now();
        if (saved == UNKNOWN_TIME) {
            setLongValue(FIRST_START_TIME, actual);
        }

        // Checked separately because, after the suffix changes, the all-time time is already set
        // while the per-version key is still empty and must be filled now.
        if (getCurrentVersionFirstStartTimeMs() == UNKNOWN_TIME) {
            setLongValue(getCurrentVersionFieldName(FIRST_START_TIME), actual);
        }
    }

    private void increaseStartsCount() {
        initOrIncreaseLongValue(STARTS_COUNT);
        initOrIncreaseLongValue(getCurrentVersionFieldName(STARTS_COUNT));
    }

    /**
     * A missing key reads as 0, so the first call stores 1; a stored 4 becomes 5.
     */
    private void initOrIncreaseLongValue(String key) {
        long savedValue = getLongValue(key, 0);
        setLongValue(key, savedValue + 1);
    }

    private long getLongValue(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    private void setLongValue(String key, long value) {
        // apply() writes to disk asynchronously, but the in-memory value updates at once, so an
        // immediately following getLong or increment builds on the new value.
        mPreferences.edit().putLong(key, value).apply();
    }

    private static String getCurrentVersionFieldName(String fieldName){
        // With this fixed suffix, NEWS_OPENINGS maps to news_openings_202211251. Changing the
        // suffix makes every current-version counter and time start again from empty.
        return fieldName + "_" + "202211251";
    }
}
