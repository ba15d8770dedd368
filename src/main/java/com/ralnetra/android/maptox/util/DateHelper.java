package com.ralnetra.android.maptox.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateHelper {

	/**
	 * @return the time formatted with the pattern in the device's time zone
	 */
	public static String convertEpochToLocalHumanDate(String pattern, long epochMillis) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(epochMillis));
	}

	/**
	 * @return the time formatted with the pattern in UTC
	 */
	public static String convertEpochToHumanDateUTC(String pattern, long epochMillis) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(epochMillis));
	}
}
