/*
 * Robolectric tests of SubjectWebActivity, the special page. The page loads a special URL in a
 * WebView, shows the special's title, and reacts to items through a JavaScript bridge named
 * "android". click calls that bridge as the page would, with one of four item types. share goes
 * through the page's more button and the share dialog, and claim drives the red-packet dialog.
 * Share results are read from the static Tencent.lastShare, and the test never resets it, so every
 * check follows a share that sets it.
 */
package com.zalnetix.shop.ui.home;

import static com.zalnetix.shop.ShopTestSupport.start;
import static com.zalnetix.shop.ShopTestSupport.fromMain;
import static com.zalnetix.shop.ShopTestSupport.app;
import static com.zalnetix.shop.ShopTestSupport.assertOverHttps;
import static com.zalnetix.shop.ShopTestSupport.login;
import static com.zalnetix.shop.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.WeiboShareAPIImpl;
import com.tencent.tauth.Tencent;
import com.zalnetix.shop.R;
import com.zalnetix.shop.ui.gift.GiftDetailsActivity;
import com.zalnetix.shop.ui.gift.GiftFragmentmanager;
import com.zalnetix.shop.ui.mine.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** A special page: its title, its items through the JS bridge, its share, and claiming its red packet. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTest {

	/**
	 * A special's URL is this prefix, then its id, then "&type=html".
	 */
	private static final String SPECIAL = "http://www.shop.example/mobile/index.php?act=index&op=special&special_id=";
	private static final String RED_PACKET = "http://www.shop.example/wap/tmpl/redpacket.html?tid=1";

	@Test
	public void theSpecialShowsItsTitleAndItsItemsOpenTheirScreens() throws Exception {
		// The controller is kept so that a new intent can be delivered later, as when returning
		// from Weibo.
		ActivityController<SubjectWebActivity> controller = Robolectric.buildActivity(SubjectWebActivity.class, fromMain("首页", "专题")).setup();
		SubjectWebActivity page = controller.get();
		WebView web = (WebView) page.findViewById(R.id.webviewID);
		assertEquals(SPECIAL + "1&type=html", shadowOf(web).getLastLoadedUrl());
		waitFor(() -> "夏季家装狂欢节".equals(((TextView) page.findViewById(R.id.textGoodsTabTitleName)).getText().toString()));

		// Type "keyword" opens the gift list with that keyword, and "goods" opens gift details
		// with pgoods_id. Type "special" reloads the WebView with that special's URL, and "url"
		// loads the given URL.
		click(page, "keyword", "茶");
		Intent list = shadowOf(page).getNextStartedActivity();
		assertEquals(GiftFragmentmanager.class.getName(), list.getComponent().getClassName());
		assertEquals("茶", list.getStringExtra("keyword"));
		click(page, "goods", "2");
		Intent goods = shadowOf(page).getNextStartedActivity();
		assertEquals(GiftDetailsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("2", goods.getStringExtra("pgoods_id"));
		click(page, "special", "2");
		assertEquals(SPECIAL + "2&type=html", shadowOf(web).getLastLoadedUrl());
		click(page, "url", SPECIAL + "1&type=html");
		assertEquals(SPECIAL + "1&type=html", shadowOf(web).getLastLoadedUrl());

		// the QQ share carries the title, the page and the first picture of the special
		share(page, 0);
		assertEquals("夏季家装狂欢节", Tencent.lastShare.getString("title"));
		assertEquals(SPECIAL + "1&type=html", Tencent.lastShare.getString("targetUrl"));
		assertEquals("http://www.shop.example/data/upload/mobile/special/s1_01.jpg", Tencent.lastShare.getString("imageUrl"));

		// back from a Weibo share, its answer is told
		WeiboShareAPIImpl.nextResponse = new BaseResponse();
		// With a Weibo response waiting, delivering a new intent makes the page report the share
		// result as a toast.
		controller.newIntent(new Intent());
		assertEquals("微博分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void specialsOpenedByAPushShareTheirFirstPictureOrNone() {
		// A special opened by a push gets its URL from the "data" extra instead of the home
		// screen.
		SubjectWebActivity tea = (SubjectWebActivity) start(new Intent(app(), SubjectWebActivity.class).putExtra("data", SPECIAL + "2&type=html"));
		waitFor(() -> "中式茶具专题".equals(((TextView) tea.findViewById(R.id.textGoodsTabTitleName)).getText().toString()));
		share(tea, 0);
		assertEquals("http://www.shop.example/data/upload/mobile/special/tea_gift.jpg", Tencent.lastShare.getString("imageUrl"));

		// a special with no items yet: its title, and a Qzone share without a picture
		SubjectWebActivity empty = (SubjectWebActivity) start(new Intent(app(), SubjectWebActivity.class).putExtra("data", SPECIAL + "3&type=html"));
		waitFor(() -> "新品预告".equals(((TextView) empty.findViewById(R.id.textGoodsTabTitleName)).getText().toString()));
		share(empty, 1);
		assertEquals("qzone", Tencent.lastShareKind);
		assertEquals(SPECIAL + "3&type=html", Tencent.lastShare.getString("targetUrl"));
		// With no pictures, the Qzone share's imageUrl list is empty, not null.
		assertTrue(Tencent.lastShare.getStringArrayList("imageUrl").isEmpty());
	}

	@Test
	public void aRedPacketIsClaimedOnceAndOnlyWhenLoggedIn() throws Exception {
		SubjectWebActivity page = (SubjectWebActivity) start(fromMain("首页", "专题"));
		// The latest dialog is captured to prove that tapping the red packet while logged out
		// opens no dialog.
		Dialog before = ShadowDialog.getLatestDialog();
		click(page, "url", RED_PACKET);
		// Logged out, the tap shows a toast asking the user to log in and starts LoginActivity.
		assertEquals("请登录后领取", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(before == ShadowDialog.getLatestDialog());

		login("worker1", "123456");
		// a run of other tests may have claimed it for this member already
		String first = claim(page);
		assertTrue(first, first.equals("恭喜您，成功领取20元红包\n可在\"平台红包\"里查看喔~\n") || first.equals("您已经领取过该红包\n"));
		// A second claim by the same member always gets the already-claimed answer.
		assertEquals("您已经领取过该红包\n", claim(page));
		// The claim request must go over HTTPS.
		assertOverHttps("op=getredpacketsave");
	}

	/** Opens the share sheet from the "..." popup and taps its target at that position. */
	private static void share(SubjectWebActivity page, int target) {
		// This page's popup opens from btnGoodsShares. Unlike in the other tests, the number of
		// share targets is not checked here.
		page.findViewById(R.id.btnGoodsShares).performClick();
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.fenxiang).performClick();
		GridView targets = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		targets.performItemClick(null, target, target);
	}

	/** Taps the red packet item and returns the texts of the dialog that answers. */
	private static String claim(SubjectWebActivity page) throws Exception {
		// The new answer dialog is detected by identity against the dialog that was latest before
		// the tap.
		Dialog before = ShadowDialog.getLatestDialog();
		click(page, "url", RED_PACKET);
		waitFor(() -> ShadowDialog.getLatestDialog() != before);
		Dialog dialog = ShadowDialog.getLatestDialog();
		String texts = "";
		// Only visible texts are kept, each followed by a newline. A claim that hides the second
		// line therefore yields a single line.
		for (int id : new int[] { R.id.tv_hongbao_msg, R.id.tv_hongbao_see }) {
			TextView view = (TextView) dialog.findViewById(id);
			if (view.getVisibility() == View.VISIBLE) {
				texts += view.getText() + "\n";
			}
		}
		// The dialog is closed with its commit button before returning, so the next claim opens a
		// fresh one.
		dialog.findViewById(R.id.btn_commit).performClick();
		return texts;
	}

	/** What a tap on a page item does: window.android.mb_special_item_click(type, data). */
	private static void click(SubjectWebActivity page, String type, String data) throws Exception {
		// The bridge is the object registered on the WebView under the name "android". Its class
		// is not known here, so the method is found and called by reflection. setAccessible covers
		// a class that is not public.
		Object bridge = shadowOf((WebView) page.findViewById(R.id.webviewID)).getJavascriptInterface("android");
		Method method = bridge.getClass().getMethod("mb_special_item_click", String.class, String.class);
		method.setAccessible(true);
		method.invoke(bridge, type, data);
	}
}
