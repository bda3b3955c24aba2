/*
 * Reads the device's ANDROID_ID once per instance and appends it to URLs as a cuid query
 * parameter.
 */
package com.zendalia.stategy.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {
	private final String cuid;

	private DeviceInfo(Context context) {
		cuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static DeviceInfo getInstance(Context context) {
		return new DeviceInfo(context);
	}

	/** Adds the device id to the URL's query. */
	public String buildCuidQuery(String url) {
		// Example: "a?b=1" gets "&", "a?" and "a?b=1&" get nothing, and "a" gets "?".
		String sep = url.endsWith("?") || url.endsWith("&") ? "" : (url.contains("?") ? "&" : "?");
		return url + sep + "cuid=" + cuid;
	}
}
