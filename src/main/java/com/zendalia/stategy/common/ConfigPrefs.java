/*
 * Reads and writes ints in the private "config" preferences file of the application context.
 */
package com.zendalia.stategy.common;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {

	private static SharedPreferences prefs() {
		return UiUtils.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static int getInt(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}

	public static void putInt(String key, int value) {
		// commit writes synchronously, so the value is on disk when putInt returns.
		prefs().edit().putInt(key, value).commit();
	}
}
