/*
 * Hosts a tabbed ViewPager of list pages for one HjItemInfo taken from the arguments. onCreateView
 * inflates the layout, injects the annotated tabs and pager, reads the item, and then builds the
 * pager; this order matters because setupPager needs both the views and the item. Selecting a page
 * triggers that page fragment's loadData. Through PageDataCache it also keeps each page's ListInfo
 * in a SparseArray keyed by page index.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.zendalia.stategy.cache.PageDataCache;
import com.zendalia.stategy.common.UiUtils;
import com.zendalia.stategy.mode.HomepagInfo;
import com.zendalia.stategy.mode.ListInfo;
import com.zendalia.stategy.ui.adapter.ListPagerAdapter;
import com.zendalia.stategy.ui.view.PagerTab;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ListPageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, PageDataCache {
    public static final String TAGS_KEY = "tags";
    @ViewInject(R.id.pt_lv_list_info)
    private PagerTab tabs;
    @ViewInject(R.id.vp_list_content)
    private ViewPager pager;

    private ListPagerAdapter pagerAdapter;
    private HomepagInfo.HjItemInfo item;
    /**
     * Maps each page index to the last ListInfo stored through setData, for as long as this
     * fragment lives.
     */
    private SparseArray<ListInfo> infoCache = new SparseArray<ListInfo>();
    private View rootView;

    @Override
    public Object getData(int page) {
        return getInfo(page);
    }

    @Override
    public void setData(int page, Object data) {
        // Callers must pass a ListInfo; any other type fails the cast.
        putInfo(page, (ListInfo) data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = UiUtils.inflate(R.layout.fragment_list_page_layout);
        ViewUtils.inject(this, rootView);
        readArguments();
        setupPager();
        return rootView;
    }

    @Override
    protected void initTitleBar() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final TitleBar titleBar = new TitleBar(activity);
            // Reads item, so it relies on readArguments having already run.
            titleBar.setTitle(item.title);
            titleBar.setBackBtnEnable(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    activity.finish();
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }
    }

    private void setupPager() {
        if (item != null) {
            pagerAdapter = new ListPagerAdapter(item, getFragmentManager());
            pager.setAdapter(pagerAdapter);
            // With null, zero or one tag the tab strip is hidden and the pager's top margin is set
            // to 0.
            if (item.tags == null || item.tags.size() == 1 || item.tags.size() == 0) {
                tabs.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) pager.getLayoutParams()).topMargin = 0;
            } else {
                tabs.setVisibility(View.VISIBLE);
                // This fragment is registered with the tab strip, which is then bound to the
                // pager.
                tabs.setOnPageChangeListener(this);
                tabs.setViewPager(pager);
            }
        }
    }

    private void readArguments() {
        Bundle args = getArguments();
        // The item is stored under the string form of the "postion" int. For example, postion 48
        // reads the serializable under key "48", and a missing int reads key "0".
        item = (HomepagInfo.HjItemInfo) args.getSerializable("" + args.getInt("postion", 0));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int page) {
        ((AbsNetFragment) pagerAdapter.getItem(page)).loadData();
    }

    public void putInfo(int page, ListInfo info) {
        infoCache.put(page, info);
    }

    public ListInfo getInfo(int page) {
        // Returns null for a page that was never stored.
        return infoCache.get(page);
    }
}
