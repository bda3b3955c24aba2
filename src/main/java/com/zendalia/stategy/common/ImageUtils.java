/*
 * Shows a URL's image in a view through the ImageLoader singleton, which MyApplication initializes
 * at startup.
 */
package com.zendalia.stategy.common;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageUtils {

	public static void loadImage(String url, ImageView view) {
		ImageLoader.getInstance().displayImage(url, view, ImageLoaderOptions.imageOptions);
	}
}
