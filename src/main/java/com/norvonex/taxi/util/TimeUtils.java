/*
 * Parses and formats local date-times. getMinutesSince and getSecondsBetween parse strings in
 * "yyyy-MM-dd HH:mm:ss" form, the same form getCurrentDateTime writes, while getNowFormatted and
 * getCompactTimestamp produce other layouts of the current time.
 */
package com.norvonex.taxi.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time utils
 */
public final class TimeUtils {

	/**
	 * Whole minutes from dateTime to now, truncated: 150 seconds ago gives 2, while differences
	 * under 60 seconds, future times and unparsable input all give 0.
	 */
	public static long getMinutesSince(String dateTime) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		long minutes = 0;
		try {
			Date date = formatter.parse(dateTime);
			// Now is formatted and parsed again so both times have second precision.
			long between = (formatter.parse(getCurrentDateTime()).getTime() - date
					.getTime()) / 1000;
			if (between >= 60) {
				minutes = between / 60;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return minutes;
	}

	/**
	 * Returns dateTime2 minus dateTime1 in seconds, negative when dateTime2 is earlier, and 0 if
	 * either string fails to parse.
	 */
	public static long getSecondsBetween(String dateTime1, String dateTime2) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		long seconds = 0;
		try {
			Date date = formatter.parse(dateTime1);
			long between = (formatter.parse(dateTime2).getTime() - date
					.getTime()) / 1000;
			seconds = between;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return seconds;
	}

	public static String getCurrentDateTime() {
		Date now = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return formatter.format(now);
	}

	public static String getNowFormatted() {
		Calendar c = Calendar.getInstance();
		// MONTH is 0-based, hence + 1. None is zero-padded.
		String year = String.valueOf(c.get(Calendar.YEAR));
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		String minute = String.valueOf(c.get(Calendar.MINUTE));
		// Joins year-month-day and hour:minute with no seconds.
		return (new StringBuffer()).append((new StringBuilder(String
				.valueOf(year))).append("-").append(month).append("-")
				.append(day).append(" ").append(hour).append(":")
				.append(minute).toString()).toString();
	}

	/**
	 * Fourteen digits from year down to second, with no separators.
	 */
	public static String getCompactTimestamp() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault());
		return formatter.format(new Date(System.currentTimeMillis()));
	}
}
