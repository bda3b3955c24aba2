/*
 * Only dismisses the dialog, leaving the download, its file and the adapter's tracking untouched.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.ui.view.dialog.WifeDialog;

/**
 * Closes the dialog: a running download goes on.
 */
class DownloadHintConfirmListener implements View.OnClickListener {
	private final WifeDialog dialog;

	DownloadHintConfirmListener(GameRecommendAdapter adapter, WifeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
