/*
 * Stores the application context in a static field at startup for the static helpers, and
 * initializes ImageLoader with default settings; both getters return that context, which is null
 * before onCreate runs.
 */
package com.zendalia.stategy.global;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
	}

	public static Context getContext() {
		return context;
	}

	public static Context getAppContext() {
		return context;
	}
}
