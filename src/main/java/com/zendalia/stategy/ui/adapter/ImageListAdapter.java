/*
 * Shows a list of image entries, each with a title and an image loaded through ImageLoader with
 * imageOptions. getView inflates a row only when no recycled row is passed in and stores a holder
 * in its tag. A recycled row reuses the holder from its tag.
 */
package com.zendalia.stategy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.zendalia.stategy.common.ImageLoaderOptions;
import com.zendalia.stategy.mode.ImgListBean.ImgItme;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This initial list is replaced by the constructor argument.
	 */
	private ArrayList<ImgItme> items = new ArrayList<ImgItme>();

	public ImageListAdapter(Context context, ArrayList<ImgItme> items) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImgItme itme = items.get(position);
		ImageListHolder listHolder = null;
		// For a null entry the row is not bound, and convertView is returned as it was passed in.
		if (itme != null) {
			if (convertView == null) {
				convertView = View
						.inflate(context, R.layout.imgitme_layout, null);

				listHolder = new ImageListHolder();
				listHolder.icon = (ImageView) convertView
						.findViewById(R.id.img_icon);
				listHolder.title = (TextView) convertView
						.findViewById(R.id.img_title);

				convertView.setTag(listHolder);

			} else {
				listHolder = (ImageListHolder) convertView.getTag();
			}
			String title = itme.getTitle();
			// A null title or image url is skipped rather than set.
			if (title != null) {
				listHolder.title.setText(title);
			}
			String icon = itme.getImage_url();
			if (icon != null) {
				// Load errors are only printed, and the row keeps its title.
				try {
					ImageLoader.getInstance().displayImage(icon,
							listHolder.icon, ImageLoaderOptions.imageOptions);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}
		return convertView;
	}

	static class ImageListHolder {

		TextView title;
		ImageView icon;
	}

}
