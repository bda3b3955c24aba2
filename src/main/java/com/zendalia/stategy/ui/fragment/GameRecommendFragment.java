/*
 * Recommended games screen: it loads UrlConfig.gameListUrl, parses the body with Gson as a JSON
 * array of GameInfoBean, and shows it in a ListView through GameRecommendAdapter.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendalia.stategy.common.UrlConfig;
import com.zendalia.stategy.mode.GameInfoBean;
import com.zendalia.stategy.ui.adapter.GameRecommendAdapter;

import java.util.ArrayList;

/**
 * The recommended games, two a row.
 */
public class GameRecommendFragment extends AbsNetFragment {
    private ListView listView;

    @Override
    protected Object parseResponse(String response) {
        // The TypeToken keeps the element type ArrayList<GameInfoBean>, which a plain class
        // literal would lose to erasure.
        return new Gson().fromJson(response, new TypeToken<ArrayList<GameInfoBean>>() {
        }.getType());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bindData(Object data) {
        // The rows of an earlier adapter must not be shown again.
        GameRecommendAdapter.viewCache.clear();
        // The unchecked cast matches what parseResponse returns.
        listView.setAdapter(new GameRecommendAdapter(getActivity(), (ArrayList<GameInfoBean>) data));
    }

    @Override
    protected String buildUrl() {
        return UrlConfig.gameListUrl;
    }

    @Override
    protected View createContentView() {
        // The list field is set here, so bindData relies on createContentView having run first.
        listView = new ListView(getActivity());
        return listView;
    }
}
