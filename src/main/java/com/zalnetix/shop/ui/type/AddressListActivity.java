/*
 * Lists the logged-in member's delivery addresses and, when opened to choose one, returns the
 * choice. onCreate binds addressLists to a PointImmediatyListViewAdapter and loads address_list.
 * Each successful load replaces the rows and shows or hides the empty text. A row tap acts only
 * when addressFlag is "1": pick posts address_default for that address. Only on a 200 answer does
 * it finish with RESULT_OK and the address fields as extras; any other answer shows the backend
 * error and keeps the screen.
 */
package com.zalnetix.shop.ui.type;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.adapter.PointImmediatyListViewAdapter;
import com.zalnetix.shop.bean.PointImmediaty;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.common.ShopHelper;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's delivery addresses. Opened with addressFlag "1" (for a result) a tapped address
 * becomes the default and is handed back: RESULT_OK with address_id, true_name, area_info,
 * address and mob_phone.
 */
public class AddressListActivity extends BaseActivity {
	private MyShopApplication myApplication;
	private ListView addressListView;
	private TextView tvNoAddress;
	/**
	 * Shared with the adapter, which reads it directly; it is cleared and refilled in place so the
	 * adapter keeps working on the same list object.
	 */
	private ArrayList<PointImmediaty> addressLists = new ArrayList<PointImmediaty>();
	private PointImmediatyListViewAdapter adapter;
	/**
	 * Null when the extra is absent; the "1".equals check handles that, so taps then do nothing.
	 */
	private String addressFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_list_activity);
		setCommonHeader("收货地址");
		myApplication = (MyShopApplication) getApplicationContext();
		addressFlag = getIntent().getStringExtra("addressFlag");
		addressListView = (ListView) findViewById(R.id.addressListView);
		tvNoAddress = (TextView) findViewById(R.id.tvNoAddress);
		adapter = new PointImmediatyListViewAdapter(this, addressLists);
		addressListView.setAdapter(adapter);
		addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if ("1".equals(addressFlag)) {
					pick(addressLists.get(position));
				}
			}
		});
		loadAddressList();
	}

	/**
	 * Makes the picked address the member's default (the exchange screen shows and sends the
	 * default address when it is back in front) and hands it back.
	 */
	private void pick(final PointImmediaty bean) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		// bean is final so the callback can fill the result from the same address once the server
		// has accepted it.
		params.put("address_id", bean.getAddress_id());
		RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/mobile/index.php?act=member_address&op=address_default",
				params, myApplication, new RemoteDataHandler.Callback() {
					@Override
					public void dataLoaded(ResponseData data) {
						if (data.getCode() == 200) {
							Intent result = new Intent();
							result.putExtra("address_id", bean.getAddress_id());
							result.putExtra("true_name", bean.getTrue_name());
							result.putExtra("area_info", bean.getArea_info());
							result.putExtra("address", bean.getAddress());
							result.putExtra("mob_phone", bean.getMob_phone());
							// The five extras come from the row as it was loaded, not from a fresh
							// server read.
							setResult(RESULT_OK, result);
							finish();
						} else {
							ShopHelper.showApiError(AddressListActivity.this, data.getJson());
						}
					}
				});
	}

	private void loadAddressList() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/mobile/index.php?act=member_address&op=address_list",
				params, myApplication, new RemoteDataHandler.Callback() {
					@Override
					public void dataLoaded(ResponseData data) {
						String json = data.getJson();
						if (data.getCode() == 200) {
							try {
								JSONObject obj = new JSONObject(json);
								// Clearing before adding makes a repeated load replace the rows
								// instead of appending; a body that is not a JSON object fails
								// before this, leaving the old rows.
								addressLists.clear();
								addressLists.addAll(PointImmediaty.newInstanceList(obj.getString("address_list")));
								adapter.notifyDataSetChanged();
								// Runs only when parsing succeeded; after a parse failure the
								// empty text keeps its previous state.
								tvNoAddress.setVisibility(addressLists.isEmpty() ? View.VISIBLE : View.GONE);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							ShopHelper.showApiError(AddressListActivity.this, json);
						}
					}
				});
	}
}
