package com.valtario.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Times are 14-digit yyyyMMddHHmmss strings in the device's time zone unless a pattern says
 * otherwise.
 */
public class DateUtils {
	private static final String BASIC = "yyyyMMddHHmmss";

	public static String getCurrentTime() {
		return getCurrentTime(BASIC);
	}

	public static String getCurrentTime(String pattern) {
		return getStringFormat(System.currentTimeMillis(), pattern);
	}

	public static String getStringFormat(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	/**
	 * Epoch milliseconds of the date. A date that does not match the pattern throws.
	 */
	public static long convertDateToLong(String date, String pattern) {
		return parse(date, new SimpleDateFormat(pattern)).getTime();
	}

	public static String convertFormat(String date, String pattern) {
		return getStringFormat(convertDateToLong(date, BASIC), pattern);
	}

	/**
	 * Reads a UTC date in the given pattern and writes it in the same pattern in the time zone
	 * timeZoneId.
	 */
	public static String changeFormatTimezone(String date, String pattern, String timeZoneId) {
		SimpleDateFormat utc = new SimpleDateFormat(pattern);
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		SimpleDateFormat local = new SimpleDateFormat(pattern);
		local.setTimeZone(TimeZone.getTimeZone(timeZoneId));
		return local.format(parse(date, utc));
	}

	/**
	 * Adds months to a yyyyMM month, for example 202111 plus 3 gives 202202.
	 */
	public static String addMonth(String yyyyMM, int months) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(parse(yyyyMM, format));
		calendar.add(Calendar.MONTH, months);
		return format.format(calendar.getTime());
	}

	private static Date parse(String date, SimpleDateFormat format) {
		try {
			return format.parse(date);
		} catch (ParseException e) {
			throw new IllegalArgumentException(date, e);
		}
	}
}
