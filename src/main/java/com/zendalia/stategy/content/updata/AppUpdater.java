/*
 * Downloads an update apk with xUtils into update.apk in the external files directory and hands it
 * to the installer on success. On failure it deletes the partial file and shows a connection
 * toast. isUpdating is raised before the download starts and lowered in both callbacks.
 */
package com.zendalia.stategy.content.updata;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zendalia.stategy.common.ToastUtil;
import com.zendalia.stategy.content.DownloadHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * Downloads the new version's apk and installs it. isUpdating is true meanwhile.
 */
public class AppUpdater {
	public static boolean isUpdating = false;

	public static void update(final Context context, String url) {
		isUpdating = true;
		final DownloadHelper helper = new DownloadHelper(context);
		final File file = helper.getDownloadFile("update");
		// With no resume and no renaming, each update starts fresh at the same path.
		new HttpUtils("Android").download(url, file.getAbsolutePath(), false, false, new RequestCallBack<File>() {

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				isUpdating = false;
				helper.installApk(responseInfo.result, context);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				isUpdating = false;
				file.delete();
				ToastUtil.showConnectException(context);
			}
		});
	}

	public static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package always exists, so this case is treated as impossible.
			throw new IllegalStateException(e);
		}
	}
}
