/*
 * Binds the adapter's shared animation to a new DeleteListener for this row's article and
 * position, then plays it on the row.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.mode.HjSaveArticleInfo;

/**
 * Slides the row out; the adapter's DeleteListener then deletes the article.
 */
class CollectCancelClickListener implements View.OnClickListener {
	private final CollectAdapter adapter;
	private final View row;
	private final HjSaveArticleInfo info;
	private final int position;

	CollectCancelClickListener(CollectAdapter adapter, View row, HjSaveArticleInfo info, int position) {
		this.adapter = adapter;
		this.row = row;
		this.info = info;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The listener is set before the animation starts, because all rows share one animation
		// object and it keeps only the last listener.
		adapter.animation.setAnimationListener(adapter.new DeleteListener(info, position));
		row.startAnimation(adapter.animation);
	}
}
