package com.ixdeza.livescore.utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Timestamps are milliseconds as text; days are taken in the device's time zone.
 */
public class DateTimeUtility {

	/**
	 * The timestamp of the midnight that starts the day the given timestamp falls on.
	 */
	public static String convertTimeStampToStartOfDate(String timeStamp) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(Long.parseLong(timeStamp));
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return "" + cal.getTimeInMillis();
	}

	public static String convertTimeStampToDate(String timeStamp, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(timeStamp)));
	}

	/**
	 * The day the timestamp falls on: its start-of-day timestamp, the same for every time of one
	 * day.
	 */
	public static long startOfDay(String timeStamp) {
		return Long.parseLong(convertTimeStampToStartOfDate(timeStamp));
	}
}
