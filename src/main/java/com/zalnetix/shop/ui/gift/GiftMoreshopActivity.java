/*
 * Lists gift items from the shop points shop in a grid fragment, sorted by one of six buttons.
 * onCreate reads an optional keyword from the launching intent, shows it in the search box, loads
 * the first list, and wires up the search, back and sort buttons. Sort clicks set the shared key
 * and order fields and call loadGoods, which builds the request URL. loadGoodsGrid then replaces
 * the content area with a fresh GIFGridFragment on page 1.
 */
package com.zalnetix.shop.ui.gift;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;

public class GiftMoreshopActivity extends FragmentActivity implements View.OnClickListener {

	private PopupWindow popSort;
	private PopupWindow popScreen;

	//搜索传递过来的关键字
	private String keyword;
	private String gc_name;
	private String gc_id;
	private String b_id;
	private Boolean isList = true;
	private String area_id;
	private String own_shop;
	private String gift;
	private String groupbuy;
	private String xianshi;
	private String ci;
	private String price_from;
	private String price_to;
	private ImageButton btngiftsaleshang;
	private ImageButton btngiftsalexia;
	private ImageButton btngiftpointshang;
	private ImageButton btngiftpointxia;
	private ImageButton btngiftpriceshang;
	private ImageButton btngiftpricexia;
	/**
	 * Sent as sort: "3" for sale, "2" for point, "1" for price. The start value pairs with the
	 * sale-down button selected at the end of onCreate.
	 */
	private String key = "3";
	/**
	 * Empty sends no order parameter; the up buttons set it to "1".
	 */
	private String order = "";
	private MyShopApplication myApplication;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_fragmentmanager_view);
		fragmentManager = getSupportFragmentManager();
		myApplication = (MyShopApplication) getApplicationContext();
		Intent intentData = getIntent();
		// Null when the launcher passes none. Here it only fills the search box text.
		keyword = intentData.getStringExtra("keyword");

		TextView tvSearch = (TextView) findViewById(R.id.tvSearchgift);
		tvSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the search screen and finishes this one, so the list is not left behind it
				// on the back stack.
				Intent intent = new Intent(GiftMoreshopActivity.this,
						SearchGiftActivity.class);
				startActivity(intent);
				finish();

			}

		});

		// loadGoods reads only key and order, which are already set, so it can run before the
		// buttons are looked up.
		loadGoods();
		String hotName = myApplication.getSearchHotName();

		// Falls back to the default hint text when the application has no hot search name or that
		// name is empty.
		if (hotName != null && !hotName.equals("")) {
			tvSearch.setHint(hotName);
		} else {
			tvSearch.setHint(R.string.default_search_text);
		}

		if (keyword != null && !keyword.equals("")) {
			tvSearch.setText(keyword);
		}

		ImageButton btnBackgift = (ImageButton) findViewById(R.id.btnBackgift);
		btnBackgift.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		btngiftsaleshang = (ImageButton) findViewById(R.id.btngiftsaleshang);
		btngiftsalexia = (ImageButton) findViewById(R.id.btngiftsalexia);
		btngiftpointshang = (ImageButton) findViewById(R.id.btngiftpointshang);
		btngiftpointxia = (ImageButton) findViewById(R.id.btngiftpointxia);
		btngiftpriceshang = (ImageButton) findViewById(R.id.btngiftpriceshang);
		btngiftpricexia = (ImageButton) findViewById(R.id.btngiftpricexia);
		btngiftsaleshang.setOnClickListener(this);
		btngiftsalexia.setOnClickListener(this);
		btngiftpointshang.setOnClickListener(this);
		btngiftpointxia.setOnClickListener(this);
		btngiftpriceshang.setOnClickListener(this);
		btngiftpricexia.setOnClickListener(this);

		// Matches the starting key "3" with empty order, so the first list agrees with the
		// selected button.
		btngiftsalexia.setSelected(true);
	}

	private void initScreen(View viewPopScreen) {
	}

	// 初始化筛选部分的Dropdown菜单按钮
	private void setSelectBtnState(final ImageButton btn) {
		// Each click flips the activated state; setting this replaces any listener already on the
		// button.
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (btn.isActivated()) {
					btn.setActivated(false);
				} else {
					btn.setActivated(true);
				}
			}
		});
	}

	/**
	 * Every case sets key and order. Sale up, point up and price up give "&order=1", and the
	 * other three give no order parameter.
	 */
	@Override
	public void onClick(View v) {
		// Example: price down sets key "1" and an empty order, so loadGoods sends "&sort=1" with
		// no order.
		switch (v.getId()) {
		case R.id.btngiftsaleshang:
			btngiftsalexia.setSelected(false);
			btngiftsaleshang.setSelected(true);
			btngiftpointshang.setSelected(false);
			btngiftpointxia.setSelected(false);
			btngiftpriceshang.setSelected(false);
			btngiftpricexia.setSelected(false);
			key = "3";
			order = "1";
			loadGoods();
			break;

		case R.id.btngiftsalexia:
			btngiftsalexia.setSelected(true);
			btngiftsaleshang.setSelected(false);
			btngiftpointshang.setSelected(false);
			btngiftpointxia.setSelected(false);
			btngiftpriceshang.setSelected(false);
			btngiftpricexia.setSelected(false);
			key = "3";
			order = "";
			loadGoods();
			break;
		case R.id.btngiftpointshang:
			btngiftpointshang.setSelected(true);
			btngiftpointxia.setSelected(false);
			btngiftsaleshang.setSelected(false);
			btngiftsalexia.setSelected(false);
			btngiftpriceshang.setSelected(false);
			btngiftpricexia.setSelected(false);
			key = "2";
			order = "1";
			loadGoods();
			break;
		case R.id.btngiftpointxia:
			btngiftpointxia.setSelected(true);
			btngiftpointshang.setSelected(false);
			btngiftsaleshang.setSelected(false);
			btngiftsalexia.setSelected(false);
			btngiftpriceshang.setSelected(false);
			btngiftpricexia.setSelected(false);
			key = "2";
			order = "";
			loadGoods();
			break;
		case R.id.btngiftpriceshang:
			btngiftpriceshang.setSelected(true);
			btngiftpricexia.setSelected(false);
			btngiftsaleshang.setSelected(false);
			btngiftsalexia.setSelected(false);
			btngiftpointshang.setSelected(false);
			btngiftpointxia.setSelected(false);
			key = "1";
			order = "1";
			loadGoods();
			break;
		case R.id.btngiftpricexia:
			btngiftpriceshang.setSelected(false);
			btngiftpricexia.setSelected(true);
			btngiftsaleshang.setSelected(false);
			btngiftsalexia.setSelected(false);
			btngiftpointshang.setSelected(false);
			btngiftpointxia.setSelected(false);
			key = "1";
			order = "";
			loadGoods();
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化 加载数据
	 */
	public void loadGoods() {

		// key and order are added to this base URL. keyword is not sent.
		String url = "http://www.shop.example/mobile/index.php?act=pointshop&pclass=shop&sort=" + key;

		// Null, the text "null" and empty all skip the order parameter.
		if (order != null && !order.equals("null") && !order.equals("")) {
			url += "&order=" + order;
		}

		loadGoodsGrid(url);
	}

	private void loadGoodsGrid(String url) {
		// Each load builds a new fragment that replaces the one in R.id.content, so paging
		// restarts at 1. url and pageno are set before commit, which applies the change later on
		// the main thread rather than at once.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		GIFGridFragment goodsGridFragment = new GIFGridFragment();
		goodsGridFragment.url = url;
		goodsGridFragment.pageno = 1;
		transaction.replace(R.id.content, goodsGridFragment);
		transaction.commit();
	}

}
