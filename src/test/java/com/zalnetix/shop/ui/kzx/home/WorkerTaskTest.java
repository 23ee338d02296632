/*
 * Runs worker1 through tasks and quotes against the test server: open tasks with live countdowns,
 * a task's detail and picture, sending a price, the five quote tabs, reporting a given task done,
 * and a closed task. Every test starts from the worker home built in worker, whose rows give the
 * Intents that fromHome hands to the next screen. Lists are read by rendering each adapter row
 * with getView and joining its texts, and waits key on a new adapter or a new toast, since each
 * load or tab switch answers with one of the two. Countdowns are timed against the wall clock
 * while idle lets the main looper run.
 */
package com.zalnetix.shop.ui.kzx.home;

import static com.zalnetix.shop.ShopTestSupport.texts;
import static com.zalnetix.shop.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.ShopTestSupport;
import com.zalnetix.shop.common.CFLConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Open tasks, task detail and picture, quoting, my quotes by tab, quote detail, closed task; as worker1. */
@RunWith(RobolectricTestRunner.class)
public class WorkerTaskTest {

	/**
	 * Built by worker before each test; fromHome clicks its rows.
	 */
	private KZXHomeFragment home;

	/** Logs in as worker1 and opens the worker's home, which sets CFLConfig.worker_id from worker_info. */
	@Before
	public void worker() {
		ShopTestSupport.login("worker1", "123456");
		CFLConfig.worker_id = null;
		home = Robolectric.buildActivity(KZXHomeFragment.class).setup().get();
		waitFor(() -> CFLConfig.worker_id != null);
	}

	@Test
	public void openTasksCountDownAndEndedOnesSayEnded() {
		Intent in = fromHome("立即报价");
		ActivityController<OfferImmediatelyActivity> screen = Robolectric.buildActivity(OfferImmediatelyActivity.class, in).setup();
		OfferImmediatelyActivity a = screen.get();
		ListView list = a.findViewById(R.id.listview_offer);
		// row answers "null" while row 0 is missing, so this waits until the first row really
		// exists.
		waitFor(() -> list.getAdapter() != null && !row(list, 0).contains("null"));
		ShopTestSupport.assertOverHttps("op=worker_task_list");
		View open = find(list, "刘女士");
		// The row's texts, one per line, must read category-subcategory, customer name, address
		// over two lines and a countdown of one day and twenty-odd hours.
		assertTrue(texts(open), texts(open).matches("(?s)家电安装-空调安装\n刘女士\n服务地址：北京市 朝阳区\n\\s*建国路88号SOHO现代城2号楼1201\n截止时间:1天2\\d时\\d+分\\d+秒\n"));
		assertTrue(texts(find(list, "赵先生")).contains("截止时间:报价已结束"));
		assertNull(find(list, "孙女士")); // another city and category
		// Tapping the row opens the detail screen with the task's id as extra.
		open.performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(OfferDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("task_id"));
		// The customer's phone number must not reach the log.
		assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("13900000001")));

		// The old adapter is kept so the wait can notice the reload by identity.
		Object first = list.getAdapter();
		a.refreshData(null); // loading again while the countdown runs keeps it at one second a second
		waitFor(() -> list.getAdapter() != first);
		long left = secondsLeft(list), start = System.currentTimeMillis();
		idle(4000);
		// The countdown may drop at most one second per elapsed whole second plus one for
		// rounding: after 4.2 s the bound is 4 + 1 = 5, so two timers each ticking after the
		// reload would drop 8 and fail.
		assertTrue(left - secondsLeft(list) <= (System.currentTimeMillis() - start) / 1000 + 1);
		screen.pause().stop().destroy(); // once closed the countdown stops
		// The first 1.5 s lets any tick already queued run out before the value is taken.
		idle(1500);
		long closed = secondsLeft(list);
		idle(2500);
		// Unchanged after another 2.5 s means no timer still updates the row.
		assertEquals(closed, secondsLeft(list));
	}

	@Test
	public void taskDetailShowsTheTaskAndOpensItsPicture() {
		ActivityController<OfferDetailsActivity> screen = Robolectric.buildActivity(OfferDetailsActivity.class,
				new Intent().putExtra("task_id", "3")).setup();
		OfferDetailsActivity a = screen.get();
		try {
			// The end time is under a day away, so the countdown starts with 0 days.
			waitFor(() -> text(a, R.id.tv_details_title_name).equals("家电安装-热水器安装")
					&& text(a, R.id.tv_details_end_time).matches("0天\\d小时\\d+分\\d+秒"));
			String shown = texts(a.getWindow().getDecorView());
			// Each of these parts of the task must show somewhere on the screen.
			for (String s : new String[] { "单号：RW20240601003", "海尔 60升 电热水器", "EC6002-MC3",
					"含混水阀安装", "三里屯路19号院6号楼803", "8层 有电梯", "卫生间已预留插座" })
				assertTrue(s + " in " + shown, shown.contains(s));
			a.findViewById(R.id.iv_details_image).performClick();
			Intent pic = shadowOf(a).getNextStartedActivity();
			// The picture's address is handed on as the pic_path extra.
			assertEquals("http://www.shop.example/data/upload/task/task_3.jpg", pic.getStringExtra("pic_path"));
			OfferDetailsImageActivity image = Robolectric.buildActivity(OfferDetailsImageActivity.class, pic).setup().get();
			ImageView picture = image.findViewById(R.id.iv_offer_details_image);
			// The drawable is set only once the picture has loaded.
			waitFor(() -> picture.getDrawable() != null);
			a.findViewById(R.id.bt_Submission_Of_Quotation).performClick();
			// The quote button passes the same task id on.
			assertEquals("3", shadowOf(a).getNextStartedActivity().getStringExtra("task_id"));
			ShopTestSupport.assertOverHttps("op=worker_task_info");
			assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("13900000003")));
		} finally {
			screen.pause().stop().destroy(); // closing the screen ends its countdown timer
		}
		idle(200);
		// Read after the screen was destroyed; 300 ms later it must be the same, so no tick still
		// changes it.
		long left = a.remainingMillis;
		idle(300);
		assertEquals(left, a.remainingMillis);
	}

	@Test
	public void aPriceIsSentOnlyOnceTypedAndAnEndedTaskTakesNone() {
		SubmissionOfQuotationActivity a = quote("2");
		Button send = a.findViewById(R.id.bt_true_tijiao);
		EditText price = a.findViewById(R.id.et_submission_price);
		// The send button stays hidden until the price field holds text.
		assertEquals(View.GONE, send.getVisibility());
		price.setText("99");
		// Clearing the price hides it again, so its visibility follows the text rather than being
		// shown once.
		price.setText("");
		assertEquals(View.GONE, send.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.bt_false_tijiao).getVisibility());
		a.findViewById(R.id.bt_false_tijiao).performClick();
		price.setText("188");
		assertEquals(View.VISIBLE, send.getVisibility());
		send.performClick();
		// A sent price closes this screen and opens my quotes.
		waitFor(() -> a.isFinishing());
		assertEquals(QuotedRecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Task 4's quoting has ended: the server refuses with a toast and the screen stays open.
		SubmissionOfQuotationActivity ended = quote("4");
		((EditText) ended.findViewById(R.id.et_submission_price)).setText("120");
		ended.findViewById(R.id.bt_true_tijiao).performClick();
		waitFor(() -> "报价已结束".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ended.isFinishing());
		// add_order_temp is the request each price goes out with.
		ShopTestSupport.assertOverHttps("op=add_order_temp");
	}

	@Test
	public void twoQuotesOnTwoTasksShowUnderWaitingNotUnderGiven() {
		// Tasks 1 and 3 get a price each; each screen closes once its price is sent.
		send(quote("1"), "151");
		send(quote("3"), "233.5");
		QuotedRecordActivity q = records(fromHome("我的报价"));
		ListView list = q.findViewById(R.id.listview_quoted_record);
		// Prices show with two decimals: 151 becomes 151.00 and 233.5 becomes 233.50.
		String[] mine = { "报价：151.00元", "报价：233.50元" };
		int[] tabs = { R.id.tv_quoted_quanbu, R.id.tv_quoted_daifenpei, R.id.tv_quoted_yifenpei, R.id.tv_quoted_daiyanshou, R.id.tv_quoted_yiwancheng };
		// One seeded row expected on each tab, in tab order, so each tab is known to have loaded
		// its own list.
		String[] seeds = { "燃气热水器安装", "等待分配", "空调移机", "柜机安装", "燃气热水器安装" };
		for (int t = 0; t < tabs.length; t++) {
			String all = tab(q, list, tabs[t]);
			assertTrue(seeds[t] + " in " + all, all.contains(seeds[t]));
			// Only the first two tabs, all and waiting, may list the new quotes.
			boolean waiting = t < 2;
			for (String s : mine)
				assertEquals(s + " in tab " + t, waiting, all.contains(s));
		}
		// On the waiting tab the 151 quote's row reads subcategory, two more lines, price, a
		// date-time and the waiting state; the leading optional group lets it be any row.
		assertTrue(tab(q, list, R.id.tv_quoted_daifenpei).matches("(?s)(.*\n)?空调安装\n[^\n]*\n[^\n]*\n报价：151\\.00元\n报价时间：[-0-9: ]+\n等待分配\n.*"));
		ShopTestSupport.assertOverHttps("op=worker_price_list");
	}

	@Test
	public void aGivenTaskIsReportedDoneAndMovesToWaitingForCheck() {
		// An empty Intent opens my quotes directly rather than from the home.
		QuotedRecordActivity q = records(new Intent());
		ListView list = q.findViewById(R.id.listview_quoted_record);
		tab(q, list, R.id.tv_quoted_yifenpei);
		// The tab's first row is rendered on its own to reach its buttons.
		View row = list.getAdapter().getView(0, null, list);
		ImageView thumb = row.findViewById(R.id.iv_qu_listview);
		waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable); // the first of the task's pictures
		// Its texts are kept to find the same row on another tab later.
		String shown = texts(row);
		row.findViewById(R.id.bt_true_jieguo).performClick();
		Intent in = shadowOf(q).getNextStartedActivity();
		QuotedRecordDetailsActivity d = Robolectric.buildActivity(QuotedRecordDetailsActivity.class, in).setup().get();
		Button report = d.findViewById(R.id.bt_Waiting_for_results_true);
		// The report button shows only once the quote's detail has loaded.
		waitFor(() -> report.getVisibility() == View.VISIBLE);
		assertTrue(text(d, R.id.tv_details_pricequ).endsWith("元"));
		report.performClick();
		// After reporting, the state reads as waiting for check and the button hides.
		waitFor(() -> text(d, R.id.bt_Waiting_for_results).equals("待验收") && report.getVisibility() == View.GONE);
		d.findViewById(R.id.iv_details_imagequ).performClick();
		assertTrue(shadowOf(d).getNextStartedActivity().getStringExtra("pic_path").matches("http://www\\.shop\\.example/data/upload/task/task_\\d+\\.jpg"));
		ShopTestSupport.assertOverHttps("op=worker_price_info");
		ShopTestSupport.assertOverHttps("op=worker_check");
		// No number with the seeded customers' shared prefix may appear in the log.
		assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("1390000000")));
		QuotedRecordActivity again = records(new Intent());
		ListView list2 = again.findViewById(R.id.listview_quoted_record);
		// After reopening, the same row text sits under the waiting-for-check tab and no longer
		// under given.
		String after = tab(again, list2, R.id.tv_quoted_daiyanshou);
		assertTrue(shown + " in " + after, after.contains(shown));
		assertFalse(tab(again, list2, R.id.tv_quoted_yifenpei).contains(shown));
	}

	@Test
	public void aClosedTaskOpensTheClosedPage() {
		QuotedRecordActivity q = records(new Intent());
		ListView list = q.findViewById(R.id.listview_quoted_record);
		tab(q, list, R.id.tv_quoted_quanbu);
		// The row holding this address is found on the all tab and its inner layout is clicked.
		find(list, "团结湖路2号院").findViewById(R.id.ll_listview_quoted).performClick();
		QuotedRecordDetailsActivity d = Robolectric.buildActivity(QuotedRecordDetailsActivity.class,
				shadowOf(q).getNextStartedActivity()).setup().get();
		// The detail screen sees the task is closed, shows the toast and starts the closed page
		// without any tap.
		waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
		assertEquals("该任务已关闭", ShadowToast.getTextOfLatestToast());
		Intent closed = shadowOf(d).getNextStartedActivity();
		assertEquals(OfferDetailscloseActivity.class.getName(), closed.getComponent().getClassName());
		Activity page = Robolectric.buildActivity(OfferDetailscloseActivity.class, closed).setup().get();
		assertTrue(texts(page.getWindow().getDecorView()).contains("该任务已关闭"));
	}

	// ------------------------------------------------------------------ helpers

	/** Runs the main looper for that long. */
	private static void idle(long millis) {
		// Timed by the wall clock, so countdown timers see real elapsed time while waitFor keeps
		// polling.
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** The seconds the open task of 刘女士 has left, as its row shows them. */
	private static long secondsLeft(ListView list) {
		// Worked example: 1天23时5分10秒 gives ((1×24+23)×60+5)×60+10 = 169510 seconds.
		Matcher m = Pattern.compile("截止时间:(\\d+)天(\\d+)时(\\d+)分(\\d+)秒").matcher(texts(find(list, "刘女士")));
		// A row without a countdown of this shape fails here rather than counting as zero.
		assertTrue(m.find());
		return ((Long.parseLong(m.group(1)) * 24 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 60 + Long.parseLong(m.group(4));
	}

	/** Clicks the worker home's row with that label and returns the Intent it starts. */
	private Intent fromHome(String label) {
		ViewGroup rows = home.findViewById(R.id.ll_kzx_home_rows);
		for (int i = 0; i < rows.getChildCount(); i++)
			if (((TextView) rows.getChildAt(i)).getText().toString().equals(label)) rows.getChildAt(i).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	private static SubmissionOfQuotationActivity quote(String taskId) {
		// Each quote screen is built from an Intent carrying only task_id.
		return Robolectric.buildActivity(SubmissionOfQuotationActivity.class, new Intent().putExtra("task_id", taskId)).setup().get();
	}

	private static void send(SubmissionOfQuotationActivity a, String price) {
		((EditText) a.findViewById(R.id.et_submission_price)).setText(price);
		a.findViewById(R.id.bt_true_tijiao).performClick();
		// Finishing is the sign the price was accepted.
		waitFor(() -> a.isFinishing());
	}

	/** Opens my quotes and waits for its first answer (the list, or the toast of an empty one). */
	private static QuotedRecordActivity records(Intent in) {
		int toasts = ShadowToast.shownToastCount();
		QuotedRecordActivity q = Robolectric.buildActivity(QuotedRecordActivity.class, in).setup().get();
		ListView list = q.findViewById(R.id.listview_quoted_record);
		// Either an adapter or a new toast ends the wait, so an account without quotes does not
		// stall it.
		waitFor(() -> list.getAdapter() != null || ShadowToast.shownToastCount() > toasts);
		return q;
	}

	/** Clicks the tab, waits for its answer and returns the texts of all its rows ("" for the empty view). */
	private static String tab(QuotedRecordActivity q, ListView list, int tab) {
		Object before = list.getAdapter();
		int toasts = ShadowToast.shownToastCount();
		q.findViewById(tab).performClick();
		// A new adapter object or a new toast marks the tab's answer; the old adapter and count
		// are kept to tell them apart.
		waitFor(() -> list.getAdapter() != before || ShadowToast.shownToastCount() > toasts);
		// The no-orders view being shown means the list is empty, and its old rows must not be
		// read.
		if (q.findViewById(R.id.ll_wu_dingdan).getVisibility() == View.VISIBLE) return "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) sb.append(row(list, i));
		return sb.toString();
	}

	private static String row(ListView list, int i) {
		// Answers the string "null" past the end, so callers can wait on content before rows
		// exist.
		return list.getAdapter().getCount() <= i ? "null" : texts(list.getAdapter().getView(i, null, list));
	}

	private static View find(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			// Matches any text within the row, so a name or address part is enough; null when no
			// row has it.
			if (texts(v).contains(text)) return v;
		}
		return null;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
