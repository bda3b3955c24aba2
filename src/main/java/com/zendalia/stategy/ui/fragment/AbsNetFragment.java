/*
 * Base for fragments whose content comes from the server. onCreateView wraps each screen in a new
 * StatePagerLoader built with this fragment. Subclasses supply the request URL, the parsing of the
 * response, the binding of the parsed data and the content view through the abstract hooks.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen whose content comes from the server: its view is a StatePagerLoader that shows loading,
 * then the content, the empty view or the error view.
 */
public abstract class AbsNetFragment extends BaseFragment {
    /**
     * When true, onCreateView restores the success state instead of requesting, and loadData does
     * nothing.
     */
    boolean loaded;
    private StatePagerLoader layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = new StatePagerLoader(this, getActivity());
        if (loaded) {
            // A recreated view shows the content that was loaded before.
            layout.state = StatePagerLayout.State.STATE_SUCCESS;
            layout.updateViews();
        } else if (getUserVisibleHint()) {
            layout.load();
        }
        return layout;
    }

    /** Loads unless loaded already. */
    public void loadData() {
        // layout is null before onCreateView, so a call then is ignored; the load happens when the
        // view is created if the page is visible.
        if (!loaded && layout != null) {
            layout.load();
        }
    }

    /**
     * Unlike loadData, this loads again even when already loaded; it needs the view to exist.
     */
    protected void requestData() {
        layout.load();
    }

    protected void setEmpty(boolean isEmpty) {
        layout.setEmpty(isEmpty);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    protected abstract Object parseResponse(String response);

    protected abstract void bindData(Object data);

    protected abstract String buildUrl();

    protected abstract View createContentView();
}
