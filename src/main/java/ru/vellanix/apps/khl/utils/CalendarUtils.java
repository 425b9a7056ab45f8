/*
 * Day arithmetic on epoch milliseconds, done through a Calendar the caller supplies. Results
 * follow that calendar's time zone, and the calendar is left set to the last time it computed.
 * daysBetween is built on startOfDay, millisToDays and addDays.
 */
package ru.vellanix.apps.khl.utils;

import java.util.Calendar;
import java.util.TimeZone;

public abstract class CalendarUtils {
    public static long addDays( Calendar calendar, long date, int days) {
        calendar.setTimeInMillis(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTimeInMillis();
    }

    /**
     * Counts calendar days from dateStart to dateEnd, negative when dateEnd is earlier. Both ends
     * are first moved to midnight, and the fixed-length estimate from millisToDays is the first
     * guess. The loop then steps one day at a time until adding that many days lands exactly on
     * dateEnd, which absorbs days that are not 24 hours long. Example: the gap is 47 hours across
     * a 23-hour day, so the estimate is 1, which falls short, and the loop steps to 2.
     */
    public static int daysBetween( Calendar calendar, long dateStart, long dateEnd) {
        dateStart = startOfDay(calendar, dateStart);
        dateEnd = startOfDay(calendar, dateEnd);

        if (dateStart == dateEnd) {
            return 0;
        }

        int direction = (int) millisToDays(dateStart, dateEnd);
        long day = addDays(calendar, dateStart, direction);
        while (day != dateEnd) {
            if (day > dateEnd) {
                direction -= 1;
            } else {
                direction += 1;
            }
            day = addDays(calendar, dateStart, direction);
        }

        return direction;
    }

    /**
     * Plain division by 86,400,000, truncated toward zero, with no time-zone adjustment: 36 hours
     * gives 1, and -36 hours gives -1.
     */
    public static long millisToDays( long millisA,  long millisB) {
        return (millisB - millisA) / (1000 * 60 * 60 * 24);
    }

    public static long startOfDay( Calendar calendar, long date) {
        calendar.setTimeInMillis(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);

        return calendar.getTimeInMillis();
    }

    /**
     * Sets each time field to the calendar's maximum, which is 23:59:59.999 for a Gregorian
     * calendar.
     */
    public static long endOfDay( Calendar calendar, long date) {
        calendar.setTimeInMillis(date);
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMaximum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMaximum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));
        return calendar.getTimeInMillis();
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
