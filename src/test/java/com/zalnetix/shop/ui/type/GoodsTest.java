/*
 * Follows a search from the main screen to the goods list and on to a goods page. Each activity is
 * built from the intent the previous one started, so the extras passed on are tested too. The
 * names, prices and store line are fixed values the server is expected to return for the keyword.
 * A second test opens the page for an id the server answers with an error.
 */
package com.zalnetix.shop.ui.type;

import static com.zalnetix.shop.ShopTestSupport.start;
import static com.zalnetix.shop.ShopTestSupport.fromMain;
import static com.zalnetix.shop.ShopTestSupport.app;
import static com.zalnetix.shop.ShopTestSupport.texts;
import static com.zalnetix.shop.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.ui.home.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Goods search, goods list and goods details. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

	@Test
	public void aSearchListsTheGoodsWhoseDetailsOpenFromTheList() {
		// The main screen entry labelled 搜索 on the 首页 tab must open SearchActivity; the cast fails
		// otherwise.
		SearchActivity search = (SearchActivity) start(fromMain("首页", "搜索"));
		((EditText) search.findViewById(R.id.etSearchGoods)).setText("厨卫");
		search.findViewById(R.id.btnSearchGoods).performClick();
		Intent listIntent = shadowOf(search).getNextStartedActivity();
		assertEquals("厨卫", listIntent.getStringExtra("keyword"));

		GoodsListFragmentManager list = Robolectric.buildActivity(GoodsListFragmentManager.class, listIntent).setup().get();
		ListView goods = (ListView) list.findViewById(R.id.lvGoodsList);
		// Exactly two goods must match the keyword; the wait times out on any other count.
		waitFor(() -> goods.getAdapter().getCount() == 2);
		// Each row reads as the name and then the price, one per line.
		assertEquals("不锈钢水槽\n￥599.00\n", texts(goods.getAdapter().getView(0, null, goods)));
		assertEquals("智能马桶\n￥2499.00\n", texts(goods.getAdapter().getView(1, null, goods)));
		// Position 1 is the second row, so the started intent must carry that goods' id, 7, as a
		// string.
		goods.performItemClick(null, 1, 1);
		Intent detailsIntent = shadowOf(list).getNextStartedActivity();
		assertEquals("7", detailsIntent.getStringExtra("goods_id"));

		GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, detailsIntent).setup().get();
		waitFor(() -> "智能马桶".equals(text(details, R.id.tvGoodsDetailsName)));
		assertEquals("￥2499.00", text(details, R.id.tvGoodsDetailsPrice));
		assertEquals("店铺：家居旗舰店", text(details, R.id.tvGoodsDetailsStore));
	}

	@Test
	public void anUnknownGoodsShowsTheError() {
		Intent intent = new Intent(app(), GoodsDetailsActivity.class).putExtra("goods_id", "9999");
		GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
		// An unknown id is answered only with an error toast, and the name field stays empty.
		waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(details, R.id.tvGoodsDetailsName));
	}

	private static String text(GoodsDetailsActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}
}
