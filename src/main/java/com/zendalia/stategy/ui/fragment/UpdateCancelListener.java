/*
 * Cancel action of the update dialog: it always dismisses, and when isCompel is 1 it also finishes
 * the fragment's activity.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.view.View;

import com.zendalia.stategy.ui.view.dialog.UpdataDialog;

/**
 * Closes the update dialog; a compelled update (1) quits the activity too.
 */
class UpdateCancelListener implements View.OnClickListener {
    private final MeFragment fragment;
    private final int isCompel;
    private final UpdataDialog dialog;

    UpdateCancelListener(MeFragment fragment, int isCompel, UpdataDialog dialog) {
        this.fragment = fragment;
        this.isCompel = isCompel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The activity is read at click time and is null if the fragment is detached; then, or for
        // any isCompel other than 1, only the dialog closes.
        Activity activity = fragment.getActivity();
        if (isCompel == 1 && activity != null) {
            activity.finish();
        }
    }
}
