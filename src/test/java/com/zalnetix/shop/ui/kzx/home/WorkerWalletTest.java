/*
 * Exercises the worker's wallet against the test server: balance and bank cards, adding a card,
 * withdrawals with their refusals, the deposit page by amount and state, paying the deposit,
 * asking for it back, the store page with sharing, and the statistics pages. worker logs in and
 * builds the worker home, from which fromHome and wallet start the screens, and most later screens
 * are built from the Intent the previous one started, read through next. Static switches on
 * PayTask and WXApiImpl steer the payment and share calls.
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
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXApiImpl;
import com.tencent.tauth.Tencent;
import com.zalnetix.shop.R;
import com.zalnetix.shop.ShopTestSupport;
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.ui.kzx.bean.Bankinfo;
import com.zalnetix.shop.ui.mine.ModifyPaypwdStep1Activity;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The worker's wallet, withdrawals, deposit, store and statistics; worker1 (deposit paid), worker3 (none). */
@RunWith(RobolectricTestRunner.class)
public class WorkerWalletTest {

	/**
	 * Set by worker; fromHome and wallet click its rows, so tests using them call worker first.
	 */
	private KZXHomeFragment home;

	@Test
	public void walletShowsBalanceAndCardsAndAddsACard() {
		worker("worker1");
		MasterCollegeActivity a = wallet();
		// The balance shows exactly two decimals, and the total shows the same value.
		assertTrue(text(a, R.id.tv_The_amount_of).matches("\\d+\\.\\d\\d"));
		assertEquals(text(a, R.id.tv_The_amount_of), text(a, R.id.tv_total_amount));
		// Each card row reads the bank name, then the last four digits in brackets, one per line.
		assertTrue(cards(a).contains("中国工商银行\n(尾号3445)\n") && cards(a).contains("招商银行\n(尾号5678)\n"));
		a.findViewById(R.id.tv_Withdrawal_record).performClick();
		WithdrawalRecordActivity record = Robolectric.buildActivity(WithdrawalRecordActivity.class, next(a)).setup().get();
		// The record list is read at once and must be empty for this account.
		assertEquals(0, ((ListView) record.findViewById(R.id.view_listview_withdrawal_record)).getAdapter().getCount());

		a.findViewById(R.id.tv_add_bank_card).performClick();
		AddBankActivity add = Robolectric.buildActivity(AddBankActivity.class, next(a)).setup().get();
		// A random 13-digit number after a 6-digit prefix gives a fresh 19-digit card each run, so
		// a card added in an earlier run is not matched.
		String code = "621700" + (1000000000000L + (long) (Math.random() * 8999999999999L));
		type(add, R.id.et_add_bank_name, "中国建设银行");
		type(add, R.id.et_add_bank_code, code);
		type(add, R.id.et_add_user_name, "王师傅");
		// The branch holds an ampersand and a space, which must survive the request and come back
		// unchanged.
		type(add, R.id.et_add_bank_khh, "北京海淀A&B 支行");
		type(add, R.id.et_add_phone, "13800000003");
		add.findViewById(R.id.bt_add_tijiao).performClick();
		waitFor(() -> "银行卡添加成功".equals(ShadowToast.getTextOfLatestToast()));
		// substring(15) of the 19-digit number is its last four digits, as the row shows them.
		assertTrue(cards(wallet()).contains("中国建设银行\n(尾号" + code.substring(15) + ")\n"));
		BankInfoActivity stored = Robolectric.buildActivity(BankInfoActivity.class).setup().get();
		ListView banks = stored.findViewById(R.id.listview_bank_info);
		waitFor(() -> banks.getAdapter() != null);
		// The newly added card is expected last in the stored list.
		Bankinfo card = (Bankinfo) banks.getAdapter().getItem(banks.getAdapter().getCount() - 1);
		assertEquals(code + " 北京海淀A&B 支行", card.getBank_code() + " " + card.getBank_khh());
		ShopTestSupport.assertOverHttps("op=pack_info");
		ShopTestSupport.assertOverHttps("op=add_bank");
		// Neither the new card's number nor a seeded one may appear in the log.
		assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(code) || l.msg.contains("6225880112345678")));
	}

	@Test
	public void withdrawalsLowerTheBalanceAndAreRefusedOverItOrWithAWrongPassword() {
		worker("worker1");
		// Each try is a card's last four digits and an amount: 12.50 from one card, then 30 from
		// the other.
		String[][] tries = { { "5678", "12.50" }, { "3445", "30" } };
		for (String[] t : tries) {
			MasterCollegeActivity a = wallet();
			BigDecimal before = new BigDecimal(text(a, R.id.tv_The_amount_of));
			ListView list = a.findViewById(R.id.list_mastercoller_listview);
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				// The card row whose text holds these last four digits is tapped; its click starts
				// the withdrawal screen.
				if (texts(row).contains("(尾号" + t[0] + ")")) row.findViewById(R.id.ll_bank_listview).performClick();
			}
			WithdrawDepositActivity step1 = Robolectric.buildActivity(WithdrawDepositActivity.class, next(a)).setup().get();
			waitFor(() -> text(step1, R.id.tv_withdraw_user_name).equals("持卡人：王师傅"));
			// All but the last four digits show as fourteen asterisks.
			assertEquals("**************" + t[0], text(step1, R.id.tv_withdraw_bank_code));
			step1.findViewById(R.id.bt_withdraw_deposit).performClick();
			WithdrawDepositBalanceActivity b = Robolectric.buildActivity(WithdrawDepositBalanceActivity.class, next(step1)).setup().get();
			waitFor(() -> text(b, R.id.tv_balance_user_name).equals("王师傅"));
			// toPlainString keeps the scale, so a balance of 120.00 must show as 120.00.
			assertEquals(before.toPlainString(), text(b, R.id.tv_balance_can_pdc_amount));
			waitFor(() -> { // once get_mobile_info has answered, the link changes the password of the bound mobile
				b.findViewById(R.id.tv_qianbao_pass).performClick();
				Intent in = shadowOf(b).getNextStartedActivityForResult().intent;
				return in.getComponent().getClassName().equals(ModifyPaypwdStep1Activity.class.getName())
						&& "13800000003".equals(in.getStringExtra("mobile"));
			});
			// One unit over the balance is refused with a message naming the balance: with 120.00,
			// 121.00 is tried and the toast ends in 120.00元.
			withdraw(b, before.add(BigDecimal.ONE).toPlainString(), "666666", "提现金额不能超过可提现余额" + before + "元");
			// The right amount with a wrong password is refused too, and the screen stays open.
			withdraw(b, t[1], "000000", "钱包密码错误");
			assertFalse(b.isFinishing());
			// withdraw left the password at 666666, so only the amount is typed again before the
			// real send.
			type(b, R.id.et_balance_pdc_amount, t[1]);
			b.findViewById(R.id.bt_withdraw_deposit).performClick();
			waitFor(() -> b.isFinishing());
			MasterCollegeActivity after = Robolectric.buildActivity(MasterCollegeActivity.class, next(b)).setup().get();
			waitFor(() -> after.yajin_state != null);
			// BigDecimal equality counts the scale: 120.00 minus 30 is 90.00, which the screen
			// must show as 90.00.
			assertEquals(before.subtract(new BigDecimal(t[1])), new BigDecimal(text(after, R.id.tv_The_amount_of)));
		}
		ScheduleInterestActivity log = Robolectric.buildActivity(ScheduleInterestActivity.class).setup().get();
		ListView rows = log.findViewById(R.id.listview_schedule_interest);
		waitFor(() -> rows.getAdapter() != null);
		// The log lists the newest first: row 0 is the 30.00 withdrawal with its date, row 1 the
		// 12.50 one, and the last row is a seeded credit.
		assertTrue(texts(rows.getAdapter().getView(0, null, rows)).matches("提现到中国工商银行\\(尾号3445\\)\n\\d{4}-\\d\\d-\\d\\d [\\d:]+\n-30.00\n"));
		assertTrue(texts(rows.getAdapter().getView(1, null, rows)).endsWith("-12.50\n"));
		assertTrue(texts(rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows)).endsWith("+450.00\n"));
		for (String op : new String[] { "chsh_step1", "chsh_step2", "chsh_step3", "get_mobile_info", "pack_log" })
			ShopTestSupport.assertOverHttps("op=" + op);
		assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("6225880112345678") || l.msg.contains("6222020200112233445")));
	}

	@Test
	public void theDepositPageNeedsTheAgreementAndGoesOnByItsState() {
		// Both pages get state 0, so only the amount tells the paid page from the unpaid one.
		GoodFaithSecurityActivity paid = faith("500.00", "0");
		assertTrue(texts(paid.getWindow().getDecorView()).contains("保证金500.00元\n您已缴纳诚信保证金\n"));
		assertEquals("我要退保证金", text(paid, R.id.bt_good_faith_jiaona));
		paid.findViewById(R.id.bt_good_faith_jiaona).performClick();
		// Without the tick the button only shows the agreement toast, at once.
		assertEquals("请选择了解并同意协议", ShadowToast.getTextOfLatestToast());
		((CheckBox) paid.findViewById(R.id.cb_faith_xiyi)).setChecked(true);
		paid.findViewById(R.id.bt_good_faith_jiaona).performClick();
		// With the tick, a paid deposit leads to choosing a card for the refund.
		assertEquals(BankInfoActivity.class.getName(), next(paid).getComponent().getClassName());
		paid.findViewById(R.id.tv_good_faith_more).performClick();
		Robolectric.buildActivity(GoodFaithSecurityMoreActivity.class, next(paid)).setup(); // both still without data
		Robolectric.buildActivity(MarginRecordActivity.class).setup();
		GoodFaithSecurityActivity none = faith("0.00", "0");
		assertTrue(texts(none.getWindow().getDecorView()).contains("保证金0.00元\n您还未缴纳诚信保证金\n"));
		((CheckBox) none.findViewById(R.id.cb_faith_xiyi)).setChecked(true);
		none.findViewById(R.id.bt_good_faith_jiaona).performClick();
		// An unpaid deposit leads to the payment screen instead.
		assertEquals(PayTheDepositActivity.class.getName(), next(none).getComponent().getClassName());
	}

	@Test
	public void payingTheDepositEndsUnpaidThroughAlipayAndWechat() {
		// answerPaid is set false before paying; the failure toast below is what follows from it.
		PayTask.answerPaid = false;
		worker("worker3");
		// Only create runs, so pack_info has not answered when the deposit link is clicked.
		MasterCollegeActivity early = Robolectric.buildActivity(MasterCollegeActivity.class, fromHome("我的钱包")).create().get();
		early.findViewById(R.id.tv_Good_faith_security).performClick(); // before pack_info has answered: nothing opens
		// next gives null when nothing was started.
		assertNull(next(early));
		MasterCollegeActivity a = wallet();
		assertEquals("未缴纳保证金", text(a, R.id.tv_zaishiweijiaona));
		a.findViewById(R.id.tv_Good_faith_security).performClick();
		GoodFaithSecurityActivity faith = Robolectric.buildActivity(GoodFaithSecurityActivity.class, next(a)).setup().get();
		((CheckBox) faith.findViewById(R.id.cb_faith_xiyi)).setChecked(true);
		faith.findViewById(R.id.bt_good_faith_jiaona).performClick();
		PayTheDepositActivity due = Robolectric.buildActivity(PayTheDepositActivity.class, next(faith)).setup().get();
		// The amount due arrives from the server before the next step is taken.
		waitFor(() -> text(due, R.id.tv_pay_deposit_price).equals("500.00"));
		due.findViewById(R.id.bt_pay_deposit_next).performClick();
		PayTheDepositNextActivity pay = Robolectric.buildActivity(PayTheDepositNextActivity.class, next(due)).setup().get();
		assertEquals("500.00", text(pay, R.id.tv_deposit_yajin));
		pay.findViewById(R.id.bt_Confirm_prepaid_phone).performClick();
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// The order string carries the amount in quotes and a signature.
		assertTrue(PayTask.lastOrderInfo.contains("&total_fee=\"500.00\"") && PayTask.lastOrderInfo.contains("&sign=\""));
		// A failed payment leaves the screen open to try another way.
		assertFalse(pay.isFinishing());
		pay.findViewById(R.id.ll_weixin).performClick();
		pay.findViewById(R.id.bt_Confirm_prepaid_phone).performClick();
		waitFor(() -> "正常调起支付".equals(ShadowToast.getTextOfLatestToast()));
		// Choosing the second way then confirming sends a PayReq whose prepayId starts with wxYJ.
		assertTrue(((PayReq) WXApiImpl.lastReq).prepayId.startsWith("wxYJ"));
		// Neither attempt paid, so the wallet still reads unpaid.
		assertEquals("未缴纳保证金", text(wallet(), R.id.tv_zaishiweijiaona));
	}

	@Test
	public void aRefundRequestTurnsThePaidDepositIntoARefundBeingHandled() {
		worker("worker1");
		MasterCollegeActivity a = wallet();
		assertEquals("已缴纳保证金", text(a, R.id.tv_zaishiweijiaona));
		a.findViewById(R.id.tv_Good_faith_security).performClick();
		GoodFaithSecurityActivity faith = Robolectric.buildActivity(GoodFaithSecurityActivity.class, next(a)).setup().get();
		assertTrue(texts(faith.getWindow().getDecorView()).contains("保证金500.00元"));
		((CheckBox) faith.findViewById(R.id.cb_faith_xiyi)).setChecked(true);
		faith.findViewById(R.id.bt_good_faith_jiaona).performClick();
		BankInfoActivity cards = Robolectric.buildActivity(BankInfoActivity.class, next(faith)).setup().get();
		ListView list = cards.findViewById(R.id.listview_bank_info);
		waitFor(() -> list.getAdapter() != null);
		// Row 1 is expected to be the second seeded card.
		View row = list.getAdapter().getView(1, null, list);
		assertTrue(texts(row).contains("招商银行\n(尾号5678)"));
		row.findViewById(R.id.ll_bank_listview).performClick();
		// The dialog's positive button sends the refund request, after which the card screen
		// finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> cards.isFinishing());
		assertEquals("退款申请已提交，保证金500.00元将退到尾号5678的银行卡", ShadowToast.getTextOfLatestToast());
		ShopTestSupport.assertOverHttps("op=bank_info");
		ShopTestSupport.assertOverHttps("op=t_yajin");
		// Neither the card number nor the holder's name may be logged.
		assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("6225880112345678") || l.msg.contains("王师傅")));
		MasterCollegeActivity after = wallet();
		// The wallet now reads as refund in progress, and its deposit link opens the waiting page.
		assertEquals("押金退定处理中", text(after, R.id.tv_zaishiweijiaona));
		after.findViewById(R.id.tv_Good_faith_security).performClick();
		WatingGoodActvity waiting = Robolectric.buildActivity(WatingGoodActvity.class, next(after)).setup().get();
		assertTrue(texts(waiting.getWindow().getDecorView()).contains("您的保证金退款申请已提交"));
	}

	@Test
	public void myStoreShowsTheWorkersFiguresAndSharesItsPage() {
		worker("worker1");
		MyStoresActivity s = Robolectric.buildActivity(MyStoresActivity.class, fromHome("我的店铺")).setup().get();
		// The wait ends once the ranking field shows its suffix; the other figures are read after
		// it.
		waitFor(() -> text(s, R.id.tv_Last_month_place).endsWith("次名"));
		String shown = texts(s.getWindow().getDecorView());
		for (String t : new String[] { "昵称：王师傅", "(北京市)", "4.5分", "83%", "1名次", "1次名", "店铺访客数128次",
				"服务类型：家电安装(空调安装,洗衣机安装)", "服务区域：北京市朝阳区,海淀区" })
			assertTrue(t + " in " + shown, shown.contains(t));
		assertTrue(text(s, R.id.tv_Established_platform).matches("已入住平台\\d+个月"));
		assertTrue(text(s, R.id.tv_Service_times).matches("\\d+次"));
		s.findViewById(R.id.bt_share).performClick();
		GridView grid = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gridview);
		// Grid item 0 shares to QQ with the store page's address as its target.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// The page address carries the worker's id, 1 for worker1.
		String page = "https://www.shop.example/wap/tmpl/kzx/myshop.html?worker_id=1";
		assertEquals(page, Tencent.lastShare.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
		s.findViewById(R.id.bt_share).performClick();
		// Item 7 copies the same address to the clipboard.
		grid.performItemClick(grid.getAdapter().getView(7, null, grid), 7, 7);
		ClipboardManager clip = (ClipboardManager) s.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(page, clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	/**
	 * NATIVE graphics mode lets real bitmaps decode, which the thumbnail case needs.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void myStoreSharesToWechatWithTheAvatarAsThumbnailOrWithoutOne() {
		// worker1's avatar is 150x150 already, worker3's does not decode
		String[] workers = { "worker1", "worker3" };
		boolean[] thumbnail = { true, false };
		// appInstalled is static, so it is reset in finally even when an assertion fails.
		WXApiImpl.appInstalled = true;
		try {
			for (int i = 0; i < workers.length; i++) {
				worker(workers[i]);
				MyStoresActivity s = Robolectric.buildActivity(MyStoresActivity.class, fromHome("我的店铺")).setup().get();
				waitFor(() -> text(s, R.id.tv_Last_month_place).endsWith("次名"));
				// Cleared so the wait sees this worker's request, not the previous one.
				WXApiImpl.lastReq = null;
				s.findViewById(R.id.bt_share).performClick();
				((GridView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gridview)).performItemClick(null, 2, 2);
				waitFor(() -> WXApiImpl.lastReq != null);
				// The worker's account name is the failure message.
				assertEquals(workers[i], thumbnail[i], ((SendMessageToWX.Req) WXApiImpl.lastReq).message.thumbData != null);
			}
		} finally {
			WXApiImpl.appInstalled = false;
		}
	}

	@Test
	public void operationAnalysisOpensItsThreePages() {
		worker("worker1");
		OperationAnalysis o = Robolectric.buildActivity(OperationAnalysis.class, fromHome("运营分析")).setup().get();
		int[] checks = { R.id.tv_Yesterday_Statistics_Check, R.id.tv_Data_Lastmonth_Check, R.id.tv_Percent_Conversion_Check };
		Class<?>[] pages = { YesterdayStatisticsActivity.class, DataLastmonthActivity.class, PercentConversionActivity.class };
		// Each page, empty of data here, shows its own no-data text.
		String[] says = { "昨日暂无统计数据", "上月暂无统计数据", "暂无转化率数据" };
		for (int i = 0; i < checks.length; i++) {
			o.findViewById(checks[i]).performClick();
			@SuppressWarnings("unchecked")
			Activity page = Robolectric.buildActivity((Class<Activity>) pages[i], next(o)).setup().get();
			assertTrue(texts(page.getWindow().getDecorView()).contains(says[i]));
		}
	}

	// ------------------------------------------------------------------ helpers

	/** Logs in and opens the worker's home, which sets CFLConfig.worker_id from worker_info. */
	private void worker(String name) {
		ShopTestSupport.login(name, "123456");
		// Cleared so the wait ends only once this login's home has set it again.
		CFLConfig.worker_id = null;
		home = Robolectric.buildActivity(KZXHomeFragment.class).setup().get();
		waitFor(() -> CFLConfig.worker_id != null);
	}

	private Intent fromHome(String label) {
		ViewGroup rows = home.findViewById(R.id.ll_kzx_home_rows);
		for (int i = 0; i < rows.getChildCount(); i++)
			if (((TextView) rows.getChildAt(i)).getText().toString().equals(label)) rows.getChildAt(i).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	/** The wallet as the home opens it, once pack_info has been shown. */
	private MasterCollegeActivity wallet() {
		MasterCollegeActivity a = Robolectric.buildActivity(MasterCollegeActivity.class, fromHome("我的钱包")).setup().get();
		// yajin_state is set once pack_info has answered, so the balance and state fields are
		// filled by then.
		waitFor(() -> a.yajin_state != null);
		return a;
	}

	private static String cards(MasterCollegeActivity a) {
		ListView list = a.findViewById(R.id.list_mastercoller_listview);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) sb.append(texts(list.getAdapter().getView(i, null, list)));
		return sb.toString();
	}

	private static GoodFaithSecurityActivity faith(String yajin, String state) {
		// The deposit page gets amount and state straight as extras, without going through the
		// wallet.
		return Robolectric.buildActivity(GoodFaithSecurityActivity.class,
				new Intent().putExtra("worker_yajin", yajin).putExtra("yajin_state", state)).setup().get();
	}

	/**
	 * Types amount and password, waits for this refusal toast, then puts back the right password
	 * 666666 for the next step.
	 */
	private static void withdraw(WithdrawDepositBalanceActivity b, String amount, String password, String refusal) {
		type(b, R.id.et_balance_pdc_amount, amount);
		type(b, R.id.et_balance_pass1, password);
		b.findViewById(R.id.bt_withdraw_deposit).performClick();
		waitFor(() -> refusal.equals(ShadowToast.getTextOfLatestToast()));
		type(b, R.id.et_balance_pass1, "666666");
	}

	private static Intent next(Activity a) {
		// Takes the next started Intent off the queue; null when none was started.
		return shadowOf(a).getNextStartedActivity();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
