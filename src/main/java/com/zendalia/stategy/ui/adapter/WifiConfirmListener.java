/*
 * Confirm action of the no-Wi-Fi question: it closes the dialog and starts the game's download
 * through the adapter. It passes on the row's views and the flag it was built with.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendalia.stategy.mode.GameInfoBean;
import com.zendalia.stategy.ui.view.dialog.WifeDialog;

/**
 * Downloads without Wi-Fi once the user agrees.
 */
class WifiConfirmListener implements View.OnClickListener {
	private final GameRecommendAdapter adapter;
	private final GameInfoBean game;
	private final TextView downloadView;
	private final ProgressBar progressBar;
	private final int flag;
	private final ImageView close;
	private final WifeDialog dialog;

	WifiConfirmListener(GameRecommendAdapter adapter, GameInfoBean game, TextView downloadView,
			ProgressBar progressBar, int flag, ImageView close, WifeDialog dialog) {
		this.adapter = adapter;
		this.game = game;
		this.downloadView = downloadView;
		this.progressBar = progressBar;
		this.flag = flag;
		this.close = close;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed first, whether or not a download starts.
		dialog.dismiss();
		// Starts only when the game's name is not in GameRecommendAdapter's shared static
		// downloadingNames; a name already there means no second start for that game.
		if (!GameRecommendAdapter.downloadingNames.contains(game.getName())) {
			adapter.startDownload(game, downloadView, progressBar, flag, close);
		}
	}
}
