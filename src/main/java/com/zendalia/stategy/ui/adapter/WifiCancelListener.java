/*
 * Cancel action of the no-Wi-Fi download question; it adds nothing to DownloadHintConfirmListener
 * and keeps its behaviour for the adapter and dialog.
 */
package com.zendalia.stategy.ui.adapter;

import com.zendalia.stategy.ui.view.dialog.WifeDialog;

/**
 * Closes the Wi-Fi question: nothing is downloaded.
 */
class WifiCancelListener extends DownloadHintConfirmListener {

	WifiCancelListener(GameRecommendAdapter adapter, WifeDialog dialog) {
		super(adapter, dialog);
	}
}
