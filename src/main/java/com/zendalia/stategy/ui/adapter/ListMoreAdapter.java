/*
 * BaseAdapter over a fixed list of ListMoreInfo: each row reuses list_item with its icon hidden,
 * and shows the title and the creation date as yyyy-MM-dd.
 */
package com.zendalia.stategy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.zendalia.stategy.common.DateUtils;
import com.zendalia.stategy.mode.ListMoreInfo;

import java.util.ArrayList;

/**
 * Rows of the more-strategies list: title and time.
 */
public class ListMoreAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<ListMoreInfo> items;

	public ListMoreAdapter(Context context, ArrayList<ListMoreInfo> items) {
		this.context = context;
		this.items = items;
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
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Hiding the icon only at inflation is enough, because a recycled convertView was inflated
		// here before.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item, null);
			convertView.findViewById(R.id.iv_home_list_info_icon).setVisibility(View.GONE);
		}
		// ctime is in seconds and DateUtils scales it, so 86400 shows as 1970-01-02 in a UTC time
		// zone.
		ListMoreInfo info = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_home_list_info_title)).setText(info.getTitle());
		((TextView) convertView.findViewById(R.id.tv_home_list_info_content)).setText(
				DateUtils.formatDate(info.getCtime(), "yyyy-MM-dd"));
		return convertView;
	}
}
