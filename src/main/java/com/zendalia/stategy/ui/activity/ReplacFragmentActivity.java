/*
 * Sets up the title bar with a back button that finishes the activity, picks the fragment and
 * title from the "postion" extra, passes all extras on as arguments, and adds the fragment on
 * first creation only.
 */
package com.zendalia.stategy.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.zendalia.stategy.mode.HomepagInfo.HjItemInfo;
import com.zendalia.stategy.ui.fragment.CollectFragment;
import com.zendalia.stategy.ui.fragment.FeedbackFragment;
import com.zendalia.stategy.ui.fragment.GameRecommendFragment;
import com.zendalia.stategy.ui.fragment.ImageListFragment;
import com.zendalia.stategy.ui.fragment.ListMoreFragment;
import com.zendalia.stategy.ui.fragment.ListPageFragment;
import com.zendalia.stategy.ui.view.hodler.TitleBar;

/**
 * A title bar and the one fragment that the int extra "postion" chooses: 48 game recommendations,
 * 49 my collection, 50 feedback; any other, the home item stored under "" + postion, by its type.
 * The extras are the fragment's arguments.
 */
public class ReplacFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame);
		TitleBar titleBar = new TitleBar(this);
		titleBar.setBackBtnEnable(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A missing extra reads as 0, which falls to the home-item branch and expects an
		// HjItemInfo under key "0", as AssistItemClickListener supplies.
		int position = getIntent().getIntExtra("postion", 0);
		Fragment fragment;
		if (position == 48) {
			titleBar.setTitle("游戏推荐");
			fragment = new GameRecommendFragment();
		} else if (position == 49) {
			titleBar.setTitle("我的收藏");
			fragment = new CollectFragment();
		} else if (position == 50) {
			titleBar.setTitle("我的反馈");
			fragment = new FeedbackFragment();
		} else {
			HjItemInfo item = (HjItemInfo) getIntent().getSerializableExtra("" + position);
			titleBar.setTitle(item.title);
			// Every value other than 0 and 1 falls through to ImageListFragment, unknown types
			// included.
			if (item.type == 0) {
				fragment = new ListPageFragment();
			} else if (item.type == 1) {
				fragment = new ListMoreFragment();
			} else {
				fragment = new ImageListFragment();
			}
		}
		// Arguments are set before the transaction. On recreation the new fragment is built but
		// not added, because the manager restores the old one.
		fragment.setArguments(getIntent().getExtras());
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
		}
	}
}
