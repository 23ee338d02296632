package com.zalnetix.shop.ui.gift;

import static com.zalnetix.shop.ShopTestSupport.app;
import static com.zalnetix.shop.ShopTestSupport.login;
import static com.zalnetix.shop.ShopTestSupport.texts;
import static com.zalnetix.shop.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnetix.shop.MainFragmentManager;
import com.zalnetix.shop.R;
import com.zalnetix.shop.bean.GifSearchList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PointsShopTest {

	@Test
	public void g1SearchSortAndPageGiveTheGoodsInTheOrderAsked() {
		GiftFragmentmanager all = Robolectric.buildActivity(GiftFragmentmanager.class, fromHome("Points shop")).setup().get();
		waitFor(() -> names(all).size() == 10);
		assertEquals("鼠标垫", names(all).get(0));
		nextPage(all);
		waitFor(() -> names(all).size() == 20);
		assertEquals("坚果礼包", names(all).get(10));
		nextPage(all);
		waitFor(() -> names(all).size() == 24);

		Intent search = new Intent(app(), GiftFragmentmanager.class).putExtra("keyword", "杯");
		GiftFragmentmanager cups = Robolectric.buildActivity(GiftFragmentmanager.class, search).setup().get();
		waitFor(() -> names(cups).size() == 5);
		cups.findViewById(R.id.btngiftpointshang).performClick();
		waitFor(() -> names(cups).equals(Arrays.asList("玻璃水杯", "陶瓷马克杯", "限量水杯", "保温杯", "不锈钢杯套装")));
		cups.findViewById(R.id.btngiftpricexia).performClick();
		waitFor(() -> names(cups).equals(Arrays.asList("不锈钢杯套装", "保温杯", "限量水杯", "陶瓷马克杯", "玻璃水杯")));
		settle();
		View ended = grid(cups).getChildAt(2);
		assertTrue(texts(ended).contains("260积分"));
		assertEquals(View.VISIBLE, ended.findViewById(R.id.btnsearchgogift1).getVisibility());
		grid(cups).getChildAt(0).findViewById(R.id.btnsearchgogift).performClick();
		Intent details = shadowOf(cups).getNextStartedActivity();
		assertEquals(GiftDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("4", details.getStringExtra("pgoods_id"));
	}

	@Test
	public void g2ShopGoodsOnlyInBothOrders() {
		GiftMoreshopActivity shop = Robolectric.buildActivity(GiftMoreshopActivity.class, fromHome("Shop goods")).setup().get();
		waitFor(() -> names(shop).size() == 10);
		assertEquals("鼠标垫", names(shop).get(0));
		shop.findViewById(R.id.btngiftsaleshang).performClick();
		waitFor(() -> !names(shop).isEmpty() && names(shop).get(0).equals("保温杯"));
		assertFalse(names(shop).contains("不锈钢杯套装"));
	}

	@Test
	public void g3BankGoodsOnly() {
		GiftMorebankActivity bank = Robolectric.buildActivity(GiftMorebankActivity.class, fromHome("Bank goods")).setup().get();
		waitFor(() -> names(bank).size() == 9);
		assertEquals(Arrays.asList("台灯", "空气净化器", "行李箱"), names(bank).subList(0, 3));
		assertFalse(names(bank).contains("保温杯"));
	}

	// ------------------------------------------------------------------ helpers

	/** Opens the main screen, clicks the Home tab's button with that label and returns the Intent it starts. */
	private static Intent fromHome(String label) {
		app().getSharedPreferences("my_pref", 0).edit().putString("guide_activity", "false").commit();
		MainFragmentManager main = Robolectric.buildActivity(MainFragmentManager.class).setup().get();
		find(main.getWindow().getDecorView(), label).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static GridView grid(Activity screen) {
		return (GridView) screen.findViewById(R.id.gvGoodsGridgift);
	}

	/** The names of the goods the grid holds, in its order. */
	private static List<String> names(Activity screen) {
		List<String> names = new ArrayList<String>();
		GridView grid = grid(screen);
		if (grid != null && grid.getAdapter() != null) {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				names.add(((GifSearchList) grid.getAdapter().getItem(i)).getPgoods_name());
			}
		}
		return names;
	}

	/** Lets the screen lay out what it was given. */
	private static void settle() {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** Scrolls the grid's page to its bottom and lets go there. */
	private static void nextPage(Activity screen) {
		settle();
		ScrollView page = (ScrollView) screen.findViewById(R.id.svGoodsGridgift);
		page.scrollTo(0, Integer.MAX_VALUE >> 2);
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}
}
