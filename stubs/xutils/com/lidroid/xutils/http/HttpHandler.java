/*
 * Stand-in for xUtils 2's HttpHandler: one running download, which cancel() stops.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> implements Runnable {
	private final String url;
	private final File target;
	private final String userAgent;
	private final RequestCallBack<T> callBack;
	private final Handler main = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;

	public HttpHandler(String url, File target, String userAgent, RequestCallBack<T> callBack) {
		this.url = url;
		this.target = target;
		this.userAgent = userAgent;
		this.callBack = callBack;
	}

	/**
	 * Unlike xUtils, which reports onCancelled, cancelling here silences every callback not yet
	 * run, a posted onSuccess included.
	 */
	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestProperty("User-Agent", userAgent);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new HttpException(conn.getResponseCode() + " " + conn.getResponseMessage());
			}
			final long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			long current = 0;
			int n;
			while (!cancelled && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				current += n;
				final long now = current;
				// Posts onLoading for every 8 KB read; xUtils throttles progress to the callback's
				// rate.
				post(new Runnable() {
					public void run() {
						callBack.onLoading(total, now, false);
					}
				});
			}
			out.close();
			in.close();
			if (cancelled) {
				// A cancelled download leaves no file, even one opened after cancel().
				target.delete();
				return;
			}
			post(new Runnable() {
				@SuppressWarnings("unchecked")
				public void run() {
					callBack.onSuccess(new ResponseInfo<T>((T) target));
				}
			});
		} catch (final Exception e) {
			post(new Runnable() {
				public void run() {
					callBack.onFailure(e instanceof HttpException ? (HttpException) e : new HttpException(e.toString()),
							e.getMessage());
				}
			});
		}
	}

	/** Runs the callback on the main thread unless the download was cancelled. */
	private void post(final Runnable runnable) {
		main.post(new Runnable() {
			public void run() {
				if (!cancelled) {
					runnable.run();
				}
			}
		});
	}
}
