/*
 * Activity that hosts the points-shop gift grid and rebuilds the query each time the sort changes.
 * onCreate reads keyword and gc_id from the launching intent, wires the search and back controls,
 * and loads the first listing. Each of the six sort buttons sets key and order, marks itself as
 * the only selected button, and calls loadGoods. loadGoods builds the request url and swaps in a
 * fresh GIFGridFragment that starts at page one.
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

public class GiftFragmentmanager extends FragmentActivity implements View.OnClickListener {
	private FragmentManager fragmentManager;
	private String keyword;
	private String gc_id;
	private PopupWindow popSort;
	private PopupWindow popScreen;
	private String gift;
	private String groupbuy;
	private String own_shop;
	private MyShopApplication myApplication;
	private ImageButton btnBackgift;
	private ImageButton btngiftsaleshang;
	private ImageButton btngiftsalexia;
	private ImageButton btngiftpointshang;
	private ImageButton btngiftpointxia;
	private ImageButton btngiftpriceshang;
	private ImageButton btngiftpricexia;
	private String area_id;
	private String ci;
	private String xianshi;
	private String b_id;
	private String price_to;
	private String price_from;
	private String gc_name;
	private Boolean isList = true;
	/**
	 * Sort value sent as the sort parameter. The btngiftsale buttons set "3", the btngiftpoint
	 * buttons set "2" and the btngiftprice buttons set "1". The default "3" with an empty order
	 * matches btngiftsalexia, which is selected at start.
	 */
	private String key = "3";
	/**
	 * The "shang" buttons set "1", which adds &order=1. The "xia" buttons set an empty string,
	 * which leaves the order parameter out.
	 */
	private String order = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_fragmentmanager_view);
		this.fragmentManager = getSupportFragmentManager();
		myApplication = ((MyShopApplication) getApplicationContext());
		keyword = getIntent().getStringExtra("keyword");
		gc_id = getIntent().getStringExtra("gc_id");
		final TextView tvSearch = (TextView) findViewById(R.id.tvSearchgift);
		tvSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(GiftFragmentmanager.this, SearchGiftActivity.class);
				startActivity(intent);
				// Finishing here means the search screen replaces this activity instead of sitting
				// on top of it.
				GiftFragmentmanager.this.finish();
			}
		});
		// Runs before the sort buttons are looked up; it reads only key, order, keyword and gc_id,
		// so the first listing uses sort 3 with no order.
		loadGoods();
		ImageButton btnBackgift = (ImageButton) findViewById(R.id.btnBackgift);
		btnBackgift.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GiftFragmentmanager.this.finish();
			}
		});

		String searchHotName = myApplication.getSearchHotName();
		// Falls back to the default hint when the application holds no hot search name or an empty
		// one.
		if (searchHotName != null && !searchHotName.equals("")) {
			tvSearch.setHint(searchHotName);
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
		// Marks the button that matches the default key and order, so the initial listing and the
		// highlight agree.
		btngiftsalexia.setSelected(true);

	}

	@Override
	public void onClick(View v) {
		// Each case clears all six selections except its own, sets the key/order pair, and reloads
		// from page one.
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

		}

	}

	public void loadGoods() {
		String url = "http://shop.example/mobile/index.php?act=pointshop";
		// Only null and the literal text "null" skip the parameter; an empty keyword still adds
		// "&pname=" with no value.
		if (keyword != null && !keyword.equals("null")) {
			// The one-argument encode uses the platform's default charset.
			String keywordstr = URLEncoder.encode(keyword);
			url = url + "&pname=" + keywordstr;

		}
		url = url + "&sort=" + key;
		// With keyword "tea", key "2", order "1" and gc_id "5", the url ends in
		// act=pointshop&pname=tea&sort=2&cate_id=5&order=1.
		if (gc_id != null && !gc_id.equals("") && !gc_id.equals("null")) {
			url = url + "&cate_id=" + gc_id;

		}

		if (order != null && !order.equals("null") && !order.equals("")) {
			url = url + "&order=" + order;
		}

		loadGoodsGrid(url);

	}

	private void loadGoodsGrid(String url) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		// A new fragment on each load drops the earlier list and paging state. Its url and pageno
		// fields are set here, before commit, because the fragment reads them when its view is
		// created.
		GIFGridFragment goodsGridFragment = new GIFGridFragment();
		goodsGridFragment.url = url;
		goodsGridFragment.pageno = 1;
		// Replace removes whichever grid fragment the content container held before.
		fragmentTransaction.replace(R.id.content, goodsGridFragment);

		// commit is asynchronous, so the fragment's view and its first request are created after
		// this method returns.
		fragmentTransaction.commit();
	}

}
