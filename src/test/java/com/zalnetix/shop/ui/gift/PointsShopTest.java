/*
 * Drives the points-shop screens end to end under Robolectric. It covers the gift grid's paging
 * and sorting for all, shop and bank goods, the search history, and a good's details, sharing and
 * exchange checks. It also covers the exchange cart with its address pick and the exchange records
 * with cancelling. Screens are built directly or from the main screen's entries through fromMain.
 * Each step waits with waitFor until the asynchronous answer reaches the views, and settle idles
 * the main looper before laid-out children are read. The helpers answer and balance query the
 * logged-in member's state apart from any screen, so what a screen shows can be compared with what
 * the backend holds.
 */
package com.zalnetix.shop.ui.gift;

import static com.zalnetix.shop.ShopTestSupport.fromMain;
import static com.zalnetix.shop.ShopTestSupport.app;
import static com.zalnetix.shop.ShopTestSupport.login;
import static com.zalnetix.shop.ShopTestSupport.page;
import static com.zalnetix.shop.ShopTestSupport.start;
import static com.zalnetix.shop.ShopTestSupport.texts;
import static com.zalnetix.shop.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXApiImpl;
import com.zalnetix.shop.R;
import com.zalnetix.shop.ShopTestSupport;
import com.zalnetix.shop.bean.GifSearchList;
import com.zalnetix.shop.bean.Search;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.ui.home.GiftNoticeFrirstActivity;
import com.zalnetix.shop.ui.type.AddressListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.json.JSONObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PointsShopTest {

	@Test
	public void searchSortAndPageGiveTheGoodsInTheOrderAsked() {
		GiftFragmentmanager all = Robolectric.buildActivity(GiftFragmentmanager.class, fromMain("首页", "积分商城")).setup().get();
		// The first page holds ten goods and each nextPage asks for ten more, so the third page
		// brings only the last four of 24.
		waitFor(() -> names(all).size() == 10);
		assertEquals("数据线", names(all).get(0));
		nextPage(all);
		waitFor(() -> names(all).size() == 20);
		assertEquals("保温杯", names(all).get(10));
		nextPage(all);
		waitFor(() -> names(all).size() == 24);
		String log = String.join("\n", ShopTestSupport.requests());
		// The third page is asked with curpage=3&page=10 ending the query, and no URL carries two
		// curpage values, so each page's URL is built anew rather than appended to.
		assertTrue(log.contains("&curpage=3&page=10 ") && !log.contains("&curpage=2&page=10&curpage=3"));
		// Points ascending, then price descending; only the leading goods are compared, since
		// sortsTo checks a prefix.
		sortsTo(all, R.id.btngiftpointshang, "鼠标垫", "数据线", "玻璃水杯");
		sortsTo(all, R.id.btngiftpricexia, "空气净化器", "行李箱", "紫砂茶具");

		Intent search = new Intent(app(), GiftFragmentmanager.class).putExtra("keyword", "杯");
		GiftFragmentmanager cups = Robolectric.buildActivity(GiftFragmentmanager.class, search).setup().get();
		waitFor(() -> names(cups).size() == 5);
		cups.findViewById(R.id.btngiftpointshang).performClick();
		waitFor(() -> names(cups).equals(Arrays.asList("玻璃水杯", "陶瓷马克杯", "限量水杯", "保温杯", "不锈钢杯套装")));
		cups.findViewById(R.id.btngiftpricexia).performClick();
		waitFor(() -> names(cups).equals(Arrays.asList("不锈钢杯套装", "保温杯", "限量水杯", "陶瓷马克杯", "玻璃水杯")));
		settle();
		// After the price-descending sort, cell 2 is 限量水杯, whose exchange has ended: it still
		// shows its 260 points, and its btnsearchgogift1 button is visible.
		View ended = grid(cups).getChildAt(2);
		assertTrue(texts(ended).contains("260积分"));
		assertEquals(View.VISIBLE, ended.findViewById(R.id.btnsearchgogift1).getVisibility());
		// The first cell, 不锈钢杯套装, opens its details with pgoods_id 4.
		grid(cups).getChildAt(0).findViewById(R.id.btnsearchgogift).performClick();
		Intent details = shadowOf(cups).getNextStartedActivity();
		assertEquals(GiftDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("4", details.getStringExtra("pgoods_id"));

		// Home goods by sales: the ended 限量水杯 comes first; the cells of the next page are all on offer.
		GiftFragmentmanager home = Robolectric.buildActivity(GiftFragmentmanager.class, new Intent(app(), GiftFragmentmanager.class).putExtra("gc_id", "1")).setup().get();
		waitFor(() -> names(home).size() == 10);
		assertEquals("限量水杯", names(home).get(0));
		nextPage(home);
		// The home category has 13 goods, so the second page adds three, each with its exchange
		// button visible.
		waitFor(() -> names(home).size() == 13);
		settle();
		for (int i = 10; i < 13; i++) {
			assertEquals(View.VISIBLE, grid(home).getChildAt(i).findViewById(R.id.btnsearchgogift).getVisibility());
		}
	}

	@Test
	public void shopGoodsOnlyInTheOrderAsked() {
		GiftMoreshopActivity shop = Robolectric.buildActivity(GiftMoreshopActivity.class, fromMain("首页", "商家礼品")).setup().get();
		waitFor(() -> names(shop).size() == 10);
		assertEquals("数据线", names(shop).get(0));
		sortsTo(shop, R.id.btngiftpointshang, "鼠标垫", "数据线", "玻璃水杯");
		// By points the shop goods begin like the full list, but by price they differ, because the
		// full list's dearest three are not shop goods.
		sortsTo(shop, R.id.btngiftpricexia, "蓝牙耳机", "茶叶礼盒", "纪念邮票");
		assertFalse(names(shop).contains("不锈钢杯套装"));
	}

	@Test
	public void bankGoodsOnlyInTheOrderAsked() {
		GiftMorebankActivity bank = Robolectric.buildActivity(GiftMorebankActivity.class, fromMain("首页", "银行礼品")).setup().get();
		waitFor(() -> names(bank).size() == 9);
		assertEquals(Arrays.asList("大米", "食用油", "智能手环"), names(bank).subList(0, 3));
		// By points the bank goods run 大米, 食用油 and then 不锈钢杯套装, unlike the full list, and 保温杯 is
		// never among them.
		sortsTo(bank, R.id.btngiftpointshang, "大米", "食用油", "不锈钢杯套装");
		sortsTo(bank, R.id.btngiftpricexia, "空气净化器", "行李箱", "紫砂茶具");
		assertFalse(names(bank).contains("保温杯"));
	}

	@Test
	public void searchKeepsAtMostEightKeywordsAndClearsThem() {
		// Nine searches, each from a new screen destroyed afterwards, so the history must outlive
		// the activity.
		for (int i = 1; i <= 9; i++) {
			ActivityController<SearchGiftActivity> one = Robolectric.buildActivity(SearchGiftActivity.class).setup();
			((EditText) one.get().findViewById(R.id.etSearchTextgift)).setText("kw" + i);
			one.get().findViewById(R.id.btnSearchgift).performClick();
			assertEquals("kw" + i, shadowOf(one.get()).getNextStartedActivity().getStringExtra("keyword"));
			one.pause().stop().destroy();
		}
		ActivityController<SearchGiftActivity> again = Robolectric.buildActivity(SearchGiftActivity.class).setup();
		ListView history = (ListView) again.get().findViewById(R.id.searchListViewgift);
		// Only eight keywords are kept: kw1, the oldest, is dropped, and the rows run from kw2 at
		// 0 to the newest, kw9, at 7.
		assertEquals(8, history.getAdapter().getCount());
		assertEquals("kw2", ((Search) history.getAdapter().getItem(0)).getSearchKeyWord());
		((EditText) again.get().findViewById(R.id.etSearchTextgift)).setText("  ");
		// A text of spaces counts as empty: it gives a toast and starts no search.
		again.get().findViewById(R.id.btnSearchgift).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(again.get()).getNextStartedActivity());
		history.performItemClick(null, 7, 7);
		Intent list = shadowOf(again.get()).getNextStartedActivity();
		assertEquals(GiftFragmentmanager.class.getName(), list.getComponent().getClassName());
		assertEquals("kw9", list.getStringExtra("keyword"));
		again.pause().stop().destroy();

		ActivityController<SearchGiftActivity> clear = Robolectric.buildActivity(SearchGiftActivity.class).setup();
		// Clearing hides the history block, and the new screen below finds the history still empty
		// and hidden.
		clear.get().findViewById(R.id.btnClearHistorygift).performClick();
		assertEquals(View.GONE, clear.get().findViewById(R.id.llHistory).getVisibility());
		clear.pause().stop().destroy();
		ActivityController<SearchGiftActivity> empty = Robolectric.buildActivity(SearchGiftActivity.class).setup();
		assertEquals(0, ((ListView) empty.get().findViewById(R.id.searchListViewgift)).getAdapter().getCount());
		assertEquals(View.GONE, empty.get().findViewById(R.id.llHistory).getVisibility());
		empty.pause().stop().destroy();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void detailsRecordsAndExchangeOfAGoodOnOfferOnly() {
		login("buyer1", "123456");
		GiftDetailsActivity mat = details("24");
		assertEquals("40", text(mat, R.id.tvgift_details_suoxu));
		assertEquals("15.00", text(mat, R.id.tvgift_price));
		// the good's picture is 150x150 already: it is the WeChat thumbnail itself
		WXApiImpl.appInstalled = true;
		WXApiImpl.lastReq = null;
		try {
			mat.findViewById(R.id.btngiftGoodsShare).performClick();
			((GridView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gridview)).performItemClick(null, 2, 2);
			waitFor(() -> WXApiImpl.lastReq != null);
		} finally {
			WXApiImpl.appInstalled = false;
		}
		assertNotNull(((SendMessageToWX.Req) WXApiImpl.lastReq).message.thumbData);
		assertTrue(text(mat, R.id.tvgift_details_peoplenum).startsWith("已经兑换人数："));
		mat.findViewById(R.id.jilu).performClick();
		// Tapping the records tab hides the description web view; the records then list masked
		// member names.
		assertEquals(View.GONE, mat.findViewById(R.id.webviewgift).getVisibility());
		settle();
		assertTrue(texts(mat.findViewById(R.id.llduihuanjilu)).contains("worker1***"));
		mat.findViewById(R.id.giftaddCartID).performClick();
		Intent confirm = started(mat);
		assertEquals(PointImmediatelychangeActivity.class.getName(), confirm.getComponent().getClassName());
		assertEquals("鼠标垫", confirm.getStringExtra("name"));

		// Good 22 is no longer on offer: the tap brings up the giftaddCartID1 button and toasts
		// that the exchange has ended.
		GiftDetailsActivity over = details("22");
		over.findViewById(R.id.giftaddCartID).performClick();
		waitFor(() -> over.findViewById(R.id.giftaddCartID1).getVisibility() == View.VISIBLE);
		assertEquals("该礼品兑换已结束", ShadowToast.getTextOfLatestToast());
		// Good 20 costs more points than buyer1 holds, so the tap only toasts and starts nothing.
		GiftDetailsActivity dear = details("20");
		dear.findViewById(R.id.giftaddCartID).performClick();
		waitFor(() -> "您的积分不足".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(dear).getNextStartedActivity());
	}

	@Test
	public void cartShowsTheDefaultAddressChangesAndDropsLinesAndPicksAnAddress() throws Exception {
		login("buyer2", "123456");
		// Good 3, 玻璃水杯, costs 60 points and good 9 costs 50, so 110 in all. One more of good 9
		// makes 160, and dropping the 玻璃水杯 line leaves 100.
		exchange("3");
		exchange("9");
		PointImmediatelychangeActivity cart = confirmScreen();
		assertEquals("广东省 广州市 天河区", text(cart, R.id.areaInfoIDgift));
		assertEquals(View.GONE, cart.findViewById(R.id.noAreaInfoIDgift).getVisibility());
		waitFor(() -> "110".equals(text(cart, R.id.giftimpotions)));
		int toasts = ShadowToast.shownToastCount();
		cart.findViewById(R.id.btnIncrease).performClick();
		waitFor(() -> "160".equals(text(cart, R.id.giftimpotions)));
		settle();
		ViewGroup lines = (ViewGroup) cart.findViewById(R.id.listpointcart);
		assertTrue(texts(lines.getChildAt(0)).contains("玻璃水杯"));
		lines.getChildAt(0).findViewById(R.id.tvcartdelete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "100".equals(text(cart, R.id.giftimpotions)));
		assertEquals("成功删除", ShadowToast.getTextOfLatestToast());
		assertEquals("the quantity change shows no toast", toasts + 1, ShadowToast.shownToastCount());

		cart.findViewById(R.id.addressInFoLayoutIDgift).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(cart).getNextStartedActivityForResult();
		// The address pick is started for a result with request code 5; the list is built from
		// that very intent, and its result is read back from the shadow.
		assertEquals(5, pick.requestCode);
		AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class, pick.intent).setup().get();
		ListView rows = (ListView) addresses.findViewById(R.id.addressListView);
		waitFor(() -> rows.getAdapter().getCount() == 2);
		// Row 1 is address 4; choosing it finishes the list with that id.
		rows.performItemClick(null, 1, 1);
		waitFor(() -> addresses.isFinishing());
		assertEquals("4", shadowOf(addresses).getResultIntent().getStringExtra("address_id"));
		// A newly built confirmation screen shows the picked address, so the choice is kept on the
		// server and not only on this screen.
		assertEquals("浙江省 杭州市 西湖区", text(confirmScreen(), R.id.areaInfoIDgift));

		((EditText) cart.findViewById(R.id.etliuyan)).setText("周末 送货&谢谢");
		// The message holds a space and an ampersand and must come back verbatim in the order
		// list, so it has to be sent as an encoded value.
		cart.findViewById(R.id.gifttruepotion).performClick();
		waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(PointExchangerecordActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
		JSONObject orders = new JSONObject(answer("exchange&op=orderlist")).getJSONObject("order_list");
		assertEquals("周末 送货&谢谢", orders.getJSONObject(orders.keys().next()).getString("point_ordermessage"));
		// Started intents are cleared so that the null check below sees only what the second
		// submit starts; the cart is empty after the exchange, so it only toasts.
		shadowOf(cart).clearNextStartedActivities();
		cart.findViewById(R.id.gifttruepotion).performClick();
		waitFor(() -> "请选择要兑换的礼品".equals(ShadowToast.getTextOfLatestToast()));
		assertNull("the records open only after an exchange", shadowOf(cart).getNextStartedActivity());
		// Every call the cart and address steps made must have gone over HTTPS.
		for (String op : new String[] {"act=exchange&key=", "op=update", "op=drop", "op=step1", "op=step2", "op=address_list", "op=address_default"}) {
			ShopTestSupport.assertOverHttps(op);
		}
	}

	@Test
	public void exchangingTwoGoodsAndCancellingOneLeavesBalanceAndOrdersRight() throws Exception {
		login("buyer2", "123456");
		long before = balance();
		exchange("3");
		exchange("24");
		PointImmediatelychangeActivity cart = confirmScreen();
		cart.findViewById(R.id.gifttruepotion).performClick();
		waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
		// 60 for 玻璃水杯 plus 40 for 鼠标垫 leave the balance 100 lower.
		assertEquals(before - 100, balance());

		PointExchangerecordActivity orders = Robolectric.buildActivity(PointExchangerecordActivity.class).setup().get();
		ListView list = (ListView) orders.findViewById(R.id.listpointExchan);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
		settle();
		String newest = texts(list.getChildAt(0));
		assertTrue(newest, newest.contains("鼠标垫") && newest.contains("待发货") && newest.contains("共1件商品，合计40分"));
		assertTrue(texts(list.getChildAt(1)).contains("玻璃水杯"));
		// Seed order 6 holds two goods: each row keeps its own order's state, down to the oldest (cancelled) order.
		ListAdapter rows = list.getAdapter();
		// The oldest row may lie outside the laid-out children, so it is built from the adapter.
		String oldest = texts(rows.getView(rows.getCount() - 1, null, list));
		assertTrue(oldest, oldest.contains("陶瓷马克杯") && oldest.contains("已取消"));
		list.getChildAt(0).findViewById(R.id.exquxiaoduihuan).performClick();
		waitFor(() -> texts(list.getChildAt(0)).contains("已取消"));
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.exquxiaoduihuan).getVisibility());
		// Cancelling the 鼠标垫 order gives its 40 points back: 100 taken, 40 returned, 60 down.
		assertEquals(before - 60, balance());
		ShopTestSupport.assertOverHttps("op=cancel_order");
		// invalidateViews rebuilds the rows from the adapter, so the cancelled state must live in
		// the data and not only in the tapped view.
		list.invalidateViews();
		settle();
		assertTrue(texts(list.getChildAt(0)).contains("已取消"));
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.exquxiaoduihuan).getVisibility());

		// A new records screen reloads the orders, so the cancel must hold on the server too,
		// while the older order stays 待发货.
		PointExchangerecordActivity reopened = Robolectric.buildActivity(PointExchangerecordActivity.class).setup().get();
		ListView again = (ListView) reopened.findViewById(R.id.listpointExchan);
		waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == list.getAdapter().getCount());
		settle();
		assertTrue(texts(again.getChildAt(0)).contains("已取消"));
		assertTrue(texts(again.getChildAt(1)).contains("待发货"));
	}

	@Test
	public void noticeListLinksEachNoticeAndANoticeIsShownByItsId() {
		GiftNoticeActivity notices = Robolectric.buildActivity(GiftNoticeActivity.class, fromMain("首页", "公告信息")).setup().get();
		assertTrue(texts(notices.getWindow().getDecorView()).contains("公告信息"));
		// page fetches the content at the web view's last loaded URL; the list must link notices 7
		// and 8 by article_id and leave out 全国招募工长.
		String list = page(shadowOf((WebView) notices.findViewById(R.id.noticewebview)).getLastLoadedUrl());
		assertTrue(list, list.contains("<a href=\"intermall_noticeinfo.html?article_id=7\">春节期间礼品发货安排</a>")
				&& list.contains("<a href=\"intermall_noticeinfo.html?article_id=8\">积分兑换规则调整</a>"));
		assertFalse(list, list.contains("全国招募工长"));
		GiftNoticeFrirstActivity notice = (GiftNoticeFrirstActivity) start(fromMain("首页", "信息详情"));
		String url = shadowOf((WebView) notice.findViewById(R.id.noticewebview)).getLastLoadedUrl();
		// The detail screen loads notice 7 over HTTPS; asking for id 1 instead gives a 404 page.
		assertEquals("https://www.shop.example/wap/tmpl/member/intermall_noticeinfo.html?article_id=7", url);
		assertTrue(page(url).contains("春节期间兑换的礼品将于节后第一个工作日起陆续发货"));
		assertTrue(page(url.replace("=7", "=1")).contains("404 Not Found"));
	}

	// ------------------------------------------------------------------ helpers




	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The next screen the given one starts, once it has started one. */
	private static Intent started(Activity screen) {
		// The one-slot array lets the lambda keep the intent it took, since each poll takes a
		// started intent off the shadow's list.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The details screen of a points good, once its answer is shown. */
	private static GiftDetailsActivity details(String pgoodsId) {
		Intent intent = new Intent(app(), GiftDetailsActivity.class).putExtra("pgoods_id", pgoodsId);
		GiftDetailsActivity screen = Robolectric.buildActivity(GiftDetailsActivity.class, intent).setup().get();
		// The name field stays empty until the good's answer arrives.
		waitFor(() -> !text(screen, R.id.tvgift_details_name).isEmpty());
		return screen;
	}

	/** Exchanges one of the good on its details screen (it goes to the exchange cart). */
	private static void exchange(String pgoodsId) {
		GiftDetailsActivity screen = details(pgoodsId);
		screen.findViewById(R.id.giftaddCartID).performClick();
		// Waiting for the start shows that the good has gone to the cart before the caller's next
		// step.
		started(screen);
	}

	/** The exchange confirmation screen, once it shows the default address. */
	private static PointImmediatelychangeActivity confirmScreen() {
		PointImmediatelychangeActivity screen = Robolectric.buildActivity(PointImmediatelychangeActivity.class).setup().get();
		// 李四 is the name on the default address, so the wait ends once that address is shown.
		waitFor(() -> "李四".equals(text(screen, R.id.trueNameIDgift)));
		return screen;
	}

	/** The logged-in member's usable points, as the backend tells them. */
	private static long balance() throws Exception {
		// The my_asset answer holds the points as a string under point.
		return Long.parseLong(new JSONObject(answer("member_index&op=my_asset")).getString("point"));
	}

	/** The datas the backend answers the logged-in member's call act=call with. */
	private static String answer(String call) {
		// The one-slot array takes the JSON text from the callback; the login key makes the call
		// as the logged-in member, and the wait blocks until the answer arrives.
		String[] datas = new String[1];
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app().getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString("https://shop.example/mobile/index.php?act=" + call, params, app(),
				data -> datas[0] = data.getJson());
		waitFor(() -> datas[0] != null);
		return datas[0];
	}

	private static GridView grid(Activity screen) {
		return (GridView) screen.findViewById(R.id.gvGoodsGridgift);
	}

	/** The names of the goods the grid holds, in its order. */
	private static List<String> names(Activity screen) {
		// A missing grid or adapter gives an empty list, so waits can poll before the first
		// answer.
		List<String> names = new ArrayList<String>();
		GridView grid = grid(screen);
		if (grid != null && grid.getAdapter() != null) {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				names.add(((GifSearchList) grid.getAdapter().getItem(i)).getPgoods_name());
			}
		}
		return names;
	}

	/** Taps a sort button and waits for the grid to start with those goods. */
	private static void sortsTo(Activity screen, int button, String... first) {
		screen.findViewById(button).performClick();
		// The size is checked first so that subList does not throw while the grid is still shorter
		// than the prefix.
		waitFor(() -> names(screen).size() >= first.length && names(screen).subList(0, first.length).equals(Arrays.asList(first)));
	}

	/** Lets the screen lay out what it was given. */
	private static void settle() {
		// Runs the main looper's tasks that fall due within the next 100 ms.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** Scrolls the grid's page to its bottom and lets go there. */
	private static void nextPage(Activity screen) {
		settle();
		ScrollView page = (ScrollView) screen.findViewById(R.id.svGoodsGridgift);
		// ScrollView clamps the scroll to its bottom; the finger lifted there is what the screen
		// answers with its next page.
		page.scrollTo(0, Integer.MAX_VALUE >> 2);
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}
}
