/*
 * Takes worker3 through binding a new mobile with BindMobileActivity and then setting a wallet
 * password with ModifyPaypwdStep1Activity. Each screen is first given wrong input (a bad login
 * password, then a mismatched confirmation) and then the right input. The bound number goes to the
 * second screen as the "mobile" extra, the same extra the first screen returns in its result.
 */
package com.zalnetix.shop.ui.mine;

import static com.zalnetix.shop.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account screens: binding a mobile, then setting the wallet password for it (worker3). */
@RunWith(RobolectricTestRunner.class)
public class WalletAccountTest {

	@Test
	public void aBoundMobileLetsTheWalletPasswordBeSet() {
		ShopTestSupport.login("worker3", "123456");
		BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
		// An 11-digit number starting 139, random so that runs are unlikely to bind the same one.
		// The added part runs from 10000000 to 99999998, so 13910000000 is the smallest value.
		String mobile = "139" + (10000000 + (int) (Math.random() * 89999999));
		type(bind, R.id.etBindMobile, mobile);
		type(bind, R.id.etBindMobilePassword, "654321");
		bind.findViewById(R.id.btnBindMobile).performClick();
		// Waits for the refusal toast before retrying with the right password.
		waitFor(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(bind, R.id.etBindMobilePassword, "123456");
		bind.findViewById(R.id.btnBindMobile).performClick();
		waitFor(() -> bind.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
		assertEquals(mobile, shadowOf(bind).getResultIntent().getStringExtra("mobile"));
		ShopTestSupport.assertOverHttps("op=bind_mobile");

		ModifyPaypwdStep1Activity pwd = Robolectric.buildActivity(ModifyPaypwdStep1Activity.class,
				new Intent().putExtra("mobile", mobile)).setup().get();
		// Digits 4 to 7 are masked: 13912345678 is shown as 139****5678.
		assertEquals("已绑定手机：" + mobile.substring(0, 3) + "****" + mobile.substring(7),
				((TextView) pwd.findViewById(R.id.tvPaypwdMobile)).getText().toString());
		type(pwd, R.id.etPaypwdLoginPassword, "123456");
		type(pwd, R.id.etPaypwdNew, "135790");
		type(pwd, R.id.etPaypwdConfirm, "135791");
		pwd.findViewById(R.id.btnPaypwdSubmit).performClick();
		waitFor(() -> "两次输入的钱包密码不一致".equals(ShadowToast.getTextOfLatestToast()));
		// A mismatched confirmation is refused and the screen stays open.
		assertFalse(pwd.isFinishing());
		type(pwd, R.id.etPaypwdConfirm, "135790");
		pwd.findViewById(R.id.btnPaypwdSubmit).performClick();
		waitFor(() -> pwd.isFinishing());
		assertEquals("钱包密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(pwd).getResultCode());
		ShopTestSupport.assertOverHttps("op=modify_paypwd");
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}
}
