/*
 * Covers the more-strategies list and the image list, both opened from home items through
 * HomeListTest.openHomeItem. The more list is checked for paging by pull-up, its end-of-data
 * toast, an empty later page and its item clicks. The image list is checked for its rows and a
 * loaded bitmap. Counts come from ListView.getCount, so they take in any header or footer rows,
 * unlike HomeListTest.items.
 */
package com.zendalia.stategy;

import static com.zendalia.stategy.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** More strategies and the image list. */
@RunWith(RobolectricTestRunner.class)
public class MoreImageTest {

	@BeforeClass
	public static void server() throws Exception {
		// The server is shared with the other test classes; startServer reuses it when it is
		// already up.
		startServer();
	}

	@Test
	public void moreStrategiesPageTwentyAtATimeThenToast() throws Exception {
		Activity more = HomeListTest.openHomeItem("更多攻略");
		assertTrue(texts(more.getWindow().getDecorView()).contains("天龙八部3D更多攻略"));
		PullToRefreshListView refresh = (PullToRefreshListView) more.findViewById(R.id.lv_list_more_fragment);
		ListView list = refresh.getRefreshableView();
		// 21 is the first page of twenty plus one extra row of the list.
		waitFor(() -> list.getCount() == 21);
		assertTrue(texts(list).contains("新手攻略第1篇"));
		HomeListTest.toEnd(list);
		pull(refresh, false);
		// The second page adds two, giving 23.
		waitFor(() -> list.getCount() == 23);
		HomeListTest.toEnd(list);
		pull(refresh, false);
		// A third pull-up at the end only shows the no-more-data toast, and the count stays 23.
		assertEquals("没有更多数据了!", ShadowToast.getTextOfLatestToast());
		assertEquals(23, list.getCount());

		// Row 1 opens article a1, with from code 105 for this list rather than the 101 of the tag
		// lists.
		shadowOf(list).performItemClick(1);
		HjSaveArticleInfo info = (HjSaveArticleInfo) next(more).getIntent().getSerializableExtra("info");
		assertEquals("a1", info.getId());
		assertEquals("105", info.getFrom());
		more.findViewById(R.id.btn_title_back).performClick();
		assertTrue(more.isFinishing());
	}

	@Test
	public void anEmptyLaterPageKeepsTheRows() throws Exception {
		Activity more = HomeListTest.openHomeItem("更多攻略");
		PullToRefreshListView refresh = (PullToRefreshListView) more.findViewById(R.id.lv_list_more_fragment);
		ListView list = refresh.getRefreshableView();
		waitFor(() -> list.getCount() == 21);
		// The next request to /more gets an empty page; the footer turns off and the 21 rows stay.
		post("outage", "{\"path\": \"/more\", \"count\": 1, \"empty\": true}");
		HomeListTest.toEnd(list);
		pull(refresh, false);
		waitFor(() -> !refresh.isFooterEnabled());
		assertTrue(list.isShown());
		assertEquals(21, list.getCount());
	}

	@Test
	public void imageListShowsEachImageWithItsTitle() throws Exception {
		Activity images = HomeListTest.openHomeItem("精美图片");
		ListView list = find(images.findViewById(R.id.fl_content), ListView.class);
		waitFor(() -> texts(list).contains("风景1"));
		// Three images, each shown with its title; the first icon must end up as a bitmap 32
		// pixels wide once it has downloaded.
		assertEquals(3, list.getAdapter().getCount());
		ImageView icon = (ImageView) list.getChildAt(0).findViewById(R.id.img_icon);
		waitFor(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 32);
	}
}
