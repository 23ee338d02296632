/*
 * Robolectric tests of the decoration-scheme screens. Both the scheme list and a single scheme run
 * in MonolithicFragmentmanager, and which one appears depends on the starting intent. The first
 * test opens a scheme, checks its tabs, filters its material grid through the space popup and
 * follows a material to its goods page. It also checks that tab switches stop the carousel and
 * drop late answers. The second test follows list items and flipper pictures to
 * MonolithicVRDetails. Small helpers read the grid, the flipper, tab colours and texts by view id.
 */
package com.zalnetix.shop.ui.home;

import static com.zalnetix.shop.ShopTestSupport.start;
import static com.zalnetix.shop.ShopTestSupport.fromMain;
import static com.zalnetix.shop.ShopTestSupport.app;
import static com.zalnetix.shop.ShopTestSupport.assertOverHttps;
import static com.zalnetix.shop.ShopTestSupport.texts;
import static com.zalnetix.shop.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalnetix.shop.R;
import com.zalnetix.shop.ui.type.GoodsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Decoration schemes: the scheme list, a scheme's tabs, the space filter, the VR page. */
@RunWith(RobolectricTestRunner.class)
public class SchemesTest {

	/**
	 * The VR URL expected both as the scheme_flash extra and as the URL the VR page loads.
	 */
	private static final String VR = "http://www.shop.example/shop/index.php?act=scheme_ajax&op=vr&scheme_id=1";

	@Test
	public void aSchemeFromTheListShowsItsMaterialsFilteredByTheSpacePicked() {
		MonolithicFragmentmanager list = (MonolithicFragmentmanager) start(fromMain("首页", "方案详情"));
		ListView schemes = (ListView) list.findViewById(R.id.lvmonolithicdetails);
		// The scheme list loads asynchronously and holds two schemes.
		waitFor(() -> schemes.getAdapter() != null && schemes.getAdapter().getCount() == 2);
		schemes.getAdapter().getView(0, null, schemes).findViewById(R.id.btmonolithiclook).performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals("1", open.getStringExtra("scheme_id"));

		// The same activity class, started with the scheme_id intent, shows that one scheme.
		MonolithicFragmentmanager scheme = Robolectric.buildActivity(MonolithicFragmentmanager.class, open).setup().get();
		waitFor(() -> text(scheme, R.id.tvmonolithicdetails).contains("北欧简约全包套餐"));
		assertEquals("北欧简约全包套餐  风格：北欧  899元/平米", text(scheme, R.id.tvmonolithicdetails));

		scheme.findViewById(R.id.tvmonolithic_materials).performClick();
		// Without a space filter, the materials tab's grid holds seven items.
		waitFor(() -> grid(scheme) != null && grid(scheme).getAdapter() != null && grid(scheme).getAdapter().getCount() == 7);
		assertEquals("the current tab shows in orange", 0xFFFF7800, color(scheme, R.id.tvmonolithic_materials));
		assertEquals(0xFF333333, color(scheme, R.id.tvmonolithic_details));
		assertEquals(3, ((ViewFlipper) scheme.findViewById(R.id.schemeviewflipper)).getChildCount());

		scheme.findViewById(R.id.imbtshangsche).performClick();
		// The spaces grid lives in the popup window that the shangsche button opens, not in the
		// activity.
		GridView spaces = (GridView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.ncgridviewwulioao);
		waitFor(() -> spaces.getAdapter() != null && spaces.getAdapter().getCount() == 4);
		assertEquals("客厅\n卧室\n厨房\n卫生间\n", cells(spaces));
		assertOverHttps("act=scheme_ajax&op=scheme");
		// Picking position 1, the second space, narrows the grid to that space's two materials.
		spaces.performItemClick(null, 1, 1);
		waitFor(() -> grid(scheme).getAdapter() != null && grid(scheme).getAdapter().getCount() == 2);
		assertEquals("实木双人床\n2680.00\n乳胶床垫\n1999.00\n", cells(grid(scheme)));

		// Tapping the picture of material 1 opens its goods page with goods_id "5".
		grid(scheme).getAdapter().getView(1, null, grid(scheme)).findViewById(R.id.ivwuliaoimage).performClick();
		Intent goods = shadowOf(scheme).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("5", goods.getStringExtra("goods_id"));

		String article = "https://www.decoshop.example/wap/tmpl/article_file.html?ac_id=";
		// The materials fragment is in content_mon, and its handler keeps message 9 pending while
		// the carousel runs.
		MonolithicGridFragment materials = (MonolithicGridFragment) scheme.getSupportFragmentManager().findFragmentById(R.id.content_mon);
		assertTrue(materials.mHandler.hasMessages(9));
		scheme.findViewById(R.id.tvmonolithic_construct).performClick();
		// Idling the main looper runs the fragment switch that the tab tap posted.
		ShadowLooper.idleMainLooper();
		assertFalse("the carousel stops with its view", materials.mHandler.hasMessages(9));
		// The construct and whole-show tabs load the same article page with different ac_id
		// values.
		assertEquals(article + "100001", shadowOf((WebView) scheme.findViewById(R.id.constructwebview)).getLastLoadedUrl());
		scheme.findViewById(R.id.tvmonolithic_wholeshow).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(article + "100000", shadowOf((WebView) scheme.findViewById(R.id.wholeshowwebview)).getLastLoadedUrl());

		// materials left before they arrived: their late answer finds no screen and is dropped
		scheme.findViewById(R.id.tvmonolithic_materials).performClick();
		ShadowLooper.idleMainLooper();
		scheme.findViewById(R.id.tvmonolithic_construct).performClick();
		ShadowLooper.idleMainLooper();
		scheme.findViewById(R.id.tvmonolithic_materials).performClick();
		// The first visit's late answer must not break the screen, and this last visit's grid
		// still fills, here with two items.
		waitFor(() -> grid(scheme) != null && grid(scheme).getAdapter() != null && grid(scheme).getAdapter().getCount() == 2);
	}

	@Test
	public void aSchemeWithAVrLinkOpensItsVrPage() {
		MonolithicFragmentmanager list = (MonolithicFragmentmanager) start(fromMain("首页", "方案详情"));
		ListView schemes = (ListView) list.findViewById(R.id.lvmonolithicdetails);
		waitFor(() -> schemes.getAdapter() != null && schemes.getAdapter().getCount() == 2);
		// Scheme 1 has no VR link, so tapping it starts nothing. Scheme 0 starts the VR page with
		// its link in scheme_flash.
		schemes.performItemClick(null, 1, 1);
		assertNull(shadowOf(list).getNextStartedActivity());
		schemes.performItemClick(null, 0, 0);
		Intent vr = shadowOf(list).getNextStartedActivity();
		assertEquals(VR, vr.getStringExtra("scheme_flash"));

		MonolithicVRDetails page = Robolectric.buildActivity(MonolithicVRDetails.class, vr).setup().get();
		assertEquals("北欧简约全包套餐", text(page, R.id.tvvrdetails));
		assertEquals(VR, shadowOf((WebView) page.findViewById(R.id.wvvrDetails)).getLastLoadedUrl());
		// The back button finishes the VR page.
		page.findViewById(R.id.btnBackvrdatalis).performClick();
		assertTrue(page.isFinishing());

		// every scheme's pictures: each opens its own scheme's VR page, those of a scheme without one open nothing
		list.findViewById(R.id.tvmonolithic_materials).performClick();
		// The list screen's flipper holds five pictures drawn from all schemes.
		waitFor(() -> pictures(list) != null && pictures(list).getChildCount() == 5);
		// The pictures react to touch events, so they are tapped through tap rather than
		// performClick. The VR page receives its link as the intent's data.
		tap(pictures(list).getChildAt(0));
		assertEquals(VR, shadowOf(list).getNextStartedActivity().getDataString());
		tap(pictures(list).getChildAt(3));
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	private static ViewFlipper pictures(Activity scheme) {
		return (ViewFlipper) scheme.findViewById(R.id.schemeviewflipper);
	}

	/** A tap: down and up at one place. */
	private static void tap(View view) {
		// MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState. Down and up
		// use the same point (10, 10) with zero times, so there is no movement between them.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
	}



	private static GridView grid(Activity scheme) {
		return (GridView) scheme.findViewById(R.id.gvGoodsGridgift);
	}

	/**
	 * Each cell is built fresh with no convertView, and its texts are concatenated. Each text ends
	 * with a newline, as the expected strings show.
	 */
	private static String cells(GridView grid) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			sb.append(texts(grid.getAdapter().getView(i, null, grid)));
		}
		return sb.toString();
	}

	private static int color(Activity page, int id) {
		// This is the colour the text is drawn with now, which is how the current tab is told
		// apart.
		return ((TextView) page.findViewById(id)).getCurrentTextColor();
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}
}
