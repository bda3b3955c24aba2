package com.zendalia.stategy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Starts the server stand-in when it isn't running, and waits for the app's background work. */
public class TestSupport {

	/**
	 * Anything listening on the port counts as the server, so python3 stubs/server.py is launched
	 * only when nothing does. It then polls for up to 100 × 50 ms = 5 s; if the port never opens,
	 * it returns anyway and later requests fail.
	 */
	public static void startServer() throws Exception {
		if (serverUp()) {
			return;
		}
		Process server = new ProcessBuilder("python3", "stubs/server.py").inheritIO().start();
		// The shutdown hook stops the server process when the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (int i = 0; i < 100 && !serverUp(); i++) {
			Thread.sleep(50);
		}
	}

	private static boolean serverUp() {
		// A successful connect is the only readiness check, and the socket is closed at once.
		try (Socket socket = new Socket("127.0.0.1", 18080)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Runs the main looper until the condition holds, 10 s at most. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Each round idles the main looper for 20 ms of its clock, tests the condition, then
		// sleeps 20 ms of real time so background threads can progress. The condition is only
		// tested after the first idle, so even a condition that is already true runs the looper
		// once. The 10 s limit is wall-clock time.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** The texts of the shown TextViews under the view. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		// Only shown TextViews count, and Buttons and EditTexts are TextViews, so their labels are
		// included; children are visited in order, depth first.
		if (view instanceof TextView && view.isShown()) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	/** Starts the activity that the given one asked for. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws Exception {
		// getNextStartedActivity removes the intent from the queue, so each started activity is
		// built once. With none started, the intent is null and getComponent throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// The new activity is built with that same intent, so it sees the caller's extras.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The first view of the type under the root, shown or not. */
	public static <T extends View> T find(View root, Class<T> type) {
		// Pre-order and depth first: the root itself may match, the first match in child order
		// wins, and the result is null when nothing matches.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Drags a finger down (or up) across the view. */
	public static void pull(View view, boolean down) {
		// Starts at half the view's height at x 10 and moves 200 px down or up, with events 10 ms
		// apart. A view that is not laid out yet has height 0, so its drag starts at its top.
		float from = view.getHeight() / 2f, to = from + (down ? 200 : -200);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, from, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, to, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, to, 0));
	}

	public static void post(String path, String json) throws IOException {
		// Sends the JSON as the POST body in UTF-8. Opening the input stream completes the
		// request, and it throws on an error status.
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + path).openConnection();
		conn.setDoOutput(true);
		conn.getOutputStream().write(json.getBytes("UTF-8"));
		conn.getInputStream().close();
	}

	public static String get(String path) throws IOException {
		// Reads the whole body as UTF-8.
		try (InputStream in = new URL("http://127.0.0.1:18080/" + path).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
