/*
 * Stand-in for xUtils 2's HttpUtils, which no registry serves: only the download that the app
 * calls, over HttpURLConnection, with real progress.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
	private final String userAgent;
	private ExecutorService executor = Executors.newFixedThreadPool(3);

	public HttpUtils(String userAgent) {
		this.userAgent = userAgent;
	}

	public void configRequestThreadPoolSize(int size) {
		// Replaces only this instance's executor, for later downloads; xUtils sets the size of one
		// pool shared by all HttpUtils.
		executor = Executors.newFixedThreadPool(size);
	}

	/**
	 * Downloads url into target off the main thread; the callback runs on the main thread.
	 * autoResume and autoRename are taken and not used: the file is always written anew.
	 */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		HttpHandler<File> handler = new HttpHandler<File>(url, new File(target), userAgent, callBack);
		executor.execute(handler);
		return handler;
	}
}
