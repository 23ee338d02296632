/*
 * Drives the worker sign-up form under Robolectric, moving between screens through the same
 * Intents the app starts, with logged-in test accounts whose server state decides each path. The
 * picker screens keep their choices in CFLConfig statics and static lists, so freshPicks clears
 * them before every test, and one test seeds them directly instead of clicking. Every move goes
 * through next, which waits for the started Intent, checks its target class and builds that screen
 * from it. pick and clickText sit on top of next and find rows by their shown text once the
 * server's list has arrived.
 */
package com.zalnetix.shop.ui.kzx.enter;

import static com.zalnetix.shop.ShopTestSupport.find;
import static com.zalnetix.shop.ShopTestSupport.login;
import static com.zalnetix.shop.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetix.shop.MainFragmentManager;
import com.zalnetix.shop.R;
import com.zalnetix.shop.ShopTestSupport;
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.ui.kzx.bean.Adress;
import com.zalnetix.shop.ui.kzx.home.KZXHomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** The sign-up form, its region, service-area and category pickers, and where it sends a worker by state. */
@RunWith(RobolectricTestRunner.class)
public class FreetoenterTest {

	/** The pickers keep their choices in statics; a fresh app process starts without any. */
	@Before
	public void freshPicks() {
		CFLConfig.areaname1 = CFLConfig.areaname2 = CFLConfig.areaname3 = CFLConfig.areaname4 = null;
		CFLConfig.areaid1 = CFLConfig.areaid2 = CFLConfig.areaid3 = CFLConfig.areaid4 = null;
		CFLConfig.gcname1 = CFLConfig.gcid1 = CFLConfig.phone = CFLConfig.worker_id = null;
		CFLConfig.gcname2 = CFLConfig.gcid2 = CFLConfig.adressarea = CFLConfig.adressareaid = null;
		CFLConfig.gcarea = null;
		// The service-area and sub-category lists are static on their screens and outlive a test,
		// so they are emptied here too; otherwise a later picker would start with earlier ticks.
		AdressServiceAreaActivity.list.clear();
		AdressServiceAreaActivity.listid.clear();
		SingleServiceCategoryActivity.list.clear();
		SingleServiceCategoryActivity.listid.clear();
	}

	@Test
	public void aWorkerUnderReviewGoesToTheAuditScreenAPassedOneToTheWorkerHome() {
		// worker2's application is still under review and worker1's has passed, so the account
		// alone decides which screen the form hands on to.
		login("worker2", "123456");
		// Written before MainFragmentManager is set up, so the screen already sees the value when
		// it is created.
		ShopTestSupport.app().getSharedPreferences("my_pref", 0).edit().putString("guide_activity", "false").commit();
		MainFragmentManager main = open(MainFragmentManager.class);
		clickText(main, "师傅");
		clickText(main, "免费入驻");
		Activity form = next(main, Freetoenter.class);
		// The form's window must not carry the keyguard window type.
		assertNotEquals(WindowManager.LayoutParams.TYPE_KEYGUARD, form.getWindow().getAttributes().type);
		next(form, AuditActivity.class);
		login("worker1", "123456");
		next(open(Freetoenter.class), KZXHomeFragment.class);
	}

	@Test
	public void aRegionOverFourLevelsTwoServiceAreasAndACategoryEndUpInTheSubmittedWorker() {
		// login returns the session key, which is kept to match the requests checked at the end.
		String key = login("applicant2", "123456");
		Freetoenter form = open(Freetoenter.class);
		form.findViewById(R.id.enter_llAdress).performClick();
		// The region is chosen over four screens, each started by a tap on the previous one's row:
		// province, city, district, street.
		Activity picker = pick(next(form, AdressActivity.class), "上海市", AdressServiceActivity.class);
		picker = pick(pick(picker, "上海市", AreaCoverageActivity.class), "徐汇区", AdressFourAreaActivity.class);
		form = (Freetoenter) pick(picker, "徐家汇街道", Freetoenter.class);
		form.findViewById(R.id.enter_llAdress_Area).performClick();
		picker = next(form, AdressServiceAreaActivity.class);
		// one area, then all (without picking the first twice), then two taken off again
		clickText(picker, "黄浦区");
		clickText(picker, "全部");
		clickText(picker, "黄浦区");
		clickText(picker, "浦东新区");
		picker.findViewById(R.id.tv_adress_service_save).performClick();
		form = (Freetoenter) next(picker, Freetoenter.class);
		// After all was ticked and two areas were unticked again, the form's field holds only this
		// one name.
		assertEquals("徐汇区", text(form, R.id.et_Adress_Area_enter));
		// a service area picked under the region chosen before does not stay once the region changes
		form.findViewById(R.id.enter_llAdress).performClick();
		picker = next(form, AdressActivity.class);
		picker = pick(picker, "北京市", AdressServiceActivity.class);
		picker = pick(picker, "北京市", AreaCoverageActivity.class);
		picker = pick(picker, "朝阳区", AdressFourAreaActivity.class);
		form = (Freetoenter) pick(picker, "三里屯街道", Freetoenter.class);
		// The form joins the four chosen levels with hyphens, in picking order.
		assertEquals("北京市-北京市-朝阳区-三里屯街道", text(form, R.id.et_enter_Adress));

		form.findViewById(R.id.enter_llAdress_Area).performClick();
		picker = next(form, AdressServiceAreaActivity.class);
		clickText(picker, "朝阳区");
		clickText(picker, "海淀区");
		picker.findViewById(R.id.tv_adress_service_save).performClick();
		form = (Freetoenter) next(picker, Freetoenter.class);
		// The field separates names with ", ", so both sides become sets and the picker's order
		// does not matter.
		assertEquals(set("朝阳区", "海淀区"), set(text(form, R.id.et_Adress_Area_enter).split(", ")));

		form.findViewById(R.id.enter_llService_Category).performClick();
		picker = pick(next(form, ServiceCategoryActivity.class), "家电安装", SingleServiceCategoryActivity.class);
		clickText(picker, "空调安装");
		clickText(picker, "热水器安装");
		// scrolled, a row shows ticked only for a picked sub-category
		ListView subs = (ListView) picker.findViewById(R.id.listview_Single_service_category);
		// Scrolling by one list height moves rows out and back, so the ListView reuses row views;
		// each visible row's tick is then checked against SingleServiceCategoryActivity.list.
		subs.scrollListBy(subs.getHeight());
		for (int i = 0; i < subs.getChildCount(); i++) {
			CheckBox row = (CheckBox) subs.getChildAt(i).findViewById(R.id.cb_listview_Distribution);
			// The row's text is the failure message, so a wrong row names itself.
			assertEquals(row.getText().toString(), SingleServiceCategoryActivity.list.contains(row.getText().toString()), row.isChecked());
		}
		picker.findViewById(R.id.tv_single_service_category_save).performClick();
		form = (Freetoenter) next(picker, Freetoenter.class);

		((EditText) form.findViewById(R.id.et_enter_phone)).setText("13900000006");
		((CheckBox) form.findViewById(R.id.cb_enter_freet_xy)).setChecked(true);
		form.findViewById(R.id.bt_Immediately_move_into).performClick();
		ImmediatelyMoveIntoActivity realName = (ImmediatelyMoveIntoActivity) next(form, ImmediatelyMoveIntoActivity.class);
		// worker_id is filled once worker_info answers; the fields below are read only after that.
		waitFor(() -> realName.worker_id != null);
		assertEquals("北京市-北京市-朝阳区-三里屯街道", realName.worker_add);
		assertEquals("13900000006", realName.worker_phone);
		// The two service-area ids come comma-joined and are compared as a set, so their order
		// does not count.
		assertEquals(set("10103", "10104"), set(realName.server_city_id.split(",")));
		assertEquals("家电安装", realName.server_class);
		assertEquals(set("空调安装", "热水器安装"), set(realName.server_class2.split(",")));
		// Each request the flow made must have gone out over HTTPS with these query parts.
		ShopTestSupport.assertOverHttps("op=area&key=" + key);
		ShopTestSupport.assertOverHttps("op=task_class&key=" + key + "&class_id=");
		ShopTestSupport.assertOverHttps("op=worker_info&key=" + key);
		ShopTestSupport.assertOverHttps("op=worker_add&worker_id=");
	}

	@Test
	public void withoutTheAgreementBoxTheApplicationIsNotSaved() {
		login("applicant1", "123456");
		CFLConfig.areaname1 = CFLConfig.areaname2 = "上海市";
		CFLConfig.areaname3 = "徐汇区";
		CFLConfig.areaid1 = "2";
		CFLConfig.areaid2 = "201";
		CFLConfig.areaid3 = "20102";
		CFLConfig.gcarea = new ArrayList<Adress>();
		CFLConfig.adressarea = set("徐汇区");
		CFLConfig.adressareaid = set("20102");
		CFLConfig.gcname1 = "水电维修";
		CFLConfig.gcid1 = "3";
		CFLConfig.gcname2 = set("水管维修");
		CFLConfig.gcid2 = set("31");
		Freetoenter form = open(Freetoenter.class);
		((EditText) form.findViewById(R.id.et_enter_phone)).setText("13900000005");
		form.findViewById(R.id.bt_Immediately_move_into).performClick();
		// Without the tick the button only shows the agreement toast, and no next screen is
		// started.
		waitFor(() -> "请选择同意协议！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(form).peekNextStartedActivity());
		// Reopening the form shows the toast for an account that has not applied, so the earlier
		// click saved nothing.
		open(Freetoenter.class);
		waitFor(() -> "您还没有申请入驻".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aRefusedApplicationIsSentAgainOnlyByTheButtonWithTheAgreementBox() {
		String key = login("worker4", "123456");
		// opening the form asks for the box and sends nothing; the button without the box saves nothing
		Freetoenter form = open(Freetoenter.class);
		waitFor(() -> "请选择同意协议！".equals(ShadowToast.getTextOfLatestToast()));
		// All recorded requests are joined so one contains search covers them; no worker_add with
		// this key may have gone out yet.
		assertFalse(String.join("\n", ShopTestSupport.requests()).contains("op=worker_add&key=" + key));
		// Counting toasts makes the next wait need a new toast, not the one left from opening.
		int toasts = ShadowToast.shownToastCount();
		form.findViewById(R.id.bt_Immediately_move_into).performClick();
		waitFor(() -> ShadowToast.shownToastCount() == toasts + 1 && "请选择同意协议！".equals(ShadowToast.getTextOfLatestToast()));
		// worker_info fetched directly still reports the refused state, so the click without the
		// tick saved nothing.
		assertTrue(ShopTestSupport.page("https://www.shop.example/mobile/index.php?act=task&op=worker_info&key=" + key).contains("未通过"));
		((CheckBox) form.findViewById(R.id.cb_enter_freet_xy)).setChecked(true);
		form.findViewById(R.id.bt_Immediately_move_into).performClick();
		next(form, ImmediatelyMoveIntoActivity.class);
		// Only after the ticked click may worker_add with this key have gone out.
		ShopTestSupport.assertOverHttps("op=worker_add&key=" + key);
	}

	// ------------------------------------------------------------------ helpers

	private static <T extends Activity> T open(Class<T> screen) {
		// setup runs create, start, resume and makes the screen visible, so its first requests are
		// already started.
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Waits until from starts a screen, checks it is the expected one and opens it with that Intent. */
	private static Activity next(Activity from, Class<? extends Activity> expected) {
		// Polls until a start is queued, because some screens start the next one only after a
		// server answer.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		// getNextStartedActivity also takes the Intent off the queue, so a later next sees only
		// newer starts.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// The next screen is built from the very Intent the app made, so its extras reach it as in
		// the app.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Taps the row showing label once the list has come, and opens the screen it starts. */
	private static Activity pick(Activity picker, String label, Class<? extends Activity> expected) {
		clickText(picker, label);
		return next(picker, expected);
	}

	private static void clickText(Activity a, String label) {
		// Rows appear only once their list has loaded, so the label is searched until it shows.
		waitFor(() -> find(a.getWindow().getDecorView(), label) != null);
		View v = find(a.getWindow().getDecorView(), label);
		// The view holding the text is often not the clickable one; the loop climbs parents to the
		// first view with a click listener, or stops at a CheckBox, whose own click toggles it.
		while (!v.hasOnClickListeners() && !(v instanceof CheckBox)) {
			v = (View) v.getParent();
		}
		v.performClick();
	}


	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static HashSet<String> set(String... values) {
		return new HashSet<String>(Arrays.asList(values));
	}
}
