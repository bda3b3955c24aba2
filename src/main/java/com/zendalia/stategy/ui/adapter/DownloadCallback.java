/*
 * Follows one game download started from the recommend list and mirrors its state on that cell.
 * The download label hides while the close icon and progress bar show, and the label comes back
 * when the download ends either way. It keeps GameRecommendAdapter's static downloadingNames and
 * downloadedFiles in step: the game's name and target file are added on start and removed on
 * success or failure. A finished file is handed to DownloadHelper.installApk; a failed one is
 * deleted.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendalia.stategy.common.ToastUtil;
import com.zendalia.stategy.common.UiUtils;
import com.zendalia.stategy.content.DownloadHelper;
import com.zendalia.stategy.content.stat.download.DownloadStatProcessor;
import com.zendalia.stategy.content.updata.UpdateProcessor;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.GameInfoBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class DownloadCallback extends RequestCallBack<File> {
	final GameRecommendAdapter adapter;
	final ImageView closeView;
	final ProgressBar progressBar;
	final TextView downloadView;
	final GameInfoBean game;
	final File file;
	final DownloadHelper helper;

	DownloadCallback(GameRecommendAdapter adapter, GameInfoBean game,
			TextView downloadView, ImageView close, ProgressBar progressBar,
			File file, DownloadHelper helper) {
		this.adapter = adapter;
		this.game = game;
		this.downloadView = downloadView;
		this.closeView = close;
		this.progressBar = progressBar;
		this.file = file;
		this.helper = helper;
	}

	@Override
	public void onStart() {
		this.adapter.log.debug(game.getName() + "推荐准备开始下载了 ");
		this.adapter.log.debug("download1 = " + this.adapter.downloadEnabled);
		this.adapter.log.debug("download2 = " + this.adapter.clickEnabled);
		// While this name is in the list, ItemClickListener does not start the same game again on
		// Wi-Fi.
		GameRecommendAdapter.downloadingNames.add(game.getName());
		this.downloadView.setVisibility(View.INVISIBLE);
		this.closeView.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.VISIBLE);
		this.progressBar.setProgress(0);
		// Recorded so that deleteDownloadedFiles can remove the file later.
		GameRecommendAdapter.downloadedFiles.add(file);
		new DownloadStatProcessor(MyApplication.getAppContext(), game
				.getName(), game.getPackage_name()).process();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		this.adapter.log.debug("总共进度：" + total + "/现在进度：" + current);
		// Works out the percentage from the byte counts in double arithmetic: 2,500,000 of
		// 10,000,000 gives 25.
		this.progressBar.setProgress((int) (((double) current / total) * 100.0));
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.showConnectException(UiUtils.getContext());
		this.downloadView.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.INVISIBLE);
		this.closeView.setVisibility(View.GONE);
		new UpdateProcessor(MyApplication
				.getAppContext(), false).process();
		// The partial file is removed from disk and dropped from the list that
		// deleteDownloadedFiles works through.
		file.delete();
		GameRecommendAdapter.downloadedFiles.remove(file);
		adapter.downloadingNames.remove(game.getName());
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		this.adapter.log.debug(responseInfo.result + "");
		// Installation starts before the cell is reset.
		this.helper.installApk(responseInfo.result, UiUtils.getContext());
		this.downloadView.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.INVISIBLE);
		this.closeView.setVisibility(View.GONE);
		adapter.downloadingNames.remove(game.getName());
		this.adapter.log.debug("download1 = " + this.adapter.downloadEnabled);
		this.adapter.log.debug("download2 = " + this.adapter.clickEnabled);
		GameRecommendAdapter.downloadedFiles.remove(file);
	}
}
