/*
 * Home screen: it parses the JSON from UrlConfig.homeUrl into a HomepagInfo and shows its items
 * and extra_items in a three-column GridView through AssistAdapter.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.zendalia.stategy.common.UrlConfig;
import com.zendalia.stategy.mode.HomepagInfo;
import com.zendalia.stategy.ui.adapter.AssistAdapter;

/**
 * The home grid: the top items and the extra items, three a row.
 */
public class HomeFragment extends AbsNetFragment {
    private GridView grid;

    @Override
    protected Object parseResponse(String response) {
        return new Gson().fromJson(response, HomepagInfo.class);
    }

    @Override
    protected void bindData(Object data) {
        HomepagInfo info = (HomepagInfo) data;
        // Both lists go to one adapter; how they are combined is up to AssistAdapter.
        grid.setAdapter(new AssistAdapter(getActivity(), info.items, info.extra_items));
    }

    @Override
    protected String buildUrl() {
        return UrlConfig.homeUrl;
    }

    @Override
    protected View createContentView() {
        // grid is created here, so bindData relies on createContentView having run first.
        grid = new GridView(getActivity());
        grid.setNumColumns(3);
        return grid;
    }
}
