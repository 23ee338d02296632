/*
 * Fetches the logged-in user's schedule entries from the server and shows them in a list, with a
 * back image that closes the screen. onCreate binds the views and then calls loadschedule, which
 * posts to the pack_log endpoint with the login key in the query string. On success the "datas"
 * field is turned into ScheduleInterest items by ScheduleInterest.newInstanceList, wrapped in a
 * new ScheduleInterestListViewAdapter and set on the list view. A network failure shows the
 * library's message as a toast, while a JSON error is only printed and leaves the list without an
 * adapter.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.gift.MyListView;
import com.zalnetix.shop.ui.kzx.adapter.ScheduleInterestListViewAdapter;
import com.zalnetix.shop.ui.kzx.bean.ScheduleInterest;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleInterestActivity extends Activity{

	private ImageView iv_schedule_interest_back;
	private MyListView listview_schedule_interest;
	/**
	 * Replaced by a new adapter on every successful load; it is only ever set from the request
	 * callback.
	 */
	ScheduleInterestListViewAdapter adapter;
	
	private MyShopApplication myApplication;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_schedule_interest_activity);
		// The cast holds only if MyShopApplication is the application class; it supplies the login
		// key for the request.
		myApplication = (MyShopApplication) getApplicationContext();
		iv_schedule_interest_back = (ImageView) findViewById(R.id.iv_schedule_interest_back);
		iv_schedule_interest_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ScheduleInterestActivity.this.finish();
			}
		});
		listview_schedule_interest = (MyListView) findViewById(R.id.listview_schedule_interest);
		// Must come after the list view is looked up, because the success callback sets the
		// adapter on it.
		loadschedule();
	}

	private void loadschedule() {
		RequestParams params=new RequestParams();
		Log.e("添加地址", "url====https://www.shop-backend.example/mobile/index.php?act=worker_pack&op=pack_log");
		HttpUtils http=new HttpUtils();
		// The request is asynchronous, so onCreate returns before any data arrives; the body
		// parameters are empty and the key travels only in the URL.
		http.send(HttpRequest.HttpMethod.POST, "https://www.shop-backend.example/mobile/index.php?act=worker_pack&op=pack_log&key="+myApplication.getLoginKey(), params,
				new RequestCallBack<String>(){

					private ArrayList<HashMap<String, Object>> allData;

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							// getString throws JSONException when "datas" is missing, which skips
							// the adapter and leaves the list blank.
							String data = obj.getString("datas");
							ArrayList<ScheduleInterest> list = ScheduleInterest.newInstanceList(data);
							Log.e("添加地址", "list==="+list);
							adapter = new ScheduleInterestListViewAdapter(ScheduleInterestActivity.this, list);
							listview_schedule_interest.setAdapter(adapter);
						} catch (JSONException e) {
							
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error,
							String msg) {
						Toast.makeText(ScheduleInterestActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();

					}
				});
	}
}
