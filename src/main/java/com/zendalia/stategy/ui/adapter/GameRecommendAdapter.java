/*
 * Shows recommended games two per row, each cell with an icon, name, type and size in MB, and
 * starts a download when a cell is clicked. Row views are built once per position and kept in the
 * static viewCache, so getView ignores convertView and returns the cached row. A click checks
 * connectivity: on Wi-Fi it calls startDownload unless the game's name is already in
 * downloadingNames, and otherwise it shows a confirmation dialog whose listeners carry on.
 * startDownload runs the transfer through the shared HttpUtils, with a DownloadCallback that
 * updates the cell, and wires the close icon to DownloadCloseClickListener so it can act on the
 * HttpHandler. The static lists are shared by all instances and outlive them.
 */
package com.zendalia.stategy.ui.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.zendalia.stategy.common.CommonUtils;
import com.zendalia.stategy.common.ImageLoaderOptions;
import com.zendalia.stategy.common.Logger;
import com.zendalia.stategy.common.ToastUtil;
import com.zendalia.stategy.common.UiUtils;
import com.zendalia.stategy.content.DownloadHelper;
import com.zendalia.stategy.mode.GameInfoBean;
import com.zendalia.stategy.ui.view.dialog.WifeDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class GameRecommendAdapter extends BaseAdapter {


	Logger log = Logger.getLogger("Game_RecommendAdapter");
	private ArrayList<GameInfoBean> games = new ArrayList<GameInfoBean>();
	private Activity activity;
	/**
	 * Names of games whose download has started; DownloadCallback fills and clears this list.
	 */
	public static ArrayList<String> downloadingNames = new ArrayList<String>();
	/**
	 * Target files of downloads that have started; deleteDownloadedFiles removes the ones that
	 * still exist.
	 */
	static ArrayList<File> downloadedFiles = new ArrayList<File>();

	private HttpUtils httpUtils;
	/**
	 * Keyed by row position; a stored row is returned as it is, so it keeps the games it was first
	 * bound to.
	 */
	public static SparseArray<View> viewCache = new SparseArray<View>();

	boolean downloadEnabled = true;
	boolean clickEnabled = true;

	public GameRecommendAdapter(Activity activity,
			ArrayList<GameInfoBean> games) {
		this.activity = activity;
		this.games = games;
		log.debug("adapter集合长度 = " + this.games.size());
		// One client for every download from this adapter, sending a fixed desktop browser user
		// agent.
		httpUtils = new HttpUtils(
				"Mozilla/5.0 (Windows NT 6.1; rv:6.0.2) Gecko/20100101 Firefox/6.0.2");
		// Limits the client's request thread pool to five threads.
		httpUtils.configRequestThreadPoolSize(5);
	}

	@Override
	public int getCount() {
		// The number of rows is the number of games divided by two, rounded up: 5 games give 3
		// rows, 4 games give 2.
		if (games.size() % 2 > 0) {
			return games.size() / 2 + 1;
		} else {
			return games.size() / 2;
		}
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cache = viewCache.get(position);
		if (cache == null) {
			cache = UiUtils.inflate(R.layout.fragment_game_recommend);
			viewCache.put(position, cache);
			log.debug("没赋值时position = " + position);
			RecommendHolder holder = RecommendHolder.getHolder(cache);
			// Turns the row index into the index of the row's first game. With 5 games, row 1
			// becomes 2 and row 2 becomes 4, while row 0 stays 0. With three or more games every
			// row index is below games.size() - 1, so the doubling applies to every row after the
			// first.
			if (position != 0 && position < games.size() - 1) {
				position *= 2;
			}
			GameInfoBean game1 = games.get(position);
			try {
				ImageLoader.getInstance().displayImage(game1.getIcon(),
						holder.icon1, ImageLoaderOptions.iconOptions);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			holder.name1.setText(game1.getName());
			holder.type1.setText(game1.getType() + " " + game1.getSize() + "M");
			ItemClickListener listener = new ItemClickListener(holder, game1);
			holder.gameInfo1.setOnClickListener(listener);
			log.debug("设置第一个信息时的position " + position);
			// The last game of an odd-sized list has no partner, so the second cell is not filled
			// and keeps the visibility set in the layout.
			if (position != games.size() - 1) {
				holder.gameInfo2.setVisibility(View.VISIBLE);
				GameInfoBean game2 = games.get(position + 1);
				try {
					ImageLoader.getInstance().displayImage(game2.getIcon(),
							holder.icon2, ImageLoaderOptions.iconOptions);
				} catch (Exception e) {
					e.printStackTrace();
				}
				holder.name2.setText(game2.getName());
				holder.type2.setText(game2.getType() + " " + game2.getSize()
						+ "M");
				listener = new ItemClickListener(holder, game2);
				holder.gameInfo2.setOnClickListener(listener);
				log.debug("设置第二个信息时的position " + position);
			}
		}

		return cache;
	}

	static class RecommendHolder {
		private RelativeLayout gameInfo1;
		private RelativeLayout gameInfo2;
		private ImageView icon1;
		private ImageView icon2;
		private ImageView close1;
		private ImageView close2;
		private TextView name1;
		private TextView name2;
		private TextView type1;
		private TextView type2;
		private TextView download1;
		private TextView download2;
		private ProgressBar progress1;
		private ProgressBar progress2;
		private LinearLayout layout;

		public RecommendHolder(View view) {
			layout = (LinearLayout) view.findViewById(R.id.ll_game_recommend_item);
			gameInfo1 = (RelativeLayout) view.findViewById(R.id.rl_gameinfo1);
			gameInfo2 = (RelativeLayout) view.findViewById(R.id.rl_gameinfo2);
			icon1 = (ImageView) view.findViewById(R.id.iv_recommed_icon);
			icon2 = (ImageView) view.findViewById(R.id.iv_recommed_icon2);
			close1 = (ImageView) view.findViewById(R.id.iv_recommend_close);
			close2 = (ImageView) view.findViewById(R.id.iv_recommend_close2);
			name1 = (TextView) view.findViewById(R.id.tv_recommend_game_name);
			name2 = (TextView) view.findViewById(R.id.tv_recommend_game_name2);
			type1 = (TextView) view.findViewById(R.id.tv_recommend_game_type);
			type2 = (TextView) view.findViewById(R.id.tv_recommend_game_type2);
			download1 = (TextView) view.findViewById(R.id.tv_recommend_download);
			download2 = (TextView) view
					.findViewById(R.id.tv_recommend_download2);
			progress1 = (ProgressBar) view
					.findViewById(R.id.pb_recommend_progress);
			progress2 = (ProgressBar) view
					.findViewById(R.id.pb_recommend_progress2);
		}

		/**
		 * Builds the holder once per cached row and keeps it in the view tag.
		 */
		public static RecommendHolder getHolder(View view) {
			RecommendHolder holder = (RecommendHolder) view.getTag();

			if (holder == null) {
				holder = new RecommendHolder(view);
				view.setTag(holder);
			}

			return holder;
		}

	}

	/**
	 * One listener per cell; it carries the holder so that a click can pick the matching download
	 * label, progress bar and close icon.
	 */
	class ItemClickListener implements View.OnClickListener {
		private RecommendHolder holder;
		private GameInfoBean game;

		public ItemClickListener(RecommendHolder holder, GameInfoBean game) {
			this.holder = holder;
			this.game = game;
		}

		@Override
		public void onClick(View v) {
			// The clicked view's id shows which cell of the row was used, and the flag 1 or 2
			// follows from it.
			switch (v.getId()) {
			case R.id.rl_gameinfo1:

				if (CommonUtils.isNetworkConnected()) {

					if (CommonUtils.isWifiConnected()) {
						if (!downloadingNames.contains(game
								.getName())) {
							startDownload(game, holder.download1,
									holder.progress1, 1, holder.close1);
						}
					} else {
						// Off Wi-Fi the choice goes to a dialog; WifiConfirmListener receives
						// everything it needs to start the same download.
						showWifiConfirm(game, holder.download1,
								holder.progress1, 1, holder.close1);
					}

				} else {

					ToastUtil.showConnectException(UiUtils.getContext());
				}
				break;

			case R.id.rl_gameinfo2:
				if (CommonUtils.isNetworkConnected()) {

					if (CommonUtils.isWifiConnected()) {
						if (!downloadingNames.contains(game
								.getName())) {
							startDownload(game, holder.download2,
									holder.progress2, 2, holder.close2);
						}
					} else {
						showWifiConfirm(game, holder.download2,
								holder.progress2, 2, holder.close2);
					}

				} else {

					ToastUtil.showConnectException(UiUtils.getContext());
				}
				break;
			}

		}

	}

	public void startDownload(final GameInfoBean game, TextView downloadView,
			ProgressBar progressBar, int flag, ImageView close) {

		DownloadHelper helper = new DownloadHelper(
				UiUtils.getContext());
		// DownloadHelper picks the target file from the game's name.
		File file = helper.getDownloadFile(game.getName());
		// The url is trimmed, so surrounding whitespace does not reach the request.
		String url = game.getDownload_url().trim();
		HttpHandler<File> handler = httpUtils.download(url,
				file.getAbsolutePath(), true, true,
				new DownloadCallback(this, game, downloadView, close, progressBar, file, helper));
		// The close icon gets the running handler, the views and the file, so
		// DownloadCloseClickListener can act on this particular download.
		close.setOnClickListener(new DownloadCloseClickListener(this, handler, downloadView, progressBar, close, flag, game, file));

	}
//Dialog弹窗...
	protected void showDownloadDialog(final HttpHandler<File> handler,
			final TextView downloadView, final ProgressBar progressBar,
			final ImageView close, int flag, final GameInfoBean game,
			final File file) {

		// Without an activity no dialog is shown, because WifeDialog is built from one.
		if (activity != null) {
			final WifeDialog dialog = new WifeDialog(activity);
			dialog.setTitle(CommonUtils.getString(R.string.download_hint));
			dialog.setMessage(CommonUtils.getString(R.string.download_message));
			dialog.setConfirm(new DownloadHintConfirmListener(this, dialog));
			// The cancel listener receives the handler, game, file and views so it can act on the
			// running download.
			dialog.setCancel(new DownloadHintCancelListener(this, handler, game, file,
					downloadView, progressBar, close, dialog));

			dialog.show();
		}
	}

	// Dialog弹窗...
	public void showWifiConfirm(final GameInfoBean game,
			final TextView downloadView, final ProgressBar progressBar, int flag,
			final ImageView close) {
		if (activity != null) {
			final WifeDialog dialog = new WifeDialog(activity);
			dialog.setConfirm(new WifiConfirmListener(this, game, downloadView, progressBar, flag, close, dialog));
			dialog.setCancel(new WifiCancelListener(this, dialog));
			dialog.show();
		}
	}
//删除下载过的游戏
	public static void deleteDownloadedFiles() {
		if (downloadedFiles == null || downloadedFiles.size() == 0) {

		} else {
			for (int i = 0; i < downloadedFiles.size(); i++) {
				File file = downloadedFiles.get(i);
				if (file != null && file.exists()) {
					file.delete();
					downloadedFiles.remove(file);
					// Removing an entry shifts the next file into slot i, so i is stepped back to
					// check that slot again. With [a, b] both present, a is removed at index 0 and
					// b is then read at index 0.
					i--;
				}
			}
		}
	}
}
