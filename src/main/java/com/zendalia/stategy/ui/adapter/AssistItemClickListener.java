/*
 * Always sends position 0 and key "0", so ReplacFragmentActivity takes its home-item branch and
 * picks the fragment by the item's type; the adapter's activity starts it with a fade.
 */
package com.zendalia.stategy.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zendalia.stategy.mode.HomepagInfo.HjItemInfo;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;

/**
 * Opens a home item in ReplacFragmentActivity, stored under the key of its "postion".
 */
class AssistItemClickListener implements View.OnClickListener {
	private final AssistAdapter adapter;
	private final HjItemInfo info;

	AssistItemClickListener(AssistAdapter adapter, HjItemInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Activity activity = adapter.activity;
		Intent intent = new Intent(activity, ReplacFragmentActivity.class);
		intent.putExtra("postion", 0);
		// The key must equal "" + postion, here "0", for the receiver to find the item.
		intent.putExtra("0", info);
		activity.startActivity(intent);
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
