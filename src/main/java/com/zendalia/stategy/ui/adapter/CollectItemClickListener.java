/*
 * Passes the stored article to DetailActivity.start through the adapter's activity, reusing its
 * saved id, name and ctime; from is whatever the stored object holds.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.ui.activity.DetailActivity;

/**
 * Opens a saved article.
 */
class CollectItemClickListener implements View.OnClickListener {
	private final CollectAdapter adapter;
	private final HjSaveArticleInfo info;

	CollectItemClickListener(CollectAdapter adapter, HjSaveArticleInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		DetailActivity.start(adapter.activity, info);
	}
}
