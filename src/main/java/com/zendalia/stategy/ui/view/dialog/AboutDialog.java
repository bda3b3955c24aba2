/*
 * Information dialog: the app name as title and the version name from AppUpdater.packageInfo as
 * message. The cancel button is hidden, so only the confirm button stays, which by default closes
 * the dialog.
 */
package com.zendalia.stategy.ui.view.dialog;

import android.app.Activity;
import android.view.View;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.zendalia.stategy.content.updata.AppUpdater;

/**
 * The app's name and version.
 */
public class AboutDialog extends WifeDialog {

	public AboutDialog(Activity activity) {
		super(activity);
		setTitle(activity.getString(R.string.app_name));
		setMessage("版本：" + AppUpdater.packageInfo(activity).versionName);
		cancel.setVisibility(View.GONE);
	}
}
