/*
 * Lists gift items from the bank points shop in a grid fragment, sorted by one of six buttons.
 * onCreate reads an optional search keyword from the launching intent, loads the first list, and
 * wires up the search box, back button and sort buttons. Each sort button click sets the shared
 * key and order fields, and loadGoods turns them and the keyword into a request URL. loadGoodsGrid
 * then swaps in a fresh GIFGridFragment for that URL, so every reload starts over at page 1.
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

import java.net.URLEncoder;

public class GiftMorebankActivity extends FragmentActivity implements View.OnClickListener {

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
	 * Sent as the sort parameter: "3" for the sale buttons, "2" for point, "1" for price. Its
	 * start value matches the sale-down button selected at the end of onCreate.
	 */
	private String key = "3";
	/**
	 * Empty means no order parameter is sent; the up buttons set it to "1".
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
		// May be null when the launcher passes no keyword; loadGoods and the text check below both
		// allow for that.
		keyword = intentData.getStringExtra("keyword");
		TextView tvSearch = (TextView) findViewById(R.id.tvSearchgift);
		tvSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the search screen and finishes this one, so this list is not kept on the
				// back stack behind it.
				Intent intent = new Intent(GiftMorebankActivity.this,
						SearchGiftActivity.class);
				startActivity(intent);
				finish();

			}

		});

		// Runs before the sort buttons are looked up; loadGoods reads only keyword, key and order,
		// which are all set by now.
		loadGoods();

		ImageButton btnBackgift = (ImageButton) findViewById(R.id.btnBackgift);
		btnBackgift.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		String hotName = myApplication.getSearchHotName();

		// The hint comes from the application's hot search name and falls back to the default text
		// when that is null or empty.
		if (hotName != null && !hotName.equals("")) {
			tvSearch.setHint(hotName);
		} else {
			tvSearch.setHint(R.string.default_search_text);
		}

		if (keyword != null && !keyword.equals("")) {
			tvSearch.setText(keyword);
		}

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

		// Marks the button that matches the default key "3" with empty order, so the first list
		// and the selected button agree.
		btngiftsalexia.setSelected(true);

	}

	private void initScreen(View viewPopScreen) {
	}

	/**
	 * Each click flips the button's activated state; calling this replaces any listener the button
	 * already had, such as this activity's onClick.
	 */
	private void setSelectBtnState(final ImageButton btn) {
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

	@Override
	public void onClick(View v) {
		// Each case selects exactly one button, clears the other five, and then reloads. For
		// example, point up sets key "2" and order "1", which gives "&sort=2&order=1".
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

	public void loadGoods() {

		String url = "http://www.shop.example/mobile/index.php?act=pointshop&pclass=bankshop";

		// The keyword is added when there is one, the sort key always. Example: keyword "tea" with
		// key "2" adds "&pname=tea&sort=2".
		if (keyword != null && !keyword.equals("null")) {
			String keywordstr = URLEncoder.encode(keyword);
			url += "&pname=" + keywordstr;
		}
		url += "&sort=" + key;

		// Null, the text "null" and empty all skip the parameter, so the down buttons send only
		// sort.
		if (order != null && !order.equals("null") && !order.equals("")) {
			url += "&order=" + order;
		}

		loadGoodsGrid(url);
	}

	private void loadGoodsGrid(String url) {
		// A new fragment replaces whatever is in R.id.content. url and pageno are set before
		// commit so the fragment has them when it starts, and commit schedules the change rather
		// than running it at once.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		GIFGridFragment goodsGridFragment = new GIFGridFragment();
		goodsGridFragment.url = url;
		goodsGridFragment.pageno = 1;
		transaction.replace(R.id.content, goodsGridFragment);
		transaction.commit();
	}

}
