/*
 * Runs the app rather than asserting anything. It starts the local test server, launches
 * MainActivity and waits until the home grid has an adapter, then a further 1.5 seconds. It then
 * prints the visible texts and the grid's item titles and draws the whole window into a PNG file.
 */
package com.zendalia.stategy;

import static com.zendalia.stategy.TestSupport.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import com.zendalia.stategy.mode.HomepagInfo.HjItemInfo;
import com.zendalia.stategy.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app: MainActivity under Robolectric; prints what it shows and writes target/screenshot.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

	@Test
	public void run() throws Exception {
		startServer();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View screen = main.getWindow().getDecorView();
		GridView grid = find(screen, GridView.class);
		// The grid gets its adapter only once the home data is bound, so this waits for the first
		// response.
		waitFor(() -> grid.getAdapter() != null);
		// A fixed 1.5-second pause, written as a waitFor condition on the wall clock.
		long end = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > end);
		System.out.println("texts: " + texts(screen));
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			HjItemInfo item = (HjItemInfo) grid.getAdapter().getItem(i);
			// getItem may return null for some positions; those are skipped.
			if (item != null) {
				System.out.println("home item: " + item.title);
			}
		}
		// The bitmap matches the decor view's laid-out size; native graphics mode makes draw
		// produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// try-with-resources closes the file even if compress throws; the target directory must
		// already exist.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screenshot.png");
	}
}
