/*
 * Shows one paged, pull-to-refresh list of article items for a tag and type id taken from the
 * fragment arguments. The state layout fetches the URL from buildUrl and passes the body to
 * parseResponse, which Gson-decodes it into a ListInfo. A non-null result goes to bindData, which
 * merges it into items through fillList. Pulling up advances page and requests the next batch,
 * while pulling down resets page to 1 so the next fillList clears the old rows first. Tapping a
 * row opens the detail screen for that item.
 */
package com.zendalia.stategy.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.google.gson.Gson;
import com.zendalia.stategy.common.CommonUtils;
import com.zendalia.stategy.common.ImageUtils;
import com.zendalia.stategy.common.TimeUtils;
import com.zendalia.stategy.common.UiUtils;
import com.zendalia.stategy.common.UrlConfig;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.HomepagInfo;
import com.zendalia.stategy.mode.ListInfo;
import com.zendalia.stategy.ui.activity.DetailActivity;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 天龙八部列表基类页面,例如攻略,资讯
 * 
 */
public class ListInfoFragment extends AbsNetFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Rows requested per page; this is the fourth argument of the list URL.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Backing list for ItemAdapter; fillList appends to it and onItemClick reads from it.
     */
    ArrayList<HomepagInfo.HjItemInfo> items = new ArrayList<HomepagInfo.HjItemInfo>();

    PullToRefreshListView listView;

    private ItemAdapter adapter;

    private String tag;

    private String apkTypeId;

    /**
     * One-based page number sent in the URL; onRefresh increments or resets it, and fillList
     * clears items when it is 1.
     */
    private int page = 1;

    /**
     * True when the last response had has_more above zero; when false the footer is turned off, so
     * later pull-up gestures skip the request.
     */
    private boolean hasMore;

    /**
     * Layout style from the last response, -1 until the first one arrives; getView fills the title
     * and time only for style 2.
     */
    private int listStyle = -1;

    @Override
    protected Object parseResponse(String response) {
        return parseList(response);
    }

    @Override
    protected void bindData(Object data) {
        fillList((ListInfo) data);
    }

    @Override
    protected String buildUrl() {
        // The arguments fill the format in order: type id, tag, page, page size. For example, the
        // third page sends page 3 and size 10.
        return String.format(UrlConfig.articleListUrl, apkTypeId, tag, page, PAGE_SIZE);
    }

    @Override
    protected View createContentView() {
        // The arguments are read here, so "tag" and "apk_type_id" must be set before the content
        // view is built.
        tag = getArguments().getString("tag");
        apkTypeId = getArguments().getString("apk_type_id");
        listView = new PullToRefreshListView(MyApplication.getContext());
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        adapter = new ItemAdapter();
        // BOTH enables pull-down refresh and pull-up loading; onRefresh tells them apart by the
        // current mode.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(adapter);

        /**
         * 为列表设置通用的分隔线
         */
        ListView contentView = listView.getRefreshableView();
        contentView.setDivider(UiUtils.getDrawable(R.color.lucency));
        contentView.setDividerHeight(UiUtils.dip2px(5));
        return listView;
    }

    /**
     * Gson exceptions propagate to the caller. When parseResponse is called from
     * StatePagerLoader.parseData, such an exception is caught there and the null result shows the
     * error view.
     */
    protected ListInfo parseList(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, ListInfo.class);
    }

    protected void fillList(ListInfo listInfo) {
        if (listInfo != null) {
            // For example, has_more 0 gives false and disables the footer; only a pull-down
            // refresh turns it back on.
            hasMore = (listInfo.has_more > 0);
            if (!hasMore) {
                listView.setFooterEnabled(false);
            }
            listStyle = listInfo.list_style;
            ArrayList<HomepagInfo.HjItemInfo> list = listInfo.list;
            // Page 1 means a fresh load or a pull-down refresh, so the old rows are dropped before
            // the new ones are added.
            if (page == 1) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
            if (list != null && list.size() != 0) {
                items.addAll(list);
                adapter.notifyDataSetChanged();
                // Each branch of fillList ends the pull gesture, whether or not rows arrived.
                listView.onRefreshComplete();
            } else {
                // A missing or empty list switches the layout to its empty state when no rows are
                // left.
                if (items.isEmpty()) {
                    setEmpty(true);
                }
                listView.onRefreshComplete();
            }
        } else {
            listView.onRefreshComplete();
        }
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are just the row positions.
            return position;
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public HomepagInfo.HjItemInfo getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ItemHolder caches the three child views injected by annotation, so recycled rows
            // skip the lookups.
            ItemHolder holder = null;
            if (convertView == null) {
                convertView = UiUtils.inflate(R.layout.list_item);
                holder = new ItemHolder();
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            HomepagInfo.HjItemInfo item = getItemAt(position);
            // A failed image load is logged and the row still gets its text.
            try {
                ImageUtils.loadImage(item.image_url, holder.icon);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (listStyle == 2) {
                holder.title.setText(item.title);
                // ctime is in seconds and is scaled to milliseconds before formatting; for
                // example, 1000 becomes 1000000 ms, shown as year-month-day.
                holder.content.setText("更新时间： " + TimeUtils.formatTime(item.ctime * 1000L, "yyyy-MM-dd"));
            }

            return convertView;
        }

        class ItemHolder {
            @ViewInject(R.id.iv_home_list_info_icon)
            ImageView icon;

            @ViewInject(R.id.tv_home_list_info_title)
            TextView title;

            @ViewInject(R.id.tv_home_list_info_content)
            TextView content;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The list position is one higher than the items index, so the first data row,
            // position 1, opens items.get(0).
            DetailActivity.start(activity, items.get(position - 1), "101");
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) { // 上拉加载
            if (refreshView.isFooterEnabled()) {
                // Loads the next page; fillList appends it because page is no longer 1.
                page++;
                requestData();
            } else {
                // With no more pages nothing is fetched, and the footer indicator is closed after
                // 1000 ms.
                CommonUtils.runDelayed(new Runnable() {

                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }

        } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) { // 下拉刷新
            if (refreshView.isHeaderEnabled()) {
                // Resets to the first page and re-enables the footer that fillList may have
                // disabled.
                page = 1;
                listView.setFooterEnabled(true);
                requestData();
            } else {
                refreshView.onRefreshComplete();
            }

        }
    }
}
