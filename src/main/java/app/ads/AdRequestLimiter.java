package app.ads;


import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.CalendarUtils;

import time.Clock;

/* Counts ad requests made during the current day. */
final class AdRequestLimiter {

    private static final String TAG = AppUtils.simpleNameOf(InterstitialAdLoader.class);
    /**
     * The keys use the InterstitialAdLoader class name as their prefix, not this class's name.
     */
    private static final String lastRequestTimeKey = TAG + ".last_ad_request_time";
    private static final String requestCountKey = TAG + ".ad_request_count";

    private final SharedPreferences preferences;
    private final Calendar calendar = Calendar.getInstance();
    private final Clock clock;

    public AdRequestLimiter(Context context, Clock clock) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.clock = clock;
    }

    public long getRequestCount() {
        long now = clock.now();
        long startOfDayInMillis = CalendarUtils.startOfDay(calendar, now);
        // Long.MIN_VALUE means no request has been recorded yet.
        long lastRequestTimeInMillis = preferences.getLong(lastRequestTimeKey, Long.MIN_VALUE);
        long count = 0;
        // A stored count only holds for today. If the last request came before today's start, it
        // reads as 0. Example: last request at 23:50 yesterday and now 00:10 gives 0.
        if (lastRequestTimeInMillis != Long.MIN_VALUE && startOfDayInMillis <= lastRequestTimeInMillis) {
            count = preferences.getLong(requestCountKey, 0);
        }
        return count;
    }

    public void recordRequest() {
        long nowInMillis = clock.now();
        long startOfDayInMillis = CalendarUtils.startOfDay(calendar, nowInMillis);
        long lastRequestTimeInMillis = preferences.getLong(lastRequestTimeKey, Long.MIN_VALUE);
        long count = 0;
        if (lastRequestTimeInMillis != Long.MIN_VALUE && startOfDayInMillis <= lastRequestTimeInMillis) {
            count = preferences.getLong(requestCountKey, 0);
        }
        // On the first request of a day the count restarts at 1. commit writes to disk before
        // returning.
        preferences.edit().putLong(requestCountKey, count + 1)
                .putLong(lastRequestTimeKey, nowInMillis).commit();
    }
}
