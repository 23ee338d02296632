/*
 * Shows one scheme on a screen with four tabs over one content area, R.id.content_mon, and swaps
 * in a new fragment for each tab. onCreate reads scheme_id from the launching intent, marks the
 * details tab and loads the details fragment. Each tab click goes through onClick, which marks the
 * tab and replaces the fragment. The sort button opens a drop-down popup whose grid is filled from
 * the scheme query. Picking an item stores its space name in house_space_name and rebuilds the
 * materials fragment, which reads that field when it is created. Fragments receive url, scheme_id,
 * house_space_name and pageno through public fields that are set before the transaction is
 * committed.
 */
package com.zalnetix.shop.ui.home;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.adapter.MonolithicNCPOPListViewAdapter;
import com.zalnetix.shop.bean.Monolithicgoods;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;
import com.zalnetix.shop.ui.gift.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonolithicFragmentmanager extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * popSort is created on first use in showSortPopWindow and then kept, so its grid, its load
	 * and its item listener are set up only once.
	 */
	private PopupWindow popScreen,popSort;
	/**
	 * Grid inside the sort popup. It stays null until the popup is first built, and loadwuliao's
	 * callback gives it its adapter.
	 */
	MyGridView ncgridviewwulioao;
	/**
	 * Appended to every query URL. If the intent carries no such extra, string concatenation
	 * writes the text "null" into the URL.
	 */
	String scheme_id;
	private String gc_id, gc_name, b_id;
	private TextView tvmonolithic_materials, tvmonolithic_construct,
			tvmonolithic_wholeshow, tvmonolithic_details;
	private ImageButton btnBackmonolithic, imbtshang;
	private Boolean isList = true;
	/**
	 * house_space_name stays empty until a popup item is picked, and the materials fragment treats
	 * an empty name as showing every space.
	 */
	private String house_space_name = "", key = "3", order = "";
	private FragmentManager fragmentManager;
	private MyShopApplication myApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.monolithic_scheme_view);
		fragmentManager = getSupportFragmentManager();
		myApplication = (MyShopApplication) getApplicationContext();
		btnBackmonolithic = (ImageButton) findViewById(R.id.btnBackmonolithic);
		btnBackmonolithic.setOnClickListener(this);

		findView();
		// This must be read before loadGoods1, because that method builds its URL from scheme_id.
		scheme_id = getIntent().getStringExtra("scheme_id");
		setTabButtonState(tvmonolithic_details);
		loadGoods1();
	}

	private void findView() {
		imbtshang = (ImageButton) findViewById(R.id.imbtshangsche);
		imbtshang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSortPopWindow(v);

			}
		});

		tvmonolithic_materials = (TextView) findViewById(R.id.tvmonolithic_materials);
		tvmonolithic_materials.setOnClickListener(this);
		tvmonolithic_construct = (TextView) findViewById(R.id.tvmonolithic_construct);
		tvmonolithic_construct.setOnClickListener(this);
		tvmonolithic_wholeshow = (TextView) findViewById(R.id.tvmonolithic_wholeshow);
		tvmonolithic_wholeshow.setOnClickListener(this);
		tvmonolithic_details = (TextView) findViewById(R.id.tvmonolithic_details);
		tvmonolithic_details.setOnClickListener(this);

	}

	/**
	 * All four tabs are cleared before one is set, so after every call exactly the passed tab
	 * shows as activated.
	 */
	private void setTabButtonState(TextView btn) {
		tvmonolithic_construct.setActivated(false);
		tvmonolithic_materials.setActivated(false);
		tvmonolithic_wholeshow.setActivated(false);
		tvmonolithic_details.setActivated(false);
		btn.setActivated(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBackmonolithic:
			finish();
			break;

		case R.id.tvmonolithic_details:
			setTabButtonState(tvmonolithic_details);
			loadGoods1();
			break;

		case R.id.tvmonolithic_construct:
			setTabButtonState(tvmonolithic_construct);
			loadconstruct("");
			break;

		case R.id.tvmonolithic_materials:
			setTabButtonState(tvmonolithic_materials);
			loadGoods();
			break;

		case R.id.tvmonolithic_wholeshow:
			setTabButtonState(tvmonolithic_wholeshow);
			loadwholeshow("");
			break;

		default:
			break;
		}
	}
	
	/**
	 * POSTs the login key to the scheme query. The response's "data" array holds schemes, and each
	 * scheme has a "space" array whose entries are strings parsed by
	 * Monolithicgoods.newInstanceList. All results are flattened into one list in response order.
	 * Only code 200 is handled, and a JSON error is printed while the grid keeps its old adapter.
	 * This must run after ncgridviewwulioao is assigned, because the callback sets that grid's
	 * adapter.
	 */
	private void loadwuliao() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		RemoteDataHandler
				.asyncLoginPostDataString(
						"https://www.shop.example/shop/index.php?act=scheme_ajax&op=scheme&m=query&scheme_id_int="
								+ scheme_id, params, myApplication,
						new RemoteDataHandler.Callback() {
							@Override
							public void dataLoaded(ResponseData data) {
								String json = data.getJson();
								Log.e("iiiii", "json" + json);
								int code = data.getCode();
								JSONObject obj;
								try {
										if (code == 200) {
											obj = new JSONObject(json);
											JSONArray schemes = new JSONArray(
													obj.getString("data"));

											ArrayList<Monolithicgoods> goodsLists = new ArrayList<Monolithicgoods>();
											for (int i = 0; i < schemes.length(); i++) {
												JSONObject jsonResponse = schemes
														.getJSONObject(i);
												JSONArray spaces = new JSONArray(
														jsonResponse
																.getString("space"));
											
												for (int k = 0; k < spaces.length(); k++) {
													String space = spaces.getString(k);
													goodsLists.addAll(Monolithicgoods
															.newInstanceList(space));

												}
											}
											Log.e("iiiii", "goodsList" + goodsLists);
											MonolithicNCPOPListViewAdapter adapter = new MonolithicNCPOPListViewAdapter(
													MonolithicFragmentmanager.this, goodsLists);
									
											// A new adapter replaces the grid's previous contents
											// instead of appending to them.
											ncgridviewwulioao.setAdapter(adapter);
											adapter.notifyDataSetChanged();

										}
							
								
								} catch (JSONException e1) {
									e1.printStackTrace();
								}

							}
						});
	}
	
	/**
	 * Every tab load builds a fresh fragment and replaces whatever sits in content_mon. The public
	 * fields are filled before replace so the fragment has them when it creates its view. commit
	 * only schedules the change, and any exception is logged under the tag TT.
	 */
	private void loaddetails(String url) {
		try {
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			MonolithicdetailsFragment monolithicdetailsFragment = new MonolithicdetailsFragment();
			monolithicdetailsFragment.url = url;
			monolithicdetailsFragment.scheme_id = scheme_id;
			transaction.replace(R.id.content_mon, monolithicdetailsFragment);
			transaction.commit();
		} catch (Exception e) {
			Log.e("TT", e.getMessage());
		}
	}

	private void loadmaterials(String url) {
		try {
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			MonolithicGridFragment monolithicgridFragment = new MonolithicGridFragment();
			monolithicgridFragment.url = url;
			// The space name is copied when the fragment is built. Choosing a new space therefore
			// needs a new fragment, which the popup's item click creates through loadGoods.
			monolithicgridFragment.house_space_name = house_space_name;
			transaction.replace(R.id.content_mon, monolithicgridFragment);
			transaction.commit();
		} catch (Exception e) {
			Log.e("TT", e.getMessage());
		}
	}

	private void loadconstruct(String url) {
		try {
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			MonolithicconstructFragment constructFragment = new MonolithicconstructFragment();
			constructFragment.url = url;
			constructFragment.pageno = 1;
			transaction.replace(R.id.content_mon, constructFragment);
			transaction.commit();
		} catch (Exception e) {
			Log.e("TT", e.getMessage());
		}
	}

	private void loadwholeshow(String url) {
		try {
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			MonolithicwholeshowFragment wholeshowFragment = new MonolithicwholeshowFragment();
			wholeshowFragment.url = url;
			wholeshowFragment.pageno = 1;
			transaction.replace(R.id.content_mon, wholeshowFragment);
			transaction.commit();
		} catch (Exception e) {
			Log.e("TT", e.getMessage());
		}
	}

	/**
	 * loadGoods and loadGoods1 build the same query URL and differ only in which fragment receives
	 * it.
	 */
	public void loadGoods() {
		String url = "https://www.shop.example/shop/index.php?act=scheme_ajax"
				+ "&op=scheme&m=query&scheme_id_int=" + scheme_id;
		loadmaterials(url);
	}

	public void loadGoods1() {
		String url = "https://www.shop.example/shop/index.php?act=scheme_ajax"
				+ "&op=scheme&m=query&scheme_id_int=" + scheme_id;
		loaddetails(url);
	}

	/**
	 * The first call inflates the popup, makes it focusable and starts the grid load. Later calls
	 * only show the same popup again below the given view.
	 */
	private void showSortPopWindow(View view) {
		if (popSort == null) {
			View viewPopSort = LayoutInflater.from(this).inflate(
					R.layout.nc_popwindow_monolithic_sort, null);
			popSort = new PopupWindow(viewPopSort,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);

			popSort.setTouchable(true);
			popSort.setOutsideTouchable(true);
			// A non-null background is what lets a touch outside the popup dismiss it on older
			// platform versions.
			popSort.setBackgroundDrawable(new BitmapDrawable(getResources(),
					(Bitmap) null));

			ncgridviewwulioao = (MyGridView) viewPopSort
					.findViewById(R.id.ncgridviewwulioao);
			loadwuliao();
			ncgridviewwulioao
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {

							String space_name = ncgridviewwulioao
									.getItemAtPosition(position).toString();
							// Keeps the text between the first "=" and the last "]" of the item's
							// string form. For example, "x=abc]" yields "abc". The item's text
							// must contain an "=" before a "]".
							house_space_name = space_name.substring(space_name
									.indexOf("=") + 1, space_name
									.lastIndexOf("]"));
							Log.e("iiiii", "house_space_namehouse_space_name"
									+ ncgridviewwulioao
											.getItemAtPosition(position));
							// loadGoods reads house_space_name, so the field has to be set above
							// before this call.
							loadGoods();
							popSort.dismiss();
						}
					});

		}
		popSort.showAsDropDown(view);
	}
}
