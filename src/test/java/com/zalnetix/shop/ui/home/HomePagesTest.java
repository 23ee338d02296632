/*
 * Robolectric tests that open the home screen's article, sign-up, loan, join, quote and process
 * pages through fromMain and drive them the way a user would. Most tests go through the shared
 * "..." popup. The popup helper taps one menu item and returns the Intent it started, and share
 * builds on it to open the share dialog and tap one of its eight targets by position. Share
 * results are read from static fields that record the last request: Tencent.lastShare,
 * WXApiImpl.lastReq and WeiboShareAPIImpl.lastRequest. Each of these must be cleared before a tap
 * so that the check sees that tap's request. WXApiImpl.appInstalled is also static, so it is
 * always reset in a finally block.
 */
package com.zalnetix.shop.ui.home;

import static com.zalnetix.shop.ShopTestSupport.page;
import static com.zalnetix.shop.ShopTestSupport.start;
import static com.zalnetix.shop.ShopTestSupport.find;
import static com.zalnetix.shop.ShopTestSupport.fromMain;
import static com.zalnetix.shop.ShopTestSupport.app;
import static com.zalnetix.shop.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareAPIImpl;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXApiImpl;
import com.tencent.tauth.Tencent;
import com.zalnetix.shop.MainFragmentManager;
import com.zalnetix.shop.R;
import com.zalnetix.shop.ui.gift.PointImmediatelychangeActivity;
import com.zalnetix.shop.ui.gift.SearchGiftActivity;
import com.zalnetix.shop.ui.mine.IMSendMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home article, sign-up and quote pages with their share sheet and "..." popup. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

	/**
	 * The picture that the foreman article's QQ and Qzone shares must both carry.
	 */
	private static final String FOREMAN_IMAGE = "http://www.shop.example/data/upload/shop/article/foreman_recruit.jpg";

	@Test
	public void shareSheetReachesEveryTarget() throws Exception {
		ForemanActivity page = (ForemanActivity) start(fromMain("首页", "工长报名"));
		// The article loads asynchronously, so the test waits until this text view shows the title
		// that the shares below are expected to carry.
		waitFor(() -> "全国招募工长".equals(text(page, R.id.tvforeman)));
		String title = "全国招募工长", link = "https://www.shop.example/wap/tmpl/headman.html";

		// Targets 0 and 1 are QQ and Qzone. QQ takes imageUrl as a single string, while Qzone
		// takes it as a list whose first entry is the picture.
		share(page, 0);
		assertEquals("qq", Tencent.lastShareKind);
		assertEquals(title, Tencent.lastShare.getString("title"));
		assertEquals(link, Tencent.lastShare.getString("targetUrl"));
		assertEquals(FOREMAN_IMAGE, Tencent.lastShare.getString("imageUrl"));
		share(page, 1);
		assertEquals("qzone", Tencent.lastShareKind);
		assertEquals(FOREMAN_IMAGE, Tencent.lastShare.getStringArrayList("imageUrl").get(0));

		// WeChat targets are exercised only with appInstalled set. The flag is static, so the
		// finally block puts it back even when an assertion fails, and other tests never inherit
		// it.
		WXApiImpl.appInstalled = true;
		try {
			// Target 2 must go to the chat session scene and target 3 to the timeline scene. Both
			// must carry the same title, link and a thumbnail.
			for (int target = 2; target <= 3; target++) {
				// The WeChat request arrives asynchronously. Clearing it first stops the wait from
				// being satisfied by the previous target's request.
				WXApiImpl.lastReq = null;
				share(page, target);
				waitFor(() -> WXApiImpl.lastReq != null);
				SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiImpl.lastReq;
				assertEquals(target == 2 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, req.scene);
				assertEquals(title, req.message.title);
				assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
				assertNotNull(req.message.thumbData);
			}
		} finally {
			WXApiImpl.appInstalled = false;
		}

		WeiboShareAPIImpl.lastRequest = null;
		share(page, 4);
		waitFor(() -> WeiboShareAPIImpl.lastRequest != null);
		SendMultiMessageToWeiboRequest weibo = (SendMultiMessageToWeiboRequest) WeiboShareAPIImpl.lastRequest;
		// The Weibo text is the title followed directly by the link, with no separator, and the
		// picture is attached as raw bytes.
		assertEquals(title + link, weibo.multiMessage.textObject.text);
		assertNotNull(weibo.multiMessage.imageObject.imageData);

		// Targets 5 and 6 both send the title, the link and the app name in parentheses. Target 5
		// copies this text to the clipboard, and target 6 puts it in an ACTION_SENDTO intent's
		// sms_body. Target 7 copies only the link.
		ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
		share(page, 5);
		assertEquals(title + link + "(" + page.getString(R.string.app_name) + ")", clip.getPrimaryClip().getItemAt(0).getText());
		share(page, 6);
		Intent sms = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(title + link + "(" + page.getString(R.string.app_name) + ")", sms.getStringExtra("sms_body"));
		share(page, 7);
		assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText());
	}

	@Test
	public void popupOpensItsScreens() {
		Activity page = start(fromMain("首页", "监理报名"));
		// Each popup item must start its own screen. getNextStartedActivity removes the intent it
		// returns, so every call sees only the intent its own tap started. The shangcheng item
		// starts nothing, so popup returns null for it.
		assertEquals(MainFragmentManager.class.getName(), popup(page, R.id.shouye).getComponent().getClassName());
		assertEquals(SearchGiftActivity.class.getName(), popup(page, R.id.sousuo).getComponent().getClassName());
		assertEquals(PointImmediatelychangeActivity.class.getName(), popup(page, R.id.gouwuche).getComponent().getClassName());
		assertEquals(IMSendMsgActivity.class.getName(), popup(page, R.id.xiaoxi).getComponent().getClassName());
		assertNull(popup(page, R.id.shangcheng));
	}

	@Test
	public void authorizedProviderPageSharesTheProvider() {
		// The page reads three extras. dlyp_id is appended as the query of the page it loads,
		// dlyp_address_name becomes the share title and dlyp_logo becomes the share picture.
		Intent intent = new Intent(app(), AuthorizedActivity.class).putExtra("dlyp_id", "7")
				.putExtra("dlyp_logo", "http://www.shop.example/data/upload/delivery/p7.png").putExtra("dlyp_address_name", "示例门店");
		AuthorizedActivity page = Robolectric.buildActivity(AuthorizedActivity.class, intent).setup().get();
		// The id "7" gives a URL ending in "?7". The double slash is part of the expected value.
		assertEquals("https://shop.example/wap//tmpl/schemepeolist.html?7", loaded(page, R.id.wvauthorizeds));
		share(page, 0);
		assertEquals("示例门店", Tencent.lastShare.getString("title"));
		assertEquals("https://shop.example/wap//tmpl/schemepeolist.html?7", Tencent.lastShare.getString("targetUrl"));
		assertEquals("http://www.shop.example/data/upload/delivery/p7.png", Tencent.lastShare.getString("imageUrl"));
	}

	@Test
	public void decorationLoanPageCarriesTheMembersKey() {
		// The key is set before the page starts because the page appends it after "&" in its URL:
		// key k123 gives "...?1&k123".
		app().setLoginKey("k123");
		Activity page = start(fromMain("首页", "装修贷款"));
		assertEquals("装修贷款", text(page, R.id.tvzx));
		assertEquals("https://www.shop.example/wap/tmpl/schemeloan.html?1&k123", loaded(page, R.id.decorationloanwebview));
		assertTrue(page("https://www.shop.example/wap/tmpl/schemeloan.html?1&k123").contains("最高可贷30万元"));
		// The Qzone share (target 1) links the page without its query, so the member's key is not
		// part of the shared link.
		share(page, 1);
		assertEquals("https://www.shop.example/wap/tmpl/schemeloan.html", Tencent.lastShare.getString("targetUrl"));
	}

	@Test
	public void foremanSignUpsAreAllKeptAndAnEmptyNameIsRefused() {
		Activity page = start(fromMain("首页", "工长报名"));
		pickArea(page, R.id.etforemanadress, "北京市", "北京市", "朝阳区");
		// pickArea's picks are shown in the field joined by single spaces, one name per level.
		assertEquals("北京市 北京市 朝阳区", text(page, R.id.etforemanadress));
		// Two sign-ups in a row are both accepted and get consecutive numbers, so a second sign-up
		// is kept as a new record.
		int first = signUp(page, R.id.etforemanname, R.id.etforemanphone, R.id.btforemanfreeappointment, "赵工", "工长");
		int second = signUp(page, R.id.etforemanname, R.id.etforemanphone, R.id.btforemanfreeappointment, "钱工", "工长");
		assertEquals(first + 1, second);
		((EditText) page.findViewById(R.id.etforemanname)).setText(" ");
		page.findViewById(R.id.btforemanfreeappointment).performClick();
		waitFor(() -> "请填写姓名".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void supervisorSignUpIsKeptAsASupervisor() {
		Activity page = start(fromMain("首页", "监理报名"));
		waitFor(() -> "全国招募装修监理".equals(text(page, R.id.tvjianli)));
		pickArea(page, R.id.etsupercisonadress, "上海市", "上海市", "徐汇区");
		// signUp also checks that the toast names the supervisor type, which shows the sign-up is
		// kept under that type.
		signUp(page, R.id.etsupercisionname, R.id.etsupercisionphone, R.id.btsupercisionfreeappointment, "孙监理", "监理");

		// the article's last link is a page, not a picture: WeChat gets the share without a thumbnail
		WXApiImpl.appInstalled = true;
		// Cleared after the sign-up so the wait below returns only on this share's request.
		WXApiImpl.lastReq = null;
		try {
			share(page, 2);
			waitFor(() -> WXApiImpl.lastReq != null);
		} finally {
			WXApiImpl.appInstalled = false;
		}
		assertNull(((SendMessageToWX.Req) WXApiImpl.lastReq).message.thumbData);
	}

	@Test
	public void joinUsPageShowsItsArticle() {
		Activity page = start(fromMain("首页", "我要加盟"));
		waitFor(() -> "诚邀服务商加盟".equals(text(page, R.id.tvwantjiontitle)));
		// The join page loads a fixed article URL, and the content served at that URL holds the
		// heading and paragraph that the page shows.
		assertEquals("https://www.shop.example/wap/tmpl/schemejoin.html", loaded(page, R.id.wvwantjion));
		assertTrue(page(loaded(page, R.id.wvwantjion)).contains("<h2>诚邀服务商加盟</h2><p>成为平台服务商，共享订单资源。</p>"));
	}

	@Test
	public void freeQuoteIsComputedFromTheAreaAndRooms() {
		Activity page = start(fromMain("首页", "免费报价"));
		waitFor(() -> "免费装修报价".equals(text(page, R.id.tvfreeofferaaa)));
		pickArea(page, R.id.etsuozaicity, "北京市", "北京市", "朝阳区");
		// wheel returns only after the item is chosen and OK is pressed. The room field then shows
		// the number followed by its unit.
		wheel(page, R.id.tvfreeoffer_shi, "3");
		assertEquals("3室", text(page, R.id.tvfreeoffer_shi));
		wheel(page, R.id.etcasexuan, "120");
		wheel(page, R.id.etstylexuan, "北欧");
		((EditText) page.findViewById(R.id.etmianji)).setText("100");
		((EditText) page.findViewById(R.id.etfreeofferphone)).setText("13900000009");
		// 100 x 120 x 1.1 = 13200, plus 9000, 2500, 3500, 4000 and 1200 makes 33400, and 33400 x
		// 1.25 = 41750.00.
		page.findViewById(R.id.btfreeoffercalculation).performClick();
		// (100 m² x 120 x 1.1 + 3 x 3000 + 2500 + 3500 + 4000 + 1200) x 1.25 (Beijing)
		waitFor(() -> "41750.00".equals(text(page, R.id.tvfreeofferprice)));
		((EditText) page.findViewById(R.id.etmianji)).setText("80");
		wheel(page, R.id.tvfreeoffer_shi, "2");
		wheel(page, R.id.tvfreeoffer_chu, "3");
		// The area, the shi count and the chu count changed, and the other picks carry over. 80 x
		// 120 x 1.1 = 10560, plus 6000, 2500, 10500, 4000 and 1200 makes 34760, and 34760 x 1.25 =
		// 43450.00.
		page.findViewById(R.id.btfreeoffercalculation).performClick();
		// (80 x 120 x 1.1 + 2 x 3000 + 2500 + 3 x 3500 + 4000 + 1200) x 1.25
		waitFor(() -> "43450.00".equals(text(page, R.id.tvfreeofferprice)));
	}

	@Test
	public void processPageShowsTheFirstArticleOfItsClass() {
		Activity page = start(fromMain("首页", "装修流程"));
		waitFor(() -> "一体化装修流程".equals(text(page, R.id.tvprpcess)));
		// The process page's QQ share carries the picture of the first article in its class.
		share(page, 0);
		assertEquals("http://www.shop.example/data/upload/shop/article/process_step.jpg", Tencent.lastShare.getString("imageUrl"));
	}

	// ------------------------------------------------------------------ helpers


	/** Taps the "..." popup's item and returns the Intent it started (null when none). */
	private static Intent popup(Activity page, int item) {
		// The more button is looked up by its text anywhere in the window. The popup's content
		// comes from the application's latest popup window, so the more button must be tapped
		// first.
		View more = find(page.getWindow().getDecorView(), "更多");
		more.performClick();
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		return shadowOf(page).getNextStartedActivity();
	}

	/** Opens the share sheet from the popup and taps its target at that position. */
	private static void share(Activity page, int target) {
		// Reset so that a target which never calls QQ leaves lastShare null, rather than the
		// previous test's share.
		Tencent.lastShare = null;
		popup(page, R.id.fenxiang);
		AdapterView<?> grid = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		// The sheet must always offer exactly eight targets, because the tests address them by
		// positions 0 to 7.
		assertEquals(8, grid.getAdapter().getCount());
		// The item is tapped with no view, using the target as both position and id.
		grid.performItemClick(null, target, target);
	}

	/** Opens the area picker of that field and picks the names level by level. */
	private static void pickArea(Activity page, int field, String... names) {
		// Each level's list fills asynchronously, so the test waits for the name before looking up
		// its index. The same ListView is refilled for every level, and the dialog must close on
		// its own after the last pick.
		page.findViewById(field).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.lvAddress);
		for (String name : names) {
			waitFor(() -> indexOf(list, name) >= 0);
			int at = indexOf(list, name);
			list.performItemClick(null, at, at);
		}
		waitFor(() -> !dialog.isShowing());
	}

	private static int indexOf(ListView list, String name) {
		// This is a linear search comparing each adapter item to the name with equals, so the
		// items must be plain strings. It returns -1 when the name is absent, which keeps the wait
		// above going.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(list.getAdapter().getItem(i))) {
				return i;
			}
		}
		return -1;
	}

	/** Opens the wheel of that field, taps the item and closes the wheel with OK. */
	private static void wheel(Activity page, int field, String item) {
		// Single-element arrays let the lambda store the dialog and the chosen view for use after
		// the wait.
		View[] choice = new View[1];
		Dialog[] dialog = new Dialog[1];
		// the scheme and style choices come from the stand-in: reopen the wheel until they are there
		waitFor(() -> {
			// The previous wheel is closed before reopening, so only one is open and
			// getLatestDialog returns the new one.
			if (dialog[0] != null) {
				dialog[0].dismiss();
			}
			page.findViewById(field).performClick();
			dialog[0] = ShadowDialog.getLatestDialog();
			// find returns null while the item is not yet in the wheel, which makes the lambda
			// return false and retry.
			choice[0] = find(dialog[0].findViewById(R.id.wheel_view_wv), item);
			return choice[0] != null;
		});
		// Tapping the item only selects it. The positive button of the AlertDialog commits the
		// choice to the field.
		choice[0].performClick();
		((android.app.AlertDialog) dialog[0]).getButton(Dialog.BUTTON_POSITIVE).performClick();
	}

	/** Fills name and phone, signs up and returns the sign-up number the page toasts. */
	private static int signUp(Activity page, int name, int phone, int button, String who, String type) {
		((EditText) page.findViewById(name)).setText(who);
		((EditText) page.findViewById(phone)).setText("13900000001");
		// Toasts are reset so the wait cannot be satisfied by a toast from an earlier step.
		ShadowToast.reset();
		page.findViewById(button).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith("报名成功，" + type + "报名编号"));
		// Every run of non-digits becomes a space, and the first number left is returned: a toast
		// ending "编号1024" gives " 1024", then "1024", then 1024. Any later digits are ignored.
		return Integer.parseInt(toast.replaceAll("\\D+", " ").trim().split(" ")[0]);
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static String loaded(Activity page, int id) {
		// This returns the last URL passed to loadUrl, as recorded by Robolectric's WebView
		// shadow.
		return shadowOf((WebView) page.findViewById(id)).getLastLoadedUrl();
	}

}
