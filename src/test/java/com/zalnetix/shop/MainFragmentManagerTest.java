/*
 * Robolectric tests of the main screen's start-up and tab handling. The first test follows the
 * path from a first start through the guide and back into the main screen. The second checks that
 * the "9" broadcast resets the selected tab.
 */
package com.zalnetix.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentManagerTest {

	@Test
	public void firstStartShowsTheGuideWhoseLastPageEntersTheMainScreen() {
		// With no guide_activity preference stored, the first start must open GuideActivity and
		// finish itself.
		MainFragmentManager first = Robolectric.buildActivity(MainFragmentManager.class).setup().get();
		Intent guideIntent = shadowOf(first).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
		assertTrue(first.isFinishing());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
		// Five pages and five indicator dots; the enter button is checked only after moving to the
		// last page, index 4.
		assertEquals(5, pages.getAdapter().getCount());
		assertEquals(5, ((ViewGroup) guide.findViewById(R.id.viewGroup)).getChildCount());
		pages.setCurrentItem(4);
		View enter = guide.findViewById(R.id.btn_close_guide);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		Intent main = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainFragmentManager.class.getName(), main.getComponent().getClassName());

		MainFragmentManager second = Robolectric.buildActivity(MainFragmentManager.class, main).setup().get();
		// The second start must not open the guide again, so the guide's enter tap must have
		// marked it as seen.
		assertEquals(null, shadowOf(second).getNextStartedActivity());
		assertEquals(0, second.getCurrentTab());
	}

	@Test
	public void broadcastNineBringsTheMainScreenBackToItsFirstTab() {
		// Storing guide_activity as "false" skips the guide so the main screen stays open.
		ShopTestSupport.app().getSharedPreferences("my_pref", 0).edit().putString("guide_activity", "false").commit();
		MainFragmentManager main = Robolectric.buildActivity(MainFragmentManager.class).setup().get();
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tabs);
		// Choosing the last tab makes the later reset to tab 0 observable.
		tabs.getChildAt(tabs.getChildCount() - 1).performClick();
		assertEquals(tabs.getChildCount() - 1, main.getCurrentTab());
		ShopTestSupport.app().sendBroadcast(new Intent("9"));
		// waitFor is used instead of a plain assert because the broadcast is delivered through the
		// main looper.
		ShopTestSupport.waitFor(() -> main.getCurrentTab() == 0);
	}
}
