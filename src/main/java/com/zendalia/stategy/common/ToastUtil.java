/*
 * Short toasts; showConnectException shows the conect_exception string resource, which the updater
 * and the update check use on failure.
 */
package com.zendalia.stategy.common;

import android.content.Context;
import android.widget.Toast;

import com.cyou.cx.mtlbb.gl.wx.R;

public class ToastUtil {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showConnectException(Context context) {
		showToast(context, context.getString(R.string.conect_exception));
	}
}
