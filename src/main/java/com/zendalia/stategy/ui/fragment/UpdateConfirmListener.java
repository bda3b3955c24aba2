/*
 * Confirm action of the update dialog: it dismisses the dialog and passes the download URL from
 * the update info to AppUpdater.update with the application context.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;

import com.zendalia.stategy.content.updata.AppUpdater;
import com.zendalia.stategy.content.updata.HjAppUpdateInfo;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.ui.view.dialog.UpdataDialog;

/**
 * Closes the update dialog and downloads the new version.
 */
class UpdateConfirmListener implements View.OnClickListener {
    private final HjAppUpdateInfo info;
    private final UpdataDialog dialog;

    /**
     * The fragment argument is not kept; only the info and the dialog are.
     */
    UpdateConfirmListener(MeFragment fragment, HjAppUpdateInfo info, UpdataDialog dialog) {
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The URL is read from info.getList() at click time, not when the listener is built.
        AppUpdater.update(MyApplication.getContext(), info.getList().getDownload_url());
    }
}
