/*
 * Tests the member points screens under Robolectric by checking each screen against the server's
 * own answers. A test logs in, opens the dashboard the way the main screen opens it, clicks a row,
 * and builds the next screen from the intent that click started. Expected figures come from
 * server() and datas(), which call the shop's mobile API directly with the same login key the app
 * holds. So assertions compare a screen with the server's current data, not with fixed numbers.
 * waitFor polls until the asynchronous answers are drawn, and assertOverHttps then checks the
 * query fragment each screen should have sent. The donation and thaw tests change balances and
 * depend on the accounts' seed state.
 */
package com.zalnetix.shop.ui.mine;

import static com.zalnetix.shop.ShopTestSupport.fromMain;
import static com.zalnetix.shop.ShopTestSupport.app;
import static com.zalnetix.shop.ShopTestSupport.assertOverHttps;
import static com.zalnetix.shop.ShopTestSupport.login;
import static com.zalnetix.shop.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.ui.gift.PointExchangerecordActivity;
import com.zalnetix.shop.ui.home.DateUtilsl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The member points screens and the points log, each reached from the app's main screen. */
@RunWith(RobolectricTestRunner.class)
public class PointVIPActivityTest {

	@Test
	public void dashboardShowsTheServersFiguresAndEachRowOpensItsScreen() throws Exception {
		// Opened before any login, so this screen has no key and gets no figures. The wait only
		// proves that the loading view llroutep is hidden even then.
		PointVIPActivity refused = Robolectric.buildActivity(PointVIPActivity.class).setup().get();
		waitFor(() -> refused.findViewById(R.id.llroutep).getVisibility() == View.GONE);
		login("buyer1", "123456");
		PointVIPActivity vip = dashboard();
		// One news answer serves three checks: rewards, rates and the month passed on to the rate
		// market.
		JSONObject news = server("member_points", "news");
		// Each label must show the server's string exactly, not a reformatted number.
		assertEquals(server("member_index", "my_asset").getString("point"), text(vip, R.id.tvUsable));
		assertEquals(news.getString("rewards"), text(vip, R.id.tvEarnings));
		assertEquals(news.getString("rates"), text(vip, R.id.tvRateMarket));
		assertEquals(server("pointshop", "pointshop_index").getString("pointordercount"), text(vip, R.id.tvpurgoodsnum));
		// Pairs of a row's view id and the screen its click must start. The last row leads into
		// the gift package's exchange record screen.
		Object[][] rows = { { R.id.llPointDetails, PointLogActivity.class }, { R.id.llEarnings, PoinEarningsActivity.class },
				{ R.id.llRateMarket, PoinRateMarketActivity.class }, { R.id.llPointDonation, PoinDonationActivity.class },
				{ R.id.llPointThaw, PointThawActivity.class }, { R.id.btnpointshopguanli, PointExchangerecordActivity.class } };
		for (Object[] row : rows) {
			vip.findViewById((Integer) row[0]).performClick();
			// getNextStartedActivity takes the intent off Robolectric's queue, so each click is
			// checked against its own intent and all rows can share one dashboard.
			Intent next = shadowOf(vip).getNextStartedActivity();
			assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
			// Only the rate market row is checked for an extra: the news answer's month, passed as
			// "month".
			if (row[1] == PoinRateMarketActivity.class) assertEquals(news.getString("month"), next.getStringExtra("month"));
		}
		assertOverHttps("op=news&key=");
		assertOverHttps("op=pointshop_index&key=");
		assertOverHttps("op=my_asset&key=");
	}

	@Test
	public void pointsLogPagesThroughTheMembersLog() throws Exception {
		login("buyer1", "123456");
		PointLogActivity log = open(dashboard(), R.id.llPointDetails, PointLogActivity.class);
		// page=100 fetches up to 100 rows in one call, enough to compare both pages the screen
		// will show.
		JSONArray all = server("member_points", "pointslog&page=100").getJSONArray("log_list");
		ListView list = (ListView) log.findViewById(R.id.listpointlog);
		waitFor(() -> list.getCount() > 0);
		// The first load shows one page of at most 10 rows.
		assertEquals(Math.min(10, all.length()), list.getCount());
		// getView with no convertView builds a fresh row, so its labels can be read without laying
		// out the ListView.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals(all.getJSONObject(0).getString("pl_desc"), text(first, R.id.tvpointlog_item_desc));
		// The paging check below needs a second page, so the seeded log must hold more than 10
		// rows.
		assertTrue(all.length() > 10);
		log.findViewById(R.id.btnpointlogmore).performClick();
		// The click appends the next page. With 25 rows the count becomes 20; with 13 rows it
		// becomes 13.
		waitFor(() -> list.getCount() > 10);
		assertEquals(Math.min(20, all.length()), list.getCount());
		// page=10 is the page size the screen asks for. curpage is left open because it differs
		// per load.
		assertOverHttps("op=pointslog&page=10&curpage=");
	}

	@Test
	public void earningsListsTheServersEarningsRows() throws Exception {
		login("buyer1", "123456");
		PoinEarningsActivity earnings = open(dashboard(), R.id.llEarnings, PoinEarningsActivity.class);
		// The rates op returns the earnings rows under log_list, and the screen lists all of them
		// with no paging.
		JSONArray rows = server("member_points", "rates").getJSONArray("log_list");
		ListView list = (ListView) earnings.findViewById(R.id.listpointear);
		// The wait is for an adapter, not a count, so an empty answer also ends it. getView(0)
		// below then needs at least one row.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(rows.length(), list.getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals(rows.getJSONObject(0).getString("pl_points"), text(first, R.id.tvearnings_itemnumber));
		// The date cell is compared with the app's own DateUtilsl conversion of pl_addtime, so
		// test and screen share one format.
		assertEquals(DateUtilsl.TimeStamp2Date(rows.getJSONObject(0).getString("pl_addtime")), text(first, R.id.tvearnings_itemdate));
		assertOverHttps("op=rates&key=");
	}

	@Test
	public void rateMarketShowsTheMonthlyRateAndTheRateHistory() throws Exception {
		login("buyer1", "123456");
		PointVIPActivity vip = dashboard();
		PoinRateMarketActivity rates = open(vip, R.id.llRateMarket, PoinRateMarketActivity.class);
		// tvratelilv is read without any wait, so it must already be set during setup from the
		// month extra the dashboard passed.
		assertEquals(server("member_points", "news").getString("month"), text(rates, R.id.tvratelilv));
		// The rewards op returns a bare array as datas, so datas() is used here; server() would
		// fail building a JSONObject from it.
		JSONArray history = new JSONArray(datas("member_points", "rewards"));
		ListView list = (ListView) rates.findViewById(R.id.listrate);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(history.length(), list.getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals(history.getJSONObject(0).getString("rates"), text(first, R.id.tvrate));
		assertEquals(history.getJSONObject(0).getString("time"), text(first, R.id.tvratetime));
		assertOverHttps("op=rewards&key=");
	}

	@Test
	public void pointDetailsIsTheEmptyRatePage() {
		// Started as the main screen starts it. No server answer is awaited, so the header title
		// and an empty rate list must be there right after setup.
		PointDetailsActivity details = Robolectric.buildActivity(PointDetailsActivity.class, fromMain("我的", "利率变化"))
				.setup().get();
		assertEquals("利率变化", text(details, R.id.commonHeaderTitle));
		assertEquals(0, ((ListView) details.findViewById(R.id.listrate)).getCount());
	}

	@Test
	public void donationMovesPointsToTheCheckedMemberAndTheDashboardShowsTheLowerBalance() throws Exception {
		login("buyer1", "123456");
		PointVIPActivity vip = dashboard();
		// The balance before donating. The last check expects exactly 10 less, e.g. 500 before
		// gives 490 after.
		long before = Long.parseLong(text(vip, R.id.tvUsable));
		PoinDonationActivity give = open(vip, R.id.llPointDonation, PoinDonationActivity.class);
		// The receiver is checked first; check() returns once the user line is filled.
		check(give, "buyer2");
		// The hint offers the whole usable balance as the most that can be given. For a balance of
		// 500 it ends in 500.
		assertEquals("可转增积分为" + before, ((TextView) give.findViewById(R.id.etquanbuzhuanchunum)).getHint().toString());
		// The amount stays empty until it is typed or filled by the transfer-all button.
		assertEquals("", text(give, R.id.etquanbuzhuanchunum));
		assertTrue(text(give, R.id.tvuserneirong).startsWith("用户姓名：buyer2,手机号："));
		((TextView) give.findViewById(R.id.etquanbuzhuanchunum)).setText("10");
		assertEquals("转赠成功", toastAfterClick(give.findViewById(R.id.btdianjitrue)));
		// A freshly built dashboard reads the balance from the server again, so this checks the
		// server's balance, not a cached label.
		assertEquals(String.valueOf(before - 10), text(dashboard(), R.id.tvUsable));
		assertOverHttps("op=vuser");
		assertOverHttps("op=convert");
	}

	@Test
	public void donationOverTheBalanceOrWithoutLoginIsRefused() throws Exception {
		// With no login there is no key, so even an amount of 1 must be refused.
		PoinDonationActivity anonymous = Robolectric.buildActivity(PoinDonationActivity.class).setup().get();
		((TextView) anonymous.findViewById(R.id.etquanbuzhuanchunum)).setText("1");
		assertEquals("转赠失败", toastAfterClick(anonymous.findViewById(R.id.btdianjitrue)));

		login("buyer1", "123456");
		PointVIPActivity vip = dashboard();
		String before = text(vip, R.id.tvUsable);
		PoinDonationActivity give = open(vip, R.id.llPointDonation, PoinDonationActivity.class);
		// check() waits for the user line, so the server must know this receiver.
		check(give, "2");
		// The transfer-all button copies the whole usable balance into the amount field.
		give.findViewById(R.id.btnquanbuzhuanchu).performClick();
		assertEquals(before, text(give, R.id.etquanbuzhuanchunum));
		((TextView) give.findViewById(R.id.etquanbuzhuanchunum)).setText(String.valueOf(Long.parseLong(before) + 1));
		assertEquals("转赠失败", toastAfterClick(give.findViewById(R.id.btdianjitrue)));
		((TextView) give.findViewById(R.id.ethaoyouId)).setText("nobody");
		// No wait follows this check, because an unknown receiver fills no user line to wait for.
		give.findViewById(R.id.btyanzhen).performClick();
		((TextView) give.findViewById(R.id.etquanbuzhuanchunum)).setText("1");
		assertEquals("an unknown receiver drops the checked one", "转赠失败", toastAfterClick(give.findViewById(R.id.btdianjitrue)));
		// None of the refused attempts may change the balance.
		assertEquals(before, text(dashboard(), R.id.tvUsable));
	}

	@Test
	public void thawMovesTheThawablePointsToTheUsableOnes() throws Exception {
		login("buyer1", "123456");
		PointThawActivity thaw = open(dashboard(), R.id.llPointThaw, PointThawActivity.class);
		// llrouteth hides once the freeze summary has been shown.
		waitFor(() -> thaw.findViewById(R.id.llrouteth).getVisibility() == View.GONE);
		// freeze_time returns points and freeze, which the usable and thawable labels must match.
		JSONObject summary = server("member_points", "freeze_time");
		long usable = Long.parseLong(text(thaw, R.id.tvThawUsable));
		long can = Long.parseLong(text(thaw, R.id.tvPointthawCan));
		assertEquals(summary.getString("points"), String.valueOf(usable));
		assertEquals(summary.getString("freeze"), String.valueOf(can));
		assertTrue("buyer1 has thawable points in the seed", can > 0);
		assertEquals(View.VISIBLE, thaw.findViewById(R.id.btpointthaw).getVisibility());
		assertEquals("解冻成功", toastAfterClick(thaw.findViewById(R.id.btpointthaw)));

		// A new screen rather than the old one, so its figures come from a new freeze_time answer
		// made after the thaw.
		PointThawActivity after = Robolectric.buildActivity(PointThawActivity.class).setup().get();
		ListView list = (ListView) after.findViewById(R.id.listpointthaw);
		// The wait also covers the list, which must hold the thaw just made.
		waitFor(() -> after.findViewById(R.id.llrouteth).getVisibility() == View.GONE && list.getCount() > 0);
		// A thaw moves everything thawable: 300 usable and 50 thawable become 350 and 0.
		assertEquals(String.valueOf(usable + can), text(after, R.id.tvThawUsable));
		assertEquals("0", text(after, R.id.tvPointthawCan));
		// After the thaw, the btpointthaw1 button and the llnextThaw row are shown.
		assertEquals(View.VISIBLE, after.findViewById(R.id.btpointthaw1).getVisibility());
		assertEquals(View.VISIBLE, after.findViewById(R.id.llnextThaw).getVisibility());
		// The first row names the amount just thawed; with 50 thawed, its label carries 50.
		assertEquals("解冻" + can + "积分", text(list.getAdapter().getView(0, null, list), R.id.tvpointthaw_item_thawpoint));
		assertOverHttps("op=freeze_time&key=");
		assertOverHttps("op=freezeSingle&key=");
		assertOverHttps("op=freeze&freeze=");
	}

	// ------------------------------------------------------------------ helpers


	/** The dashboard opened from the main screen, once its three answers are shown. */
	private static PointVIPActivity dashboard() {
		PointVIPActivity vip = Robolectric.buildActivity(PointVIPActivity.class, fromMain("我的", "我的积分")).setup().get();
		// Besides the loading view, the wait covers two labels filled from separate answers, so
		// callers can read every label at once.
		waitFor(() -> vip.findViewById(R.id.llroutep).getVisibility() == View.GONE
				&& text(vip, R.id.tvEarnings).length() > 0 && text(vip, R.id.tvpurgoodsnum).length() > 0);
		return vip;
	}

	/**
	 * Builds the target screen from the very intent the click started, so extras such as month
	 * reach it as they do in the app. A click that starts nothing gives a NullPointerException
	 * here, not an assertion message.
	 */
	private static <T extends Activity> T open(Activity from, int row, Class<T> screen) {
		from.findViewById(row).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** Types the receiver into the donation screen and waits for the check's answer. */
	private static void check(PoinDonationActivity give, String user) {
		((TextView) give.findViewById(R.id.ethaoyouId)).setText(user);
		give.findViewById(R.id.btyanzhen).performClick();
		waitFor(() -> text(give, R.id.tvuserneirong).length() > 0);
	}

	/** Clicks the view and returns the text of the next toast. */
	private static String toastAfterClick(View view) {
		// Counting toasts before the click lets the wait tell a new toast from an earlier one with
		// the same text.
		int shown = ShadowToast.shownToastCount();
		view.performClick();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}


	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The same as above, for a row view made by an adapter, which belongs to no activity.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The server's datas object for act/op (op may carry more query), asked directly with the app's key. */
	private static JSONObject server(String act, String op) throws Exception {
		// Throws JSONException when datas is not an object, as with the rewards op.
		return new JSONObject(datas(act, op));
	}

	private static String datas(String act, String op) throws Exception {
		// op is put into the query unencoded, so callers can append parameters, as in
		// "pointslog&page=100".
		HttpURLConnection conn = (HttpURLConnection) new URL("https://www.shop.example/mobile/index.php?act=" + act + "&op=" + op)
				.openConnection();
		// With doOutput set, HttpURLConnection sends a POST. The key goes in the body as a form
		// field.
		conn.setDoOutput(true);
		conn.getOutputStream().write(("key=" + app().getLoginKey()).getBytes("UTF-8"));
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = conn.getInputStream()) {
			byte[] buf = new byte[8192];
			// read returns -1 at the end of the stream; a blocking read into a non-empty buffer
			// never returns 0.
			for (int n; (n = in.read(buf)) > 0;) body.write(buf, 0, n);
		}
		JSONObject reply = new JSONObject(body.toString("UTF-8"));
		// Any answer code other than 200 fails the test here, before the data is used.
		assertEquals(200, reply.getInt("code"));
		// datas may be an object or an array; toString returns its JSON text either way.
		return reply.get("datas").toString();
	}
}
