/*
 * Exercises the Me menu of MainActivity: feedback, sharing, update checks and the about dialog,
 * each reached after the menu is opened. Update answers are set by posting JSON to the server's
 * update path before check update is clicked. The check helper returns either the update dialog,
 * or null after the up-to-date toast. Toasts are read through ShadowToast and dialogs through
 * ShadowDialog, whose latest dialog stays set until it is reset. Some steps use GameTest helpers
 * to change the network state and to read the install intent.
 */
package com.zendalia.stategy;

import static com.zendalia.stategy.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.zendalia.stategy.content.updata.AppUpdater;
import com.zendalia.stategy.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback, share, check update and about, from the Me menu. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
	/**
	 * Built afresh before each test, with the menu already open.
	 */
	MainActivity main;

	@Before
	public void openMenu() throws Exception {
		// Called before every test; it returns at once when the server already listens.
		startServer();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_title_right).performClick();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Posts the next update answer, then clicks check update twice; after both clicks the latest
	 * toast must still be the checking message. The wait ends on either a dialog or the up-to-date
	 * toast. The result is null only if no dialog has been shown since the last ShadowDialog
	 * reset.
	 */
	Dialog check(String update) throws Exception {
		post("update", update);
		main.findViewById(R.id.rl_check_updata).performClick();
		main.findViewById(R.id.rl_check_updata).performClick();
		assertEquals("检查更新中请稍后...", toast());
		waitFor(() -> ShadowDialog.getLatestDialog() != null || "已是最新版本".equals(toast()));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void feedbackSendsTheTypedTextOrAsksForIt() throws Exception {
		main.findViewById(R.id.rl_feedback).performClick();
		Activity feedback = next(main);
		// The first Button under the content frame is taken as the send button.
		TextView send = find(feedback.findViewById(R.id.fl_content), android.widget.Button.class);
		// Sending with an empty field only asks for text.
		send.performClick();
		assertEquals("请输入反馈内容", toast());
		// The nanoTime suffix makes the text unique to this run. Its & and non-ASCII characters
		// must survive the request for the stats check to find it.
		String text = "建议 & 反馈 " + System.nanoTime();
		find(feedback.findViewById(R.id.fl_content), EditText.class).setText(text);
		send.performClick();
		waitFor(() -> "反馈已发送，谢谢!".equals(toast()));
		assertTrue(get("stats").contains(text));
	}

	@Test
	public void shareHandsTitleTextAndUrlToTheChooser() throws Exception {
		// The ANDROID_ID set here is the cuid expected in the shared link.
		Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
		main.findViewById(R.id.rl_shared).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		String title = "我正在用攻略助手看攻略，快来一起玩吧！";
		assertTrue(texts(share.getWindow().getDecorView()).contains(title));
		share.findViewById(R.id.btn_dialog_confirm).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is the dialog title, a space, then the share URL with cuid dev1.
		assertEquals(title + " http://127.0.0.1:18080/share?cuid=dev1", send.getStringExtra(Intent.EXTRA_TEXT));

		// After GameTest.network(-1), the share item shows the connection-failure toast instead of
		// the dialog.
		GameTest.network(-1);
		main.findViewById(R.id.rl_shared).performClick();
		assertEquals("网络连接失败，请检查网络", toast());
	}

	@Test
	public void newerVersionShowsNumberedFeaturesAndConfirmInstallsIt() throws Exception {
		// version_code 2 counts as newer, while an answer of 1 reports up to date below. The
		// features "A。B" are split on the full stop into numbered lines, 1.A and 2.B, each ending
		// in a newline.
		Dialog dialog = check("{\"version_code\": 2, \"new_features\": \"A。B\", "
				+ "\"download_url\": \"/download/update.apk\", \"is_compel_update\": 0}");
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("1.A\n2.B\n"));
		dialog.findViewById(R.id.btn_dialog_confirm).performClick();
		// Confirming starts the download at once, and a further check while it runs only shows the
		// updating toast.
		assertTrue(AppUpdater.isUpdating);
		main.findViewById(R.id.rl_check_updata).performClick();
		assertEquals("正在更新!", toast());
		// Once the download finishes, the install intent points at the downloaded update.apk.
		waitFor(() -> !AppUpdater.isUpdating);
		Intent install = GameTest.installed();
		assertTrue(install.getData().getPath().endsWith("update.apk"));
	}

	@Test
	public void compelledUpdateQuitsOnCancelAndNoNewerVersionSaysSo() throws Exception {
		// is_compel_update 1 turns the buttons into quit and update now, and cancel then finishes
		// MainActivity.
		Dialog dialog = check("{\"version_code\": 3, \"new_features\": \"A\", \"is_compel_update\": 1}");
		assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("退出应用", "立即更新")));
		dialog.findViewById(R.id.btn_dialog_cancel).performClick();
		assertTrue(main.isFinishing());

		// Clears the latest dialog so that the next check can return null; version_code 1 gives no
		// dialog, only the up-to-date toast.
		ShadowDialog.reset();
		assertNull(check("{\"version_code\": 1, \"new_features\": \"A\", \"is_compel_update\": 0}"));
	}

	@Test
	public void aboutShowsTheNameAndVersion() throws Exception {
		main.findViewById(R.id.rl_about).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.containsAll(java.util.Arrays.asList("攻略助手", "版本：1.0")));
	}
}
