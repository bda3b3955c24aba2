/*
 * Image screen: it parses the JSON from UrlConfig.imageListUrl into an ImgListBean with Gson and
 * lists its list field through ImageListAdapter.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zendalia.stategy.common.UrlConfig;
import com.zendalia.stategy.mode.ImgListBean;
import com.zendalia.stategy.ui.adapter.ImageListAdapter;

/**
 * The server's images, each with its title.
 */
public class ImageListFragment extends AbsNetFragment {
    private ListView listView;

    @Override
    protected Object parseResponse(String response) {
        return new Gson().fromJson(response, ImgListBean.class);
    }

    @Override
    protected void bindData(Object data) {
        // Only the list field of the parsed bean is used; the cast holds because parseResponse
        // returns an ImgListBean.
        listView.setAdapter(new ImageListAdapter(getActivity(), ((ImgListBean) data).list));
    }

    @Override
    protected String buildUrl() {
        return UrlConfig.imageListUrl;
    }

    @Override
    protected View createContentView() {
        // Created before any data arrives; bindData later sets the adapter on this same view.
        listView = new ListView(getActivity());
        return listView;
    }
}
