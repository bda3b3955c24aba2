/*
 * End-to-end Robolectric test of saving articles. It opens two articles in DetailActivity, checks
 * their titles and the URL each page loads, and saves each one. Then it opens the collection from
 * the main menu and checks listing, opening and removal until the empty message appears.
 */
package com.zendalia.stategy;

import static com.zendalia.stategy.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.zendalia.stategy.database.ArticleSaveDao;
import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.mode.HomepagInfo.HjItemInfo;
import com.zendalia.stategy.ui.activity.DetailActivity;
import com.zendalia.stategy.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

/** The article page, collecting it, and my collection. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

	@Test
	public void collectedArticlesAreListedOpenedAndCancelled() throws Exception {
		startServer();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int i = 1; i <= 2; i++) {
			HjItemInfo item = new HjItemInfo();
			item.id = "a" + i;
			item.title = "新手攻略第" + i + "篇";
			// Both articles get the same ctime; the test later formats it times 1000 as
			// milliseconds, so ctime is in seconds.
			item.ctime = 1399913600L;
			DetailActivity.start(main, item, "101");
			Activity detail = next(main);
			assertTrue(texts(detail.getWindow().getDecorView()).contains(item.title));
			WebView page = find(detail.getWindow().getDecorView(), WebView.class);
			// The page loads the local server's detail URL built from the article id and the from
			// value passed to start.
			assertEquals("http://127.0.0.1:18080/detail?id=a" + i + "&from=101", shadowOf(page).getLastLoadedUrl());
			// Tapped twice; only the latest toast is checked, and it must still report success.
			detail.findViewById(R.id.btn_title_right).performClick();
			detail.findViewById(R.id.btn_title_right).performClick();
			assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		}

		// Opens the collection with the same two taps a user makes: the title's right button, then
		// the collect entry.
		main.findViewById(R.id.btn_title_right).performClick();
		main.findViewById(R.id.rl_collect).performClick();
		Activity collect = next(main);
		ListView list = find(collect.findViewById(R.id.fl_content), ListView.class);
		// Waits for both saved rows to be laid out before reading their texts.
		waitFor(() -> list.getChildCount() == 2);
		// Formats the saved ctime in the default time zone, the form the row must show.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(1399913600000L);
		assertTrue(texts(list).containsAll(java.util.Arrays.asList("新手攻略第1篇", "新手攻略第2篇", time)));

		// Tapping the second row opens an activity whose intent carries the saved
		// HjSaveArticleInfo under "info".
		list.getChildAt(1).findViewById(R.id.ll_collect_layout).performClick();
		HjSaveArticleInfo opened = (HjSaveArticleInfo) next(collect).getIntent().getSerializableExtra("info");
		assertEquals("a2", opened.getId());
		// The opened article carries from "103", not the "101" it was opened with before saving.
		assertEquals("103", opened.getFrom());

		// Cancelling row 0 removes a1 from both the adapter and the store, leaving only a2.
		list.getChildAt(0).findViewById(R.id.tv_collect_cancel).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("a2", ArticleSaveDao.getInstance(collect).getAllArticles().get(0).getId());
		assertEquals(1, ArticleSaveDao.getInstance(collect).getAllArticles().size());
		// Cancelling the last one empties the store and switches the screen to the empty message.
		list.getChildAt(0).findViewById(R.id.tv_collect_cancel).performClick();
		waitFor(() -> texts(collect.getWindow().getDecorView()).contains("还没有收藏的文章"));
		assertTrue(ArticleSaveDao.getInstance(collect).getAllArticles().isEmpty());
	}
}
