/*
 * Runs get() on a new thread, then posts the result through a main-looper Handler, so the callback
 * always runs on the main thread. get() uses 10-second connect and read timeouts, returns null for
 * any non-200 status or exception, and decodes the body as UTF-8.
 */
package com.zendalia.stategy.content.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * One GET request off the main thread. The body, or null on any failure, goes to the callback on
 * the main thread.
 */
public class HttpTask {
	private final String url;
	private final HttpCallback callback;

	public HttpTask(Context context, String url, HttpCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	public void request() {
		// The Handler is created before the thread starts and is bound to the main looper, so
		// request may be called from any thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {

			@Override
			public void run() {
				final String body = get();
				handler.post(new Runnable() {

					@Override
					public void run() {
						callback.callback(body);
					}
				});
			}
		}).start();
	}

	private String get() {
		try {
			// toASCIIString percent-encodes non-ASCII text such as Chinese tags as UTF-8.
			HttpURLConnection conn = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any status but 200 yields null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
