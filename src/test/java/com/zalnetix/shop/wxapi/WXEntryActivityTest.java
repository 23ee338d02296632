/*
 * Hands WXEntryActivity a successful sign-in answer through WXApiImpl.nextResp and expects the app
 * to log in the member bound to that code.
 */
package com.zalnetix.shop.wxapi;

import static com.zalnetix.shop.ShopTestSupport.app;
import static com.zalnetix.shop.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXApiImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void aWeChatSignInLogsInTheBoundMember() {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = 0;
		resp.code = "wxcode_buyer2";
		WXApiImpl.nextResp = resp;
		Robolectric.buildActivity(WXEntryActivity.class).setup();
		// Login is asynchronous: the key becomes non-empty only after the server has traded the
		// code for a member.
		waitFor(() -> !app().getLoginKey().isEmpty());
		assertEquals("buyer2", app().getUserName());
	}
}
