/*
 * Captures one row's download handle, its views, the flag, the game and the target file when it is
 * built. On click it forwards all of them unchanged to the adapter's showDownloadDialog and keeps
 * no other state.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendalia.stategy.mode.GameInfoBean;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * The close icon of a running download: asks whether to stop it.
 */
class DownloadCloseClickListener implements View.OnClickListener {
	private final GameRecommendAdapter adapter;
	/**
	 * The handle of the running xUtils download, passed on so that the dialog path can act on that
	 * exact download.
	 */
	private final HttpHandler<File> handler;
	private final TextView downloadView;
	private final ProgressBar progressBar;
	private final ImageView close;
	private final int flag;
	private final GameInfoBean game;
	private final File file;

	DownloadCloseClickListener(GameRecommendAdapter adapter, HttpHandler<File> handler, TextView downloadView,
			ProgressBar progressBar, ImageView close, int flag, GameInfoBean game, File file) {
		this.adapter = adapter;
		this.handler = handler;
		this.downloadView = downloadView;
		this.progressBar = progressBar;
		this.close = close;
		this.flag = flag;
		this.game = game;
		this.file = file;
	}

	@Override
	public void onClick(View v) {
		adapter.showDownloadDialog(handler, downloadView, progressBar, close, flag, game, file);
	}
}
