/*
 * Formats a seconds timestamp by scaling it to milliseconds for TimeUtils.
 */
package com.zendalia.stategy.common;

public class DateUtils {

	/** ctime is in seconds. */
	public static String formatDate(long ctime, String pattern) {
		return TimeUtils.formatTime(ctime * 1000L, pattern);
	}
}
