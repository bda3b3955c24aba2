/*
 * Builds the saved-article screen in code: a list over every article from ArticleSaveDao and a
 * centred empty message, stacked in one FrameLayout. The adapter also receives this fragment.
 * showEmptyView is public, so code outside can switch to the message once the list runs out.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendalia.stategy.database.ArticleSaveDao;
import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.ui.adapter.CollectAdapter;

import java.util.ArrayList;

/**
 * 我的收藏: the saved articles, or the empty view when there are none.
 */
public class CollectFragment extends BaseFragment {
    private ListView listView;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        listView = new ListView(getActivity());
        emptyView = new TextView(getActivity());
        emptyView.setText("还没有收藏的文章");
        emptyView.setGravity(Gravity.CENTER);
        // Hidden at first; the list and the message are never shown together.
        emptyView.setVisibility(View.GONE);
        root.addView(listView);
        root.addView(emptyView);
        // Read once when the view is created; a recreated view reads the store again.
        ArrayList<HjSaveArticleInfo> items = ArticleSaveDao.getInstance(getActivity()).getAllArticles();
        listView.setAdapter(new CollectAdapter(getActivity(), items, this));
        // An empty store shows the message straight away; the adapter is still set on the hidden
        // list.
        if (items.isEmpty()) {
            showEmptyView();
        }
        return root;
    }

    public void showEmptyView() {
        // Hides the list and shows the message; nothing here shows the list again.
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
