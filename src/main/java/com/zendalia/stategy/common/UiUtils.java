/*
 * Resource and view helpers bound to MyApplication's static context, so they only work after the
 * application's onCreate has run.
 */
package com.zendalia.stategy.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zendalia.stategy.global.MyApplication;

public class UiUtils {

	public static Context getContext() {
		return MyApplication.getContext();
	}

	public static View inflate(int layoutId) {
		return View.inflate(getContext(), layoutId, null);
	}

	public static Drawable getDrawable(int id) {
		return getContext().getResources().getDrawable(id);
	}

	public static int dip2px(int dip) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dip at density 1.5 is 4.5,
		// which gives 5.
		return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}
}
