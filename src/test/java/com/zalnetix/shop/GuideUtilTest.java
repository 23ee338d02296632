/*
 * Robolectric tests. One checks when GuideUtil's overlay appears, what window type it uses and
 * that a tap removes it. The other checks that the 使用说明 row under the 我的 tab opens ShiYongShuoMing
 * showing that text.
 */
package com.zalnetix.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;


@RunWith(RobolectricTestRunner.class)
public class GuideUtilTest {

	@Test
	public void overlayAppearsAfterOneSecondAndATapRemovesIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(activity.getWindowManager());
		// Counts the windows already present, so the assertions only look at the one the guide
		// adds.
		int before = windows.getViews().size();
		GuideUtil.getInstance().initGuide(activity, R.drawable.yidao1);
		// At 900 ms there is no overlay yet, and 200 ms more (1100 ms in all) must add exactly
		// one, so the delay lies between 900 and 1100 ms.
		ShadowLooper.idleMainLooper(900, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(before, windows.getViews().size());
		ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(before + 1, windows.getViews().size());
		View overlay = windows.getViews().get(windows.getViews().size() - 1);
		// A type below FIRST_SYSTEM_WINDOW is an application window, which needs no system overlay
		// permission.
		assertTrue("a window of the app, not a system window", ((WindowManager.LayoutParams) overlay.getLayoutParams()).type
				< WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW);
		// The tap on the overlay itself must remove it at once, with no looper idling in between.
		overlay.performClick();
		assertEquals(before, windows.getViews().size());
	}

	@Test
	public void usageInstructionsPageShowsItsText() {
		Activity page = ShopTestSupport.start(ShopTestSupport.fromMain("我的", "使用说明"));
		assertTrue(page instanceof ShiYongShuoMing);
		assertTrue(ShopTestSupport.texts(page.getWindow().getDecorView()).contains("使用说明"));
	}
}
