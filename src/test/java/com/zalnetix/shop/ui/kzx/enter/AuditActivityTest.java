/*
 * Logs in, starts AuditActivity and checks the audit screen. A dialog shows while the worker's
 * record loads, and then the state, the real name and the masked ID number appear. A worker whose
 * state reads passed is sent on to MainFragmentManager without a tap. The record request must
 * carry the login key and go over HTTPS.
 */
package com.zalnetix.shop.ui.kzx.enter;

import static com.zalnetix.shop.ShopTestSupport.login;
import static com.zalnetix.shop.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zalnetix.shop.MainFragmentManager;
import com.zalnetix.shop.R;
import com.zalnetix.shop.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The audit screen shows the name, the masked ID number and the state; a passed worker goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AuditActivityTest {

	@Test
	public void showsTheAuditStateAndSendsAPassedWorkerOn() {
		// login returns the member key that the worker_info request is checked for at the end.
		String key = login("worker1", "123456");
		AuditActivity audit = Robolectric.buildActivity(AuditActivity.class).setup().get();
		// A dialog is already showing right after setup, before the record arrives.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		TextView state = (TextView) audit.findViewById(R.id.tv_Documents_review);
		waitFor(() -> state.getText().length() > 0);
		assertEquals("通过", state.getText().toString());
		assertEquals("王师傅", ((TextView) audit.findViewById(R.id.tv_real_name)).getText().toString());
		// Only the first three and last four digits of the ID number are shown, with eleven stars
		// between them.
		assertEquals("110***********1234", ((TextView) audit.findViewById(R.id.tv_identity_card_number)).getText().toString());
		// The main screen starts by itself once a passed state is loaded. peek waits for it
		// without removing it, so getNextStartedActivity can then read it.
		waitFor(() -> shadowOf(audit).peekNextStartedActivity() != null);
		assertEquals(MainFragmentManager.class.getName(),
				shadowOf(audit).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ShopTestSupport.texts(audit.getWindow().getDecorView()).contains("真实姓名"));
		ShopTestSupport.assertOverHttps("op=worker_info&key=" + key);
	}
}
