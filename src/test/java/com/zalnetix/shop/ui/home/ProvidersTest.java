/*
 * A Robolectric test of the authorized-provider list. It waits for all four providers, narrows the
 * list by picking places in the NCAddressDialog area picker, and then opens one provider's page.
 * pick drives one picker level at a time. It uses items, a "|"-joined snapshot of the adapter,
 * both to wait for a name and to detect that the list has moved on to the next level.
 */
package com.zalnetix.shop.ui.home;

import static com.zalnetix.shop.ShopTestSupport.page;
import static com.zalnetix.shop.ShopTestSupport.start;
import static com.zalnetix.shop.ShopTestSupport.fromMain;
import static com.zalnetix.shop.ShopTestSupport.texts;
import static com.zalnetix.shop.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.webkit.WebView;
import android.widget.ListView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.ShopTestSupport;
import com.zalnetix.shop.custom.NCAddressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Authorized providers: the list, narrowed by the area picked in NCAddressDialog. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

	@Test
	public void theAreaFilterChangesTheProvidersShown() {
		AuthorizedprovidersActivity page = (AuthorizedprovidersActivity) start(fromMain("首页", "授权服务商"));
		ListView providers = (ListView) page.findViewById(R.id.listview_authorized);
		// The list loads asynchronously and holds four providers before any filter is applied.
		waitFor(() -> providers.getAdapter() != null && providers.getAdapter().getCount() == 4);

		page.findViewById(R.id.tvauth_filter).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker instanceof NCAddressDialog);
		pick(picker, "北京市");
		pick(picker, "北京市");
		pick(picker, "朝阳区");
		// Picking a district closes the picker without a button and leaves one provider.
		waitFor(() -> !picker.isShowing() && providers.getAdapter().getCount() == 1);
		ShopTestSupport.assertOverHttps("act=task&op=area&key=");
		String row = texts(providers.getAdapter().getView(0, null, providers));
		assertEquals("朝阳装饰服务中心\n营业时间：09:00-18:00\n门店地址：北京市 北京市 朝阳区建国路88号\n进店看看\n", row);

		// only a province, confirmed with the button
		page.findViewById(R.id.tvauth_filter).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		pick(again, "上海市");
		// After only a province is picked, the OK button applies that province as the filter.
		again.findViewById(R.id.btnAddressOk).performClick();
		waitFor(() -> providers.getAdapter().getCount() == 1
				&& texts(providers.getAdapter().getView(0, null, providers)).startsWith("浦东授权服务商"));

		providers.getAdapter().getView(0, null, providers).findViewById(R.id.btauth_provider).performClick();
		Intent shop = shadowOf(page).getNextStartedActivity();
		assertEquals(AuthorizedActivity.class.getName(), shop.getComponent().getClassName());
		// The shop button passes the provider's id and logo as extras to the provider page.
		assertEquals("3", shop.getStringExtra("dlyp_id"));
		assertEquals("http://www.shop.example/data/upload/delivery/logo_3.jpg", shop.getStringExtra("dlyp_logo"));
		String url = shadowOf((WebView) start(shop).findViewById(R.id.wvauthorizeds)).getLastLoadedUrl();
		String provider = page(url);
		assertTrue(provider, provider.contains("<h2>浦东授权服务商</h2>") && provider.contains("世纪大道100号"));
		// The same page URL with an unknown id is answered with a not-found page.
		assertTrue(page(url.replace("?3", "?99")).contains("404 Not Found"));
	}

	/** Waits for the place in the picker's list, taps it and waits until the next level is shown or the dialog closes. */
	private static void pick(Dialog picker, String name) {
		ListView list = (ListView) picker.findViewById(R.id.lvAddress);
		// Wrapping the name in "|" matches a whole item only, never part of a longer name.
		waitFor(() -> items(list.getAdapter()).contains("|" + name + "|"));
		String before = items(list.getAdapter());
		// This loop has no bound of its own. The wait above guarantees that the name is in the
		// adapter.
		int position = 0;
		while (!name.equals(list.getAdapter().getItem(position))) {
			position++;
		}
		list.performItemClick(null, position, position);
		// The same name can be picked at two levels in a row, as with the province and city here.
		// So the next level is recognised by the list changing from its snapshot, or by the dialog
		// closing after the last level.
		waitFor(() -> !picker.isShowing()
				|| list.getAdapter().getCount() > 0 && !items(list.getAdapter()).equals(before));
	}

	private static String items(ListAdapter adapter) {
		// Starting with "|" and ending each item with "|" encloses every item on both sides.
		StringBuilder sb = new StringBuilder("|");
		for (int i = 0; i < adapter.getCount(); i++) {
			sb.append(adapter.getItem(i)).append('|');
		}
		return sb.toString();
	}
}
