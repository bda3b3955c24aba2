/*
 * End-to-end tests of the recommended games screen against the local test server. Before each test
 * the games screen is opened from the main menu and its first row, which holds two games, is kept.
 * Each test fakes the network through the ConnectivityManager shadow and taps the row's game
 * areas. The tests check the download question, progress, cancelling, failure handling, the
 * install intent and the server's download count.
 */
package com.zendalia.stategy;

import static com.zendalia.stategy.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.zendalia.stategy.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/** Game recommendations, downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * The first list row, holding two games: the views ending in 1 belong to the first game, those
	 * ending in 2 to the second.
	 */
	View row;

	@Before
	public void openGames() throws Exception {
		startServer();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_title_right).performClick();
		main.findViewById(R.id.rl_game_recommend).performClick();
		Activity games = next(main);
		ListView list = find(games.findViewById(R.id.fl_content), ListView.class);
		// Two rows are expected, and their texts must include all four names plus a type-and-size
		// line.
		waitFor(() -> list.getChildCount() == 2);
		assertTrue(texts(list).containsAll(java.util.Arrays.asList("仙侠世界", "角色扮演 0.2M", "三国战记", "消失的游戏")));
		row = list.getChildAt(0);
	}

	static void network(int type) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type clears the active network, which the app reports as a connection
		// failure; any other type becomes a connected network of that type.
		shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Runs the main looper one task at a time until the condition holds. */
	static void step(Callable<Boolean> condition) throws Exception {
		// Ten-second limit; the assertion fails the test with "timed out" when the condition never
		// comes true.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// An idle looper means a sleep, so background threads can post work; otherwise exactly
			// one task runs, and the condition is checked between tasks so a passing UI state is
			// caught.
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(5);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
	}

	/**
	 * Pops the next activity start recorded by the shadow; each call consumes one, so a second
	 * call returns null unless another start happened.
	 */
	static Intent installed() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static int count(String pkg) throws Exception {
		// Fetches the server's stats body and takes the number after the quoted package name: text
		// containing "com.example.g1": 3 gives 3, and a missing name gives 0.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile('"' + pkg + "\": (\\d+)").matcher(get("stats"));
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}

	@Test
	public void onWifiTheDownloadIsCountedOnceAndInstalled() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		// The count is read before the tap, so the later check sees exactly one new download.
		int before = count("com.example.g1");
		ProgressBar progress = (ProgressBar) row.findViewById(R.id.pb_recommend_progress);
		row.findViewById(R.id.rl_gameinfo1).performClick();
		// step runs the looper one task at a time, so the in-progress state is seen before the
		// download can finish.
		step(() -> progress.isShown());
		assertFalse(row.findViewById(R.id.tv_recommend_download).isShown());
		assertTrue(row.findViewById(R.id.iv_recommend_close).isShown());
		// A second tap during the download must not start another one; the count and the missing
		// second install below show that.
		row.findViewById(R.id.rl_gameinfo1).performClick();
		Intent[] install = new Intent[1];
		// The assignment inside the lambda keeps the intent that installed() consumed.
		waitFor(() -> (install[0] = installed()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertTrue(install[0].getData().getPath().endsWith("仙侠世界.apk"));
		// The saved file must be exactly 204800 bytes long, and the bar must reach 100.
		assertEquals(204800, new File(install[0].getData().getPath()).length());
		assertEquals(100, progress.getProgress());
		assertTrue(row.findViewById(R.id.tv_recommend_download).isShown());
		// The server's count is polled rather than read once.
		waitFor(() -> count("com.example.g1") == before + 1);
		// No second install intent: the repeated tap started nothing.
		assertNull(installed());
	}

	@Test
	public void withoutNetworkAToastAndWithoutWifiAQuestionFirst() throws Exception {
		// With no network the tap only toasts, and no dialog appears.
		network(-1);
		row.findViewById(R.id.rl_gameinfo1).performClick();
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		// On mobile data the tap asks first; cancelling closes the question and leaves the
		// progress bar hidden.
		network(ConnectivityManager.TYPE_MOBILE);
		row.findViewById(R.id.rl_gameinfo2).performClick();
		Dialog question = ShadowDialog.getLatestDialog();
		question.findViewById(R.id.btn_dialog_cancel).performClick();
		assertFalse(question.isShowing());
		assertFalse(row.findViewById(R.id.pb_recommend_progress2).isShown());
		// The next tap asks again, and confirming starts the download, which ends in an install.
		row.findViewById(R.id.rl_gameinfo2).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
		waitFor(() -> installed() != null);
	}

	@Test
	public void closeIconCancelStopsTheDownloadAndAFailureRestoresTheRow() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		// On Wi-Fi the download starts without a question.
		row.findViewById(R.id.rl_gameinfo2).performClick();
		step(() -> row.findViewById(R.id.iv_recommend_close2).isShown());
		// The close icon asks whether to cancel; here the dialog's cancel button is the one that
		// stops the download and restores the row.
		row.findViewById(R.id.iv_recommend_close2).performClick();
		Dialog hint = ShadowDialog.getLatestDialog();
		assertTrue(texts(hint.getWindow().getDecorView()).contains("确定要取消下载吗？"));
		hint.findViewById(R.id.btn_dialog_cancel).performClick();
		assertFalse(hint.isShowing());
		assertTrue(row.findViewById(R.id.tv_recommend_download2).isShown());
		assertFalse(row.findViewById(R.id.iv_recommend_close2).isShown());
		// Half a second more shows that no install follows and no file is left behind.
		long later = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > later);
		assertNull(installed());
		// No file named after the second game remains in the app's external files directory.
		assertFalse(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "三国战记.apk").exists());

		// a failure while another download runs leaves that one alone
		ProgressBar other = (ProgressBar) row.findViewById(R.id.pb_recommend_progress);
		row.findViewById(R.id.rl_gameinfo1).performClick();
		// The first game's download is under way before the second row is tapped.
		step(() -> other.getProgress() > 0);
		View second = ((ListView) row.getParent()).getChildAt(1);
		second.findViewById(R.id.rl_gameinfo1).performClick();
		// The tap on the second row's first game ends in the failure toast even on Wi-Fi; it is
		// polled because it arrives later.
		waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(second.findViewById(R.id.tv_recommend_download).isShown());
		assertFalse(second.findViewById(R.id.pb_recommend_progress).isShown());
		// The running download in the first row stays visible, and its install below still gets
		// the full file.
		assertTrue(other.isShown());
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = installed()) != null);
		assertEquals(204800, new File(install[0].getData().getPath()).length());
	}
}
