/*
 * When the response arrives, Gson parses the body, and a null body or bad JSON leaves info null. A
 * present item stores its is_compel_update in ConfigPrefs. With notify, handOn clears the
 * fragment's checking state, then reports a connection error, offers the update when the server's
 * version code is higher than the installed one, or shows a fixed toast.
 */
package com.zendalia.stategy.content.updata;

import android.content.Context;

import com.google.gson.Gson;
import com.zendalia.stategy.common.ConfigPrefs;
import com.zendalia.stategy.common.ToastUtil;
import com.zendalia.stategy.common.UrlConfig;
import com.zendalia.stategy.content.net.HttpCallback;
import com.zendalia.stategy.content.net.HttpTask;
import com.zendalia.stategy.ui.fragment.MeFragment;

/**
 * Fetches the update info and stores is_compel_update. With notify, the result goes back to the
 * Me screen of UpdateManager.
 */
public class UpdateProcessor {
	private final Context context;
	private final boolean notify;

	public UpdateProcessor(Context context, boolean notify) {
		this.context = context;
		this.notify = notify;
	}

	public void process() {
		new HttpTask(context, UrlConfig.updateUrl, new HttpCallback() {

			@Override
			public void callback(String response) {
				HjAppUpdateInfo info = null;
				try {
					// Gson returns null for a null string, so a failed request also ends with info
					// null.
					info = new Gson().fromJson(response, HjAppUpdateInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				HjAppUpdateInfo.UpdateItem item = info == null ? null : info.getList();
				if (item != null) {
					ConfigPrefs.putInt("is_compel_update", item.getIs_compel_update());
				}
				if (notify) {
					handOn(info, item);
				}
			}
		}).request();
	}

	private void handOn(HjAppUpdateInfo info, HjAppUpdateInfo.UpdateItem item) {
		MeFragment fragment = UpdateManager.getInstance(context).getFragment();
		fragment.setChecking(false);
		if (item == null) {
			ToastUtil.showConnectException(context);
		} else if (item.getVersion_code() > AppUpdater.packageInfo(context).versionCode) {
			fragment.showUpdateInfo(info, true);
		} else {
			ToastUtil.showToast(context, "已是最新版本");
		}
	}
}
