/*
 * Shows the interest-rate change screen. The heading text comes from the launching Intent's month
 * extra. The list is filled from the rewards operation: on a 200 reply, the whole response body is
 * parsed into PointRateMarket items and bound to the layout's MyListViewadap view through a new
 * adapter.
 */
package com.zalnetix.shop.ui.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.adapter.PointRateMarketListViewAdapter;
import com.zalnetix.shop.bean.PointRateMarket;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;
import com.zalnetix.shop.ui.gift.MyListViewadap;

import java.util.ArrayList;
import java.util.HashMap;

public class PoinRateMarketActivity extends BaseActivity {

	private TextView tvratelilv;//利率
    private MyListViewadap listrate;
    MyShopApplication myApplication;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pointratemarket_activity);
		setCommonHeader("利率变化");
		myApplication = (MyShopApplication) getApplicationContext();
		tvratelilv = (TextView)findViewById(R.id.tvratelilv);
		listrate = (MyListViewadap)findViewById(R.id.listrate);
		// The month value is shown as received, with no formatting or check, above the list.
		String month = getIntent().getStringExtra("month");
		tvratelilv.setText(month);
		
		loadrate();
	
	
	}

	/**
	 * Runs once from onCreate. Replies other than 200 are ignored, so the list stays without an
	 * adapter.
	 */
	private void loadrate() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/mobile/index.php?act=member_points&op=rewards&key="+
				myApplication.getLoginKey(), params, myApplication, new RemoteDataHandler.Callback() {
					
					@Override
					public void dataLoaded(ResponseData data) {
						String json = data.getJson();
						
						if (data.getCode() == 200) {
							
							// The full JSON body is passed as is, with no log_list unwrapping as
							// on the earnings screen. Because newInstanceList throws no checked
							// exception, no try block is needed here.
							ArrayList<PointRateMarket> rateList = PointRateMarket.newInstanceList(json);
							PointRateMarketListViewAdapter adapter = new PointRateMarketListViewAdapter(PoinRateMarketActivity.this,rateList);
							listrate.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							
						
						}
						
					}
				});
	}
  
}
