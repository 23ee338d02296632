/*
 * Formats Unix-second texts from the backend as date texts, and reads a date text back to
 * milliseconds. It also writes a remaining time in Chinese day/hour/minute/second units. All
 * patterns use the default time zone and locale.
 */
package com.zalnetix.shop.ui.home;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Turns the backend's times (Unix seconds, sent as text) into the texts the screens show.
 */
public class DateUtilsl {

	/** Unix seconds as "yyyy-MM-dd HH:mm". */
	public static String TimeStamp2Date(String seconds) {
		return format(seconds, "yyyy-MM-dd HH:mm");
	}

	/** Unix seconds as "yyyy-MM-dd HH:mm:ss" (the format DateTimeUtil parses). */
	public static String timedate(String seconds) {
		return format(seconds, "yyyy-MM-dd HH:mm:ss");
	}

	/** Unix seconds as "yyyy-MM-dd". */
	public static String timedates(String seconds) {
		return format(seconds, "yyyy-MM-dd");
	}

	/** A "yyyy-MM-dd HH:mm:ss" text as milliseconds, 0 when it is not one. */
	public static long getStringToDate(String time) {
		try {
			// Null or text not matching the pattern ends up in the catch and gives 0.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	/** A remaining time in milliseconds as days, hours, minutes and seconds. */
	public static String formatTimes(long millis) {
		// A negative remaining time counts as zero.
		long seconds = Math.max(0, millis) / 1000;
		// Example: 90061000 ms is 90061 s, which gives 1天1小时1分1秒.
		return seconds / 86400 + "天" + seconds % 86400 / 3600 + "小时" + seconds % 3600 / 60 + "分" + seconds % 60 + "秒";
	}

	private static String format(String seconds, String pattern) {
		try {
			// Seconds are trimmed and multiplied by 1000 for Date. Null, blank or non-numeric text
			// gives "" instead of an error.
			return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds.trim()) * 1000));
		} catch (Exception e) {
			return "";
		}
	}
}
