/*
 * Lists authorized service providers fetched from the shop server and lets the user narrow the
 * list by area. onCreate loads the unfiltered list. The filter text opens NCAddressDialog, whose
 * confirm callback rewrites the url field with the chosen area and reloads. loadauthorized posts
 * the login key to that URL and, on a 200 reply, rebuilds the ListView from the delivery_list3
 * value.
 */
package com.zalnetix.shop.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.adapter.AuthorizedprovidersListviewAdapter;
import com.zalnetix.shop.bean.Authorizedproviders;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.custom.NCAddressDialog;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;
import com.zalnetix.shop.ncinterface.INCOnAddressDialogConfirm;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizedprovidersActivity extends BaseActivity {
	private ImageButton btnBackmonolithicauthorized;
	/**
	 * Holds the last request URL. If encoding fails or the area is empty, the previous URL stays,
	 * so the reload fetches the current list again.
	 */
	String url;
	private MyShopApplication myApplication;
	private ListView listview_authorized;
	private TextView tvauth_filter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authorizedproviders_activity);
		myApplication = (MyShopApplication) getApplicationContext();
		btnBackmonolithicauthorized = (ImageButton) findViewById(R.id.btnBackmonolithicauthorized);
		btnBackmonolithicauthorized.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		listview_authorized = (ListView)findViewById(R.id.listview_authorized);
		url = "https://shop.example/mobile/index.php?act=pointshop&op=sqfw_list";
		loadauthorized(url);
		tvauth_filter = (TextView)findViewById(R.id.tvauth_filter);
		tvauth_filter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				NCAddressDialog ncAddressDialog = new NCAddressDialog(AuthorizedprovidersActivity.this);
				ncAddressDialog.setOnAddressDialogConfirm(new INCOnAddressDialogConfirm(){

					@Override
					public void onAddressDialogConfirm(String cityId,
							String areaId, String areaInfo) {
						// A null area or the text "null" leaves url unchanged, but the reload
						// below still runs.
						if(areaInfo != null && (!areaInfo.equals("null"))){
							// The area text is URL-encoded into the query, and it stays in the field
							// for later reloads.
							try {
								url = "https://shop.example/mobile/index.php?act=pointshop&op=sqfw_list&add="+URLEncoder.encode(areaInfo, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
						loadauthorized(url);
					}               	
                	
                });
				ncAddressDialog.show();
			}
		});
	}
	/**
	 * The parameter shadows the url field, and callers pass the field.
	 */
	private void loadauthorized(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());	
		RemoteDataHandler.asyncLoginPostDataString(url,
				params, myApplication, new RemoteDataHandler.Callback() {
					@Override
					public void dataLoaded(ResponseData data) {
						String json = data.getJson();
						// Non-200 replies are ignored and the list keeps its rows. A JSON error is
						// only printed.
						if (data.getCode() == 200) {						
                            try {
								JSONObject obj = new JSONObject(json);
								String da = obj.getString("delivery_list3");
								ArrayList<Authorizedproviders> goodsList = Authorizedproviders.newInstanceList(da);
								// A new adapter is set on each load, so a filtered reply fully
								// replaces the earlier rows.
								AuthorizedprovidersListviewAdapter adapter = new AuthorizedprovidersListviewAdapter(AuthorizedprovidersActivity.this, goodsList);
								listview_authorized.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							} catch (JSONException e) {
								e.printStackTrace();
							}							
						}
					}
				});
	}
}
