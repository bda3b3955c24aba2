/*
 * Update offer dialog: with showFeatures the message starts empty for the caller to fill through
 * getMessageView, otherwise it shows a fixed notice; both button texts can be changed.
 */
package com.zendalia.stategy.ui.view.dialog;

import android.app.Activity;
import android.widget.TextView;

/**
 * Offers a new version of the app: with showFeatures the caller fills the message with them.
 */
public class UpdataDialog extends WifeDialog {

	public UpdataDialog(Activity activity, boolean showFeatures) {
		super(activity);
		setTitle("发现新版本");
		setMessage(showFeatures ? "" : "有新版本可以更新了");
	}

	public void setButtonTextNo(String text) {
		cancel.setText(text);
	}

	public void setButtonTextYes(String text) {
		confirm.setText(text);
	}

	public TextView getMessageView() {
		return message;
	}
}
