/*
 * Formats epoch milliseconds with a fresh SimpleDateFormat, using the default locale and time
 * zone.
 */
package com.zendalia.stategy.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	public static String formatTime(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}
}
