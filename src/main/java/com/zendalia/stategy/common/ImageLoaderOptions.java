/*
 * Two Universal Image Loader option sets built the same way: default_icon while loading and on
 * failure, with memory and disk caching.
 */
package com.zendalia.stategy.common;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderOptions {
	public static final DisplayImageOptions iconOptions = build();
	public static final DisplayImageOptions imageOptions = build();

	private static DisplayImageOptions build() {
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon).cacheInMemory(true).cacheOnDisk(true).build();
	}
}
