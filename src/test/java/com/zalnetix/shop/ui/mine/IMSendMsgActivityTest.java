/*
 * Drives the member message screen end to end. After logging in, it waits for the member's
 * existing messages to load into the list. It then sends a message to another member and waits for
 * both the sender-to-recipient header and the body to appear. Finally it sends to an unknown name,
 * expects the server's error toast, and requires that the list and send requests both went over
 * HTTPS.
 */
package com.zalnetix.shop.ui.mine;

import static com.zalnetix.shop.ShopTestSupport.assertOverHttps;
import static com.zalnetix.shop.ShopTestSupport.login;
import static com.zalnetix.shop.ShopTestSupport.texts;
import static com.zalnetix.shop.ShopTestSupport.waitFor;

import android.widget.EditText;

import com.zalnetix.shop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IMSendMsgActivityTest {

	@Test
	public void showsTheMembersMessagesAndSendsOne() {
		login("buyer1", "123456");
		IMSendMsgActivity screen = Robolectric.buildActivity(IMSendMsgActivity.class).setup().get();
		waitFor(() -> texts(screen.findViewById(R.id.lvImMessages)).contains("欢迎注册，新人积分已到账"));
		// The nanosecond suffix makes the body unique, so the later list check cannot be satisfied
		// by a message left from an earlier run.
		String body = "请问几点发货 " + System.nanoTime();
		((EditText) screen.findViewById(R.id.etImTo)).setText("buyer2");
		((EditText) screen.findViewById(R.id.etImBody)).setText(body);
		screen.findViewById(R.id.btnImSend).performClick();
		waitFor(() -> texts(screen.findViewById(R.id.lvImMessages)).contains("buyer1 → buyer2"));
		waitFor(() -> texts(screen.findViewById(R.id.lvImMessages)).contains(body));

		((EditText) screen.findViewById(R.id.etImTo)).setText("nobody");
		((EditText) screen.findViewById(R.id.etImBody)).setText("hi");
		screen.findViewById(R.id.btnImSend).performClick();
		waitFor(() -> "收信人不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertOverHttps("act=member_message&op=list");
		assertOverHttps("act=member_message&op=send");
	}
}
