package com.zendalia.stategy;

import static com.zendalia.stategy.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.zendalia.stategy.mode.HomepagInfo.HjItemInfo;
import com.zendalia.stategy.ui.activity.MainActivity;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshListView;
import com.zendalia.stategy.ui.view.PagerTab;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeListTest {

	@BeforeClass
	public static void server() throws Exception {
		startServer();
	}

	/** Opens the home item of that title from the grid. */
	static Activity openHomeItem(String title) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = find(main.findViewById(R.id.fl_content), GridView.class);
		waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			HjItemInfo info = (HjItemInfo) grid.getAdapter().getItem(i);
			if (info != null && info.title.equals(title)) {
				grid.getChildAt(i).findViewById(R.id.iv_gridview_item).performClick();
			}
		}
		return next(main);
	}

	static ListView list(Activity activity, int page) throws Exception {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_list_content);
		View pageView = pager.getChildAt(page);
		return find(pageView, PullToRefreshListView.class).getRefreshableView();
	}

	static List<String> rows(ListView list) throws Exception {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item != null) {
				titles.add(((HjItemInfo) item).title);
			}
		}
		return titles;
	}

	@Test
	public void homeGridOpensAListPageWithATabPerTag() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = find(main.findViewById(R.id.fl_content), GridView.class);
		waitFor(() -> grid.getAdapter() != null);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			HjItemInfo info = (HjItemInfo) grid.getAdapter().getItem(i);
			if (info != null) {
				titles.add(info.title);
			}
		}
		assertEquals(Arrays.asList("新手攻略", "职业介绍", "更多攻略", "精美图片", "活动专区"), titles);

		Activity page = openHomeItem("新手攻略");
		assertTrue(texts(page.getWindow().getDecorView()).contains("新手攻略"));
		PagerTab tabs = (PagerTab) page.findViewById(R.id.pt_lv_list_info);
		assertEquals(Arrays.asList("攻略", "资讯"), texts(tabs));
		ListView first = list(page, 0);
		waitFor(() -> rows(first).size() == 10);
		System.out.println(texts(page.getWindow().getDecorView()));
		page.findViewById(R.id.btn_title_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void pagesLoadUntilNoMoreAndPullDownReloads() throws Exception {
		Activity page = openHomeItem("新手攻略");
		ListView listView = list(page, 0);
		PullToRefreshListView refresh = (PullToRefreshListView) listView.getParent();
		waitFor(() -> rows(listView).size() == 10);
		listView.setSelection(listView.getCount() - 2);
		waitFor(() -> listView.getLastVisiblePosition() == listView.getCount() - 2);
		pull(refresh, false);
		waitFor(() -> rows(listView).size() == 12);
		System.out.println(rows(listView));
	}
}
