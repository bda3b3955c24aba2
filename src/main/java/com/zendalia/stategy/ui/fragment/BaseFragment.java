/*
 * Root fragment that sets up the title bar in onActivityCreated, unless a subclass returns false
 * from hasTitleBar.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only after the activity is created, so the title bar's views can be found.
        if (hasTitleBar()) {
            initTitleBar();
        }
    }

    protected boolean hasTitleBar() {
        return true;
    }

    /** Sets up the activity's title bar once the activity exists. */
    protected void initTitleBar() {
    }
}
