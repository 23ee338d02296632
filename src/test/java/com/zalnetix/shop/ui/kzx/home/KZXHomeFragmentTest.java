/*
 * Checks that the worker home, opened as worker1, loads worker_info, writes the worker's id into
 * CFLConfig.worker_id and shows name and state, and that each button row starts the screen listed
 * for it. KZXHomeFragment.ROWS is read as label, target class, then extra names, so the test
 * follows whatever rows the home declares.
 */
package com.zalnetix.shop.ui.kzx.home;

import static com.zalnetix.shop.ShopTestSupport.login;
import static com.zalnetix.shop.ShopTestSupport.texts;
import static com.zalnetix.shop.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.CFLConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The worker's home keeps the worker's id, shows name and state, and opens each of its screens. */
@RunWith(RobolectricTestRunner.class)
public class KZXHomeFragmentTest {

	@Test
	public void loadsTheWorkerAndOpensEachRowsScreen() {
		login("worker1", "123456");
		// Cleared so the wait below can end only once this home has set it.
		CFLConfig.worker_id = null;
		KZXHomeFragment home = Robolectric.buildActivity(KZXHomeFragment.class).setup().get();
		waitFor(() -> CFLConfig.worker_id != null);
		assertEquals("1", CFLConfig.worker_id);
		String shown = texts(home.getWindow().getDecorView());
		assertTrue(shown, shown.contains("王师傅") && shown.contains("通过"));
		ViewGroup rows = (ViewGroup) home.findViewById(R.id.ll_kzx_home_rows);
		// One button per ROWS entry, in the same order.
		assertEquals(KZXHomeFragment.ROWS.length, rows.getChildCount());
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			assertEquals(KZXHomeFragment.ROWS[i][0], ((Button) row).getText().toString());
			row.performClick();
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(((Class<?>) KZXHomeFragment.ROWS[i][1]).getName(), started.getComponent().getClassName());
			// Entries after the second are extra names; each must reach the started screen with a
			// non-empty value.
			for (int e = 2; e < KZXHomeFragment.ROWS[i].length; e++) {
				assertTrue(started.getStringExtra((String) KZXHomeFragment.ROWS[i][e]).length() > 0);
			}
		}
	}
}
