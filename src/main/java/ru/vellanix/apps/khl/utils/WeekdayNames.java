/*
 * Maps a timestamp to a weekday name from a string array resource, using the default time zone and
 * locale through Calendar.getInstance.
 */
package ru.vellanix.apps.khl.utils;

import android.content.Context;

import java.util.Calendar;

public final class WeekdayNames {
    private final String[] names;
    /**
     * A single Calendar is reused by every call, so an instance must not be used from several
     * threads at once.
     */
    private final Calendar calendar = Calendar.getInstance();

    public WeekdayNames( Context context) {
        names = context.getResources().getStringArray(2130903042);
    }

    public String getWeekdayName(long millis) {
        calendar.setTimeInMillis(millis);
        final int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // The array is indexed Sunday-first and must hold at least seven entries: Sunday at 0
        // through Saturday at 6.
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                return names[0];
            case Calendar.MONDAY:
                return names[1];
            case Calendar.TUESDAY:
                return names[2];
            case Calendar.WEDNESDAY:
                return names[3];
            case Calendar.THURSDAY:
                return names[4];
            case Calendar.FRIDAY:
                return names[5];
            case Calendar.SATURDAY:
                return names[6];
            default:
                return "";
        }
    }
}
