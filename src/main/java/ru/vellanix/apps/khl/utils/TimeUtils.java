/*
 * Converts millisecond timestamps to day boundaries, either in UTC or in the device's default time
 * zone, and formats that zone's standard offset. Local variants shift the time into local
 * wall-clock milliseconds, truncate to a UTC day, then shift back.
 */
package ru.vellanix.apps.khl.utils;

import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

	private TimeUtils() {
		throw new AssertionError();
	}

	private static final long MS_IN_MINUTE = 60 * 1000;
	private static final long MS_IN_HOUR = MS_IN_MINUTE * 60;
	private static final long MS_IN_DAY = MS_IN_HOUR * 24;

	public static long getEpochDayStart(long dateTime) {
		// Truncates to a whole number of days, e.g. 90,000,000 (one day plus one hour) gives
		// 86,400,000.
		return (dateTime / MS_IN_DAY) * MS_IN_DAY;
	}

	/**
	 * Uses the offset in force at dateTime, so daylight saving is included.
	 */
	public static long getLocalDayStart(long dateTime) {
		long offset = TimeZone.getDefault().getOffset(dateTime);
		// With offset +3 h and dateTime at 22:00 UTC, local time is 01:00 the next day; that day's
		// start minus 3 h is 21:00 UTC on the first day.
		return getEpochDayStart(dateTime + offset) - offset;
	}

	public static long getEpochEndOfDay(long dateTime) {
		// The last millisecond of the UTC day, one below the next day's start.
		return getEpochDayStart(dateTime) + MS_IN_DAY - 1;
	}

	public static long getLocalEndOfDay(long dateTime) {
		long offset = TimeZone.getDefault().getOffset(dateTime);
		return getEpochEndOfDay(dateTime + offset) - offset;
	}

	public static Date toDate(long unixtimeMs) {
		return new Date(unixtimeMs);
	}

	public static long toUnixtimeMs(Date date) {
		return date.getTime();
	}

	public static long diffInDays(long fromUnixtime, long toUnixtime) {
		// Counts whole days only, truncated toward zero: 36 h gives 1 and -36 h gives -1.
		return (toUnixtime - fromUnixtime) / MS_IN_DAY;
	}

	public static String getReadableTimezone() {
		// The raw offset leaves out daylight saving, e.g. -19,800,000 ms gives "-05:30".
		int offset = TimeZone.getDefault().getRawOffset();
		StringBuilder builder = new StringBuilder(6);
		builder.append((offset >= 0) ? "+" : "-");
		offset = Math.abs(offset);
		long hours = offset / MS_IN_HOUR;
		long minutes = (offset - (hours * MS_IN_HOUR)) / MS_IN_MINUTE;
		builder.append(String.format("%02d:%02d", hours, minutes));
		return builder.toString();
	}

	public static long addDays(long epochTimeMs, int days) {
		// days is promoted to long before the multiply, so large counts do not overflow int.
		return epochTimeMs + (days * MS_IN_DAY);
	}
}
