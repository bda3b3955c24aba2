/*
 * Lists saved articles, each row with a title, its creation time, a cancel control and a clickable
 * body. Clicks go to CollectCancelClickListener, which receives this adapter, the row view, the
 * article and its position, and to CollectItemClickListener. DeleteListener runs when a removal
 * animation ends: it deletes the article from ArticleSaveDao, drops it from the list, refreshes
 * the list, and tells CollectFragment to show its empty view once nothing is left. The adapter
 * keeps the caller's list reference, so removals show up in that list too.
 */
package com.zendalia.stategy.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.zendalia.stategy.common.DateUtils;
import com.zendalia.stategy.database.ArticleSaveDao;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.ui.fragment.CollectFragment;

import java.util.ArrayList;

public  class CollectAdapter extends BaseAdapter{
	private ArrayList<HjSaveArticleInfo> items;
	/**
	 * A single slide, built once in the constructor and shared by all rows.
	 */
	TranslateAnimation animation;
	Activity activity;
	private CollectFragment fragment;
	
	
	public CollectAdapter(Activity activity,ArrayList<HjSaveArticleInfo> items,CollectFragment fragment){
		this.activity = activity;
		this.items = items;
		this.fragment = fragment;
		initAnimation();
	}
	
	private void initAnimation() {
		// Moves the view from its own position by its full width to the left (-1 relative to
		// self), with no vertical movement, over 500 ms.
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(500);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; the holder fields and both listeners are all set again below,
		// so nothing from the previous article remains.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.fragment_collect_item, null);
		}
		CollectHolder holder = CollectHolder.getHolder(convertView);
		HjSaveArticleInfo info = items.get(position);
		holder.title.setText(info.getArticleName());
		// Formats the article's ctime with the pattern yyyy-MM-dd HH:mm via DateUtils.
		String time = DateUtils.formatDate(
				info.getCtime(),
				"yyyy-MM-dd HH:mm");
		info.setFrom("103");
		holder.time.setText(time);
		holder.cancel.setOnClickListener(new CollectCancelClickListener(this, convertView, info, position));
		holder.layout.setOnClickListener(new CollectItemClickListener(this, info));
		
		return convertView;
	}

	static class CollectHolder {
		TextView title;
		TextView time;
		TextView cancel;
		LinearLayout layout;
		
		public CollectHolder(View view){
			layout = (LinearLayout) view.findViewById(R.id.ll_collect_layout);
			title = (TextView) view.findViewById(R.id.tv_collect_title);
			time = (TextView) view.findViewById(R.id.tv_collect_time);
			cancel = (TextView) view.findViewById(R.id.tv_collect_cancel);
		}
		
		public static CollectHolder getHolder(View view){
			CollectHolder holder = (CollectHolder) view.getTag();
			if(holder == null){
				holder = new CollectHolder(view);
				view.setTag(holder);
			}
			
			return holder;
		}
	}
	
	/**
	 * Holds the article and its list index as they were when the listener was created.
	 */
	class DeleteListener implements Animation.AnimationListener{
		private int position;
		private HjSaveArticleInfo info;

		public DeleteListener(HjSaveArticleInfo info,int position){
			this.position = position;
			this.info = info;
		}
		@Override
		public void onAnimationStart(Animation animation) {
			
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Deletes the article from storage by id before removing the row, so both the database
			// and the list lose the entry.
			ArticleSaveDao.getInstance(MyApplication.getAppContext()).deleteArticle(info.getId());
			items.remove(position);
			ArticleSaveDao.getInstance(activity).getAllArticles();
			notifyDataSetChanged();
			// Once the last article is gone, the fragment swaps in its empty view.
			if(items.size() == 0){
				fragment.showEmptyView();
			}
		}
	}
	
	
}
