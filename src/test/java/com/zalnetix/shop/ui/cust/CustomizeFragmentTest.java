/*
 * Opens the main screen with the guide flag set to false, switches to the customize tab and fills
 * the custom-design form. The form takes a three-level address dialog for province, city and
 * district, two wheel dialogs for rooms and halls, and the text fields. After submitting, the
 * toast must echo the chosen city, room counts and area.
 */
package com.zalnetix.shop.ui.cust;

import static com.zalnetix.shop.ShopTestSupport.find;
import static com.zalnetix.shop.ShopTestSupport.app;
import static com.zalnetix.shop.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetix.shop.MainFragmentManager;
import com.zalnetix.shop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main screen's customize tab sends a custom-design request with the city and room counts picked. */
@RunWith(RobolectricTestRunner.class)
public class CustomizeFragmentTest {

	@Test
	public void theCustomDesignRequestIsSentWithThePickedCityAndRooms() {
		// The preference is committed before the activity is built, so setup already reads it.
		app().getSharedPreferences("my_pref", 0).edit().putString("guide_activity", "false").commit();
		MainFragmentManager main = Robolectric.buildActivity(MainFragmentManager.class).setup().get();
		find(main.findViewById(R.id.main_tabs), "定制").performClick();
		ShadowLooper.idleMainLooper();
		View tab = main.findViewById(R.id.main_content);
		waitFor(() -> "个性化装修定制".equals(((TextView) tab.findViewById(R.id.tvcusttitle)).getText().toString()));

		tab.findViewById(R.id.etcustomize_City).performClick();
		Dialog city = ShadowDialog.getLatestDialog();
		// Each pick reloads the same list with the next level, so the test waits until the next
		// place is listed before clicking it.
		for (String place : new String[] { "广东省", "深圳市", "南山区" }) {
			ListView list = (ListView) city.findViewById(R.id.lvAddress);
			waitFor(() -> position(list, place) >= 0);
			list.performItemClick(null, position(list, place), 0);
		}
		waitFor(() -> "广东省 深圳市 南山区".equals(((EditText) tab.findViewById(R.id.etcustomize_City)).getText().toString()));
		wheel(tab, R.id.tvcustomize_shi, "3");
		wheel(tab, R.id.tvcustomize_ting, "2");
		((EditText) tab.findViewById(R.id.etcustomize_name)).setText("赵六");
		((EditText) tab.findViewById(R.id.etcustomize_phone)).setText("13900000007");
		((EditText) tab.findViewById(R.id.etcustomize_area)).setText("120");
		((EditText) tab.findViewById(R.id.etcustomize_buildingname)).setText("海景花园");

		// Clearing earlier toasts makes the wait below stop only on the submit's own toast.
		ShadowToast.reset();
		tab.findViewById(R.id.bttijiao).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		String toast = ShadowToast.getTextOfLatestToast();
		// Only the text after the full-width colon is compared; 1卫1厨1阳台 is never picked here, so
		// it comes from the form's own values.
		assertEquals("广东省 深圳市 南山区 3室2厅1卫1厨1阳台 120平米", toast.substring(toast.indexOf('：') + 1));
	}

	/** Opens the room-count wheel of that field, taps the count and closes the wheel with OK. */
	private static void wheel(View tab, int field, String count) {
		tab.findViewById(field).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		find(dialog.findViewById(R.id.wheel_view_wv), count).performClick();
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		// Idling after OK lets the work posted by the dialog run before the next step.
		ShadowLooper.idleMainLooper();
	}

	private static int position(ListView list, String item) {
		// The adapter is re-read on every pass and a missing adapter counts as not found, so the
		// wait can poll while the list is still loading; -1 means absent.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (item.equals(list.getAdapter().getItem(i))) {
				return i;
			}
		}
		return -1;
	}
}
