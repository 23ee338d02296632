/*
 * Helpers the Robolectric tests share. waitFor drives the main looper until a condition holds, and
 * login and fromMain work the app's real screens. texts and find walk view trees. get, page,
 * requests and assertOverHttps inspect the HTTP server the app talks to during tests, whose
 * request log sits in the directory named by the shop.files system property.
 */
package com.zalnetix.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.mine.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the tests share: waiting for the backend stand-in's answers, logging in, reading a screen. */
public final class ShopTestSupport {

	private ShopTestSupport() {
	}

	/** Runs the main looper until the condition holds (the app's calls answer on it), or fails after 20 s. */
	public static void waitFor(Callable<Boolean> condition) {
		// Wall-clock deadline 20 s ahead; the condition is checked after each idle, so one that
		// already holds returns on the first pass.
		long end = System.currentTimeMillis() + 20000;
		try {
			while (true) {
				// Running the queued main-looper tasks lets callbacks posted by the app's requests
				// run before the condition is checked.
				ShadowLooper.idleMainLooper();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				// A short pause gives work on other threads, such as network answers, time to
				// arrive between checks.
				Thread.sleep(20);
			}
		} catch (RuntimeException | Error e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static MyShopApplication app() {
		return (MyShopApplication) RuntimeEnvironment.getApplication();
	}

	/** Logs in through the app's login screen and returns the key the app keeps. */
	public static String login(String user, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.etLoginUserName)).setText(user);
		((EditText) login.findViewById(R.id.etLoginPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		// The login screen finishing is taken as success; a failed login ends in the 20 s timeout
		// instead.
		waitFor(() -> login.isFinishing());
		return app().getLoginKey();
	}

	/** Every text shown under view, one a line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// Only a view's own visibility is checked, so children of a hidden group are still visited
		// and their visible texts still count.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	/** Opens the main screen (the guide already seen), goes to the tab with that title, taps the row with that label and returns the Intent it starts. */
	public static Intent fromMain(String tab, String label) {
		// Marking the guide as seen keeps MainFragmentManager from starting GuideActivity and
		// finishing.
		app().getSharedPreferences("my_pref", 0).edit().putString("guide_activity", "false").commit();
		MainFragmentManager main = Robolectric.buildActivity(MainFragmentManager.class).setup().get();
		find(main.findViewById(R.id.main_tabs), tab).performClick();
		// The row may appear only after the tab's content is built or loaded, so it is waited for
		// rather than searched once.
		waitFor(() -> find(main.findViewById(R.id.main_content), label) != null);
		find(main.findViewById(R.id.main_content), label).performClick();
		// Null when the tap started no activity.
		return shadowOf(main).getNextStartedActivity();
	}

	/** The page at url as the stand-in serves it to a WebView (its 404 page for one it doesn't serve). */
	public static String page(String url) {
		try {
			return new String(get(url), "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	/** The bytes the stand-in answers a GET of url with (its error page for an error). */
	public static byte[] get(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// For statuses of 400 and above the body is in the error stream, and getInputStream
			// would throw.
			try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					body.write(buf, 0, n);
				}
			}
			return body.toByteArray();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The requests the stand-in has had in this run, a line each: scheme, method, path and query, then its answer. */
	public static List<String> requests() {
		try {
			// Read fresh on each call, so the list holds every request made so far in the run.
			return Files.readAllLines(Paths.get(System.getProperty("shop.files"), "requests.log"));
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Fails unless the stand-in has had a request whose path and query hold part, and had each such request over HTTPS. */
	public static void assertOverHttps(String part) {
		List<String> lines = new ArrayList<>();
		for (String line : requests()) {
			// Field 2 of a space-split line is the path and query, so text in the answer part
			// never counts as a match.
			if (line.split(" ")[2].contains(part)) {
				lines.add(line);
			}
		}
		// Also fails when no request matched, so a call that never happened cannot pass.
		if (lines.isEmpty() || !lines.stream().allMatch(l -> l.startsWith("https "))) {
			throw new AssertionError("not each request with " + part + " came over HTTPS: " + lines);
		}
	}

	/** Starts the screen the Intent names. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			// Loads the class named in the Intent's component and hands the Intent over, so the
			// screen sees its extras.
			return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()),
					intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The view under root showing that text or content description, or null. */
	public static View find(View root, String label) {
		// A missing content description becomes "null" through String.valueOf. The root is checked
		// before its children, depth first, and the first match in child order wins.
		if (label.equals(String.valueOf(root.getContentDescription()))
				|| (root instanceof TextView && label.equals(((TextView) root).getText().toString()))) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), label);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}
}
