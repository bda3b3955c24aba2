/*
 * Reports a game download to the server: fills downloadStatUrl with the encoded name and package
 * name and sends the request through HttpTask.
 */
package com.zendalia.stategy.content.stat.download;

import android.content.Context;
import android.net.Uri;

import com.zendalia.stategy.common.UrlConfig;
import com.zendalia.stategy.content.net.HttpCallback;
import com.zendalia.stategy.content.net.HttpTask;

/**
 * Tells the server that a game's download started.
 */
public class DownloadStatProcessor {
	private final Context context;
	private final String name;
	private final String packageName;

	public DownloadStatProcessor(Context context, String name, String packageName) {
		this.context = context;
		this.name = name;
		this.packageName = packageName;
	}

	public void process() {
		// Uri.encode escapes spaces and non-ASCII text, so "A B" becomes "A%20B" inside the query.
		String url = String.format(UrlConfig.downloadStatUrl, Uri.encode(name), Uri.encode(packageName));
		new HttpTask(context, url, new HttpCallback() {

			// The response, and any failure, are ignored.
			@Override
			public void callback(String response) {
			}
		}).request();
	}
}
