/*
 * Static helpers that reach the application context through UiUtils, so they need no Context
 * argument but only work once the application exists.
 */
package com.zendalia.stategy.common;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class CommonUtils {

	public static boolean isNetworkConnected() {
		return NetworkUtil.isNetworkAvailable(UiUtils.getContext());
	}

	public static boolean isWifiConnected() {
		NetworkInfo info = NetworkUtil.activeNetwork(UiUtils.getContext());
		// True only for a connected network of Wi-Fi type, so a connected mobile network or no
		// network at all gives false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static String getString(int id) {
		return UiUtils.getContext().getString(id);
	}

	/** Runs the task on the main thread after the delay. */
	public static void runDelayed(Runnable task, long delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
	}
}
