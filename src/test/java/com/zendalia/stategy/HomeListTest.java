package com.zendalia.stategy;

import static com.zendalia.stategy.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.mode.HomepagInfo.HjItemInfo;
import com.zendalia.stategy.ui.activity.MainActivity;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home grid, list pages with tabs, article lists and their states. */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {

	/**
	 * Runs once per class; startServer returns at once when something already listens on the port,
	 * so a server started by another test class is reused.
	 */
	@BeforeClass
	public static void server() throws Exception {
		startServer();
	}

	/**
	 * Reads titles from the adapter, not from the drawn children, so rows scrolled off screen
	 * count too. Null items are skipped, and every other item is cast to HjItemInfo, so this only
	 * suits adapters of those.
	 */
	static List<String> items(android.widget.AdapterView<?> view) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			Object item = view.getAdapter().getItem(i);
			if (item != null) {
				titles.add(((HjItemInfo) item).title);
			}
		}
		return titles;
	}

	/** Taps the home item of that title and starts what it opens. */
	static Activity openHomeItem(String title) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = find(main.findViewById(R.id.fl_content), GridView.class);
		// The grid fills after its data arrives, so nothing is checked until at least one cell is
		// laid out.
		waitFor(() -> grid.getChildCount() > 0);
		// Every caller also checks the five home titles and their order.
		assertEquals(Arrays.asList("新手攻略", "职业介绍", "更多攻略", "精美图片", "活动专区"), items(grid));
		// Only laid-out cells can be clicked, hence getChildCount, and the tap goes to the cell's
		// image view. If no title matches, nothing is started and next(main) fails because it gets
		// no intent.
		for (int i = 0; i < grid.getChildCount(); i++) {
			HjItemInfo info = (HjItemInfo) grid.getAdapter().getItem(i);
			if (info != null && info.title.equals(title)) {
				grid.getChildAt(i).findViewById(R.id.iv_gridview_item).performClick();
			}
		}
		return next(main);
	}

	@Test
	public void aFillerCellGivenAnItemsViewShowsNoItem() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = find(main.findViewById(R.id.fl_content), GridView.class);
		waitFor(() -> grid.getChildCount() > 0);
		// Position 3 is a real item. Its view is kept and, once its image has loaded, handed back
		// as convertView for position 7, past the five titles. The recycled view must lose both
		// the drawable and the click listener, so a filler cell shows nothing and does nothing.
		android.view.View item = grid.getAdapter().getView(3, null, grid);
		waitFor(() -> ((ImageView) item.findViewById(R.id.iv_gridview_item)).getDrawable() != null);
		ImageView filler = (ImageView) grid.getAdapter().getView(7, item, grid).findViewById(R.id.iv_gridview_item);
		assertNull(filler.getDrawable());
		assertFalse(filler.hasOnClickListeners());
	}

	/**
	 * Puts the last row on screen before a pull-up drag; the wait covers the layout pass that
	 * setSelection needs.
	 */
	static void toEnd(ListView list) throws Exception {
		list.setSelection(list.getCount() - 1);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
	}

	/**
	 * Takes the pager child by index and unwraps its PullToRefreshListView to the inner ListView.
	 * ViewPager keeps one page on each side by default, so pages 0 and 1 both exist before the
	 * second tab is chosen.
	 */
	static ListView list(Activity activity, int page) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_list_content);
		return find(pager.getChildAt(page), PullToRefreshListView.class).getRefreshableView();
	}

	@Test
	public void homeItemOpensItsListPageWithATabPerTag() throws Exception {
		Activity page = openHomeItem("新手攻略");
		List<String> texts = texts(page.getWindow().getDecorView());
		// The page title and the two tag names, one tab per tag, must be among the shown texts.
		assertTrue(texts.containsAll(Arrays.asList("新手攻略", "攻略", "资讯")));
		ListView first = list(page, 0), second = list(page, 1);
		waitFor(() -> items(first).size() == 10);
		// The expected date is formatted from a fixed epoch time in the JVM's default time zone,
		// so it matches only if the app formats row dates the same way.
		assertTrue(texts(first).contains("更新时间： " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(1399913600000L)));
		// The second tab has loaded nothing yet; its list is fetched on the tab click below.
		assertEquals(0, items(second).size());

		((android.view.ViewGroup) page.findViewById(R.id.pt_lv_list_info)).getChildAt(1).performClick();
		waitFor(() -> items(second).size() == 2);
		assertEquals("版本资讯第1篇", items(second).get(0));

		page.findViewById(R.id.btn_title_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void pullUpAppendsPagesUntilNoMoreAndPullDownReloads() throws Exception {
		Activity page = openHomeItem("新手攻略");
		ListView list = list(page, 0);
		PullToRefreshListView refresh = (PullToRefreshListView) list.getParent();
		waitFor(() -> items(list).size() == 10);
		toEnd(list);
		// A pull-up at the end appends the next page: 10 rows plus 2 gives 12, with the twelfth
		// title last.
		pull(refresh, false);
		waitFor(() -> items(list).size() == 12);
		assertEquals("新手攻略第12篇", items(list).get(11));

		// no more: the pull-up only closes, a second later
		toEnd(list);
		pull(refresh, false);
		// The loading label must appear even though this pull-up adds nothing.
		waitFor(() -> texts(refresh).contains("正在加载..."));
		// The wait is counted in wall-clock time, 1.5 s, while waitFor keeps idling the main
		// looper, leaving room for the one-second close.
		long oneSecond = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > oneSecond);
		assertFalse(texts(refresh).contains("正在加载..."));
		assertEquals(12, items(list).size());

		// The pull-down starts with row 1 first visible. It replaces the rows with the first page
		// of 10 and turns the footer back on.
		list.setSelection(1);
		waitFor(() -> list.getFirstVisiblePosition() == 1);
		pull(refresh, true);
		waitFor(() -> items(list).size() == 10);
		assertTrue(refresh.isFooterEnabled());

		// a later page that comes back empty keeps the rows
		post("outage", "{\"path\": \"/articles\", \"count\": 1, \"empty\": true}");
		toEnd(list);
		pull(refresh, false);
		// An empty later page turns the footer off but leaves the list shown with its 10 rows.
		waitFor(() -> !refresh.isFooterEnabled());
		assertTrue(list.isShown());
		assertEquals(10, items(list).size());
	}

	@Test
	public void noAnswerShowsTheErrorViewAndRetryLoads() throws Exception {
		// The outage is set before the screen opens, so the first load of /articles gets no
		// answer.
		post("outage", "{\"path\": \"/articles\", \"count\": 1}");
		Activity page = openHomeItem("职业介绍");
		// The list stays hidden and the retry button appears; clicking the retry button loads the
		// 8 articles.
		assertFalse(page.findViewById(R.id.pt_lv_list_info).isShown());
		waitFor(() -> page.findViewById(R.id.btn_contentpager).isShown());
		page.findViewById(R.id.btn_contentpager).performClick();
		ListView list = list(page, 0);
		waitFor(() -> items(list).size() == 8);

		// Clicking row 1 opens the detail screen with an HjSaveArticleInfo extra named info, which
		// carries the article id and this list's from code 101.
		shadowOf(list).performItemClick(1);
		Activity detail = next(page);
		HjSaveArticleInfo info = (HjSaveArticleInfo) detail.getIntent().getSerializableExtra("info");
		assertEquals("a15", info.getId());
		assertEquals("101", info.getFrom());
	}

	@Test
	public void anEmptyListShowsTheEmptyView() throws Exception {
		// This home item's list comes back with no articles, so only the empty view is expected.
		Activity page = openHomeItem("活动专区");
		waitFor(() -> page.findViewById(R.id.btn_contentpager_empty).isShown());
	}
}
