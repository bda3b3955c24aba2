/*
 * Undoes a download on click: cancels the xUtils handle, deletes the partial file, drops the file
 * and the game name from the adapter's shared static collections, shows the row's download text
 * again and dismisses the dialog.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendalia.stategy.mode.GameInfoBean;
import com.zendalia.stategy.ui.view.dialog.WifeDialog;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * Stops the download, deletes its file and restores the row.
 */
class DownloadHintCancelListener implements View.OnClickListener {
	private final HttpHandler<File> handler;
	private final GameInfoBean game;
	private final File file;
	private final TextView downloadView;
	private final ProgressBar progressBar;
	private final ImageView close;
	private final WifeDialog dialog;

	DownloadHintCancelListener(GameRecommendAdapter adapter, HttpHandler<File> handler, GameInfoBean game,
			File file, TextView downloadView, ProgressBar progressBar, ImageView close, WifeDialog dialog) {
		this.handler = handler;
		this.game = game;
		this.file = file;
		this.downloadView = downloadView;
		this.progressBar = progressBar;
		this.close = close;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		handler.cancel();
		file.delete();
		// downloadedFiles is keyed by the File and downloadingNames by the game name; removing an
		// absent entry changes nothing.
		GameRecommendAdapter.downloadedFiles.remove(file);
		GameRecommendAdapter.downloadingNames.remove(game.getName());
		downloadView.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the bar's space so the row layout does not shift, while
		// the close icon is fully removed.
		progressBar.setVisibility(View.INVISIBLE);
		close.setVisibility(View.GONE);
		dialog.dismiss();
	}
}
