/*
 * Shows the member's points earnings as a list. onCreate binds the ListView and immediately
 * requests the rates operation with the login key. On a 200 reply, the log_list value is turned
 * into Pointearnings objects by newInstanceList and shown through a newly built adapter.
 */
package com.zalnetix.shop.ui.mine;

import android.os.Bundle;
import android.widget.ListView;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.adapter.PointearningsListViewAdapter;
import com.zalnetix.shop.bean.Pointearnings;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PoinEarningsActivity extends BaseActivity {

	private ListView listpointear;
	private MyShopApplication myApplication;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pointearnings_activity);
		myApplication = (MyShopApplication) getApplicationContext();
		setCommonHeader("积分收益");
		listpointear = (ListView)findViewById(R.id.listpointear);
		
		loadpoinEarnin();
	}

	/**
	 * Each call builds a new adapter that replaces the old one. A non-200 reply or a JSON error
	 * leaves the list as it was, with no adapter after the first load.
	 */
	private void loadpoinEarnin() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/mobile/index.php?act=member_points&op=rates&key="+
				myApplication.getLoginKey(), params, myApplication, new RemoteDataHandler.Callback() {
					
					@Override
					public void dataLoaded(ResponseData data) {
						String json = data.getJson();
						
						if (data.getCode() == 200) {
							
							try {
								JSONObject object = new JSONObject(json);
								// Read as raw text and handed to newInstanceList for parsing. If
								// log_list is absent, getString throws and nothing is bound.
								String logList = object.getString("log_list");
								ArrayList<Pointearnings> earningsList = Pointearnings.newInstanceList(logList);
								PointearningsListViewAdapter adapter = new PointearningsListViewAdapter(PoinEarningsActivity.this,earningsList);
								listpointear.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						
						}
						
					}
				});
		
	}
   
}
