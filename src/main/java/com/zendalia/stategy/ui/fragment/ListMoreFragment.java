/*
 * Shows the paged, pull-to-refresh list of more guides, fetching 20 rows per page from the article
 * page URL. The state layout calls buildUrl, and parseResponse decodes the body into a
 * ListMoreFragmentBean. bindData then merges its list into items through fillList, which clears
 * first when page is 1. A title bar with a back button is requested through hasTitleBar and built
 * in initTitleBar. Tapping a row copies it into an HjSaveArticleInfo and starts DetailActivity
 * with it.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.google.gson.Gson;
import com.zendalia.stategy.common.CommonUtils;
import com.zendalia.stategy.common.ToastUtil;
import com.zendalia.stategy.common.UrlConfig;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.mode.ListMoreFragmentBean;
import com.zendalia.stategy.mode.ListMoreInfo;
import com.zendalia.stategy.ui.activity.DetailActivity;
import com.zendalia.stategy.ui.adapter.ListMoreAdapter;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshListView;
import com.zendalia.stategy.ui.view.hodler.TitleBar;

import java.util.ArrayList;

/**
 * 天龙八部更多攻略
 * 
 */
public class ListMoreFragment extends AbsNetFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    private PullToRefreshListView listView;
    private ListMoreAdapter adapter;
    /**
     * This list is shared with ListMoreAdapter, so changing it and then notifying the adapter
     * updates the rows.
     */
    private ArrayList<ListMoreInfo> items;
    /**
     * One-based page number; it is incremented on pull-up and reset to 1 on pull-down.
     */
    private int page = 1;

    @Override
    protected Object parseResponse(String response) {
        return parseList(response);
    }

    @Override
    protected void bindData(Object data) {
        fillList((ListMoreFragmentBean) data);
    }

    @Override
    protected View createContentView() {
        View rootView = View.inflate(MyApplication.getContext(), R.layout.list_more_fragment_layout, null);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_list_more_fragment);

        // items and adapter are created only once, so if the content view is built again, the same
        // rows and adapter are reattached to the new list view.
        if (items == null) {
            items = new ArrayList<ListMoreInfo>();
        }
        if (adapter == null) {
            adapter = new ListMoreAdapter(MyApplication.getContext(), items);
        }

        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);

        return rootView;
    }

    @Override
    protected void initTitleBar() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final TitleBar titleBar = new TitleBar(activity);
            titleBar.setTitle("天龙八部3D" + CommonUtils.getString(R.string.listmore_title));
            // Back stops the title bar's animation, then finishes the activity with a fade.
            titleBar.setBackBtnEnable(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    titleBar.stopCorverAnimation();
                    activity.finish();
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }
    }

    @Override
    protected String buildUrl() {
        // The page size is fixed at 20 here; for example, page 2 asks for the second block of 20.
        return String.format(UrlConfig.articlePageListUrl, page, 20);
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    protected ListMoreFragmentBean parseList(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, ListMoreFragmentBean.class);
    }

    protected void fillList(ListMoreFragmentBean listInfo) {
        if (listInfo != null) {
            ArrayList<ListMoreInfo> list = listInfo.getList();
            // A has_more of 0 or below disables the footer, so pull-up then shows the no-more
            // toast instead of requesting.
            if (listInfo.getHas_more() <= 0) {
                listView.setFooterEnabled(false);
            }
            // Page 1 is a fresh load or a pull-down refresh, so the old rows are removed first.
            if (page == 1) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
            if (list != null && !list.isEmpty()) {
                items.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                // The empty state shows only when no rows are left.
                if (items.isEmpty()) {
                    setEmpty(true);
                }
            }
            // Ends the pull gesture whether or not rows arrived.
            listView.onRefreshComplete();
        } else {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is one above the items index, so position 1 selects items.get(0).
        ListMoreInfo item = items.get(position - 1);
        // Copies the title, detail id and creation time into the object sent as the "info" extra.
        HjSaveArticleInfo saveArticleInfo = new HjSaveArticleInfo();
        saveArticleInfo.setArticleName(item.getTitle());
        saveArticleInfo.setId(item.getDetail_id());
        saveArticleInfo.setCtime(item.getCtime());
        saveArticleInfo.setFrom("105");

        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, DetailActivity.class);
            intent.putExtra("info", saveArticleInfo);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) { // 上拉加载
            // An enabled footer means more pages remain.
            if (refreshView.isFooterEnabled()) {
                page++;
                requestData();
            } else {
                // With no more pages, the user is told so and the footer indicator closes at once.
                ToastUtil.showToast(MyApplication.getContext(), "没有更多数据了!");
                listView.onRefreshComplete();
            }
        } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) { // 下拉刷新
            if (refreshView.isHeaderEnabled()) {
                // Resets paging and re-enables the footer before reloading.
                page = 1;
                listView.setFooterEnabled(true);
                requestData();
            } else {
                listView.onRefreshComplete();
            }
        }
    }

}
