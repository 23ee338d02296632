/*
 * Opens the login screen the way the main screen's rows reach it, then types credentials and taps
 * the button through one helper: first with a wrong password, then with the right one. A refusal
 * must show the server's message, store no login key and leave the screen open. Success must
 * finish the screen and store a key and the user name.
 */
package com.zalnetix.shop.ui.mine;

import static com.zalnetix.shop.ShopTestSupport.app;
import static com.zalnetix.shop.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalnetix.shop.ShopTestSupport;
import com.zalnetix.shop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in from the main screen's "登录" row. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void rightPasswordKeepsTheKeyAWrongOneIsRefusedWithTheServersMessage() {
		LoginActivity wrong = logIn("buyer1", "654321");
		// The login request answers asynchronously, so the test waits for any toast before reading
		// it.
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("", app().getLoginKey());
		assertFalse(wrong.isFinishing());

		LoginActivity right = logIn("buyer1", "123456");
		waitFor(() -> right.isFinishing());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(app().getLoginKey().length() > 0);
		assertEquals("buyer1", app().getUserName());
		ShopTestSupport.assertOverHttps("act=login");
	}

	/**
	 * Each call builds a fresh activity and only clicks; callers wait for the outcome themselves.
	 */
	private static LoginActivity logIn(String user, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, ShopTestSupport.fromMain("我的", "登录"))
				.setup().get();
		((EditText) login.findViewById(R.id.etLoginUserName)).setText(user);
		((EditText) login.findViewById(R.id.etLoginPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		return login;
	}
}
