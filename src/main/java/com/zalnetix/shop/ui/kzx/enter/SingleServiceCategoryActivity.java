/*
 * Shows the service items under one category, fetched from the server by the category id passed in
 * the Intent, and lets the user confirm a selection. The item list is loaded once in onCreate and
 * handed to SingleServiceCategoryListViewAdapter. Tapping save copies the shared static lists list
 * and listid into CFLConfig, opens Freetoenter and closes this screen.
 */
package com.zalnetix.shop.ui.kzx.enter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.gift.MyListView;
import com.zalnetix.shop.ui.kzx.adapter.SingleServiceCategoryListViewAdapter;
import com.zalnetix.shop.ui.kzx.bean.ServiceCategory;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

//服务类别具体项目
public class SingleServiceCategoryActivity extends Activity {
	private MyListView listview_Single_service_category;
	private ImageView iv_Single_service_Category_back;
	private MyShopApplication myApplication;
	private SingleServiceCategoryListViewAdapter adapter;
	private TextView tv_single_service_category_save;
	/**
	 * Public and static, so they outlive this activity and can be filled from outside it. Nothing
	 * in this file adds to them, and they are never cleared here, so entries stay from earlier
	 * visits.
	 */
	public static ArrayList<String> list = new ArrayList<String>();
	public static ArrayList<String> listid = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_single_service_category_activity);
		myApplication = (MyShopApplication) getApplicationContext();
		initfind();
		loadSingServiceCategory();
		// The request in loadSingServiceCategory is asynchronous, so this logs the static list as
		// it was before the response arrives.
		Log.e("赋值", list+"sssssss");
	}
	
	private void initfind() {
		listview_Single_service_category = (MyListView) findViewById(R.id.listview_Single_service_category);
		iv_Single_service_Category_back = (ImageView) findViewById(R.id.iv_Single_service_Category_back);
		iv_Single_service_Category_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_single_service_category_save = (TextView) findViewById(R.id.tv_single_service_category_save);
		tv_single_service_category_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Copying into a HashSet drops duplicates and ordering. The names and the ids
				// become separate sets, so they are no longer paired by position.
				HashSet<String>  hs = new HashSet<String>(list);
				CFLConfig.gcname2 = hs;
				HashSet<String>  hsid = new HashSet<String>(listid);
				CFLConfig.gcid2 = hsid;
				Intent intent = new Intent(SingleServiceCategoryActivity.this,
						Freetoenter.class);
				startActivity(intent);
				// finish() removes this screen from the back stack, so Back from Freetoenter does
				// not return here.
				finish();
			}
		});
	}
	
	private void loadSingServiceCategory() {
		// If the caller put no "gc_id" extra, this is null and the request carries the text "null"
		// as class_id.
		String gc_id = getIntent().getStringExtra("gc_id");
		Log.e("服务类项目", "area_id==="+ gc_id);
		RequestParams params = new RequestParams();
		Log.e("服务类项目", "url====https://www.shop.example/mobile/index.php?act=task&op=task_class&key=***&class_id="+gc_id);
		HttpUtils httpUtils = new HttpUtils();
		// The login key and the category id go in the query string, and the RequestParams body is
		// empty. The callback runs on the UI thread, which lets onSuccess set the adapter
		// directly.
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/mobile/index.php?act=task&op=task_class&key=" + myApplication.getLoginKey()+"&class_id="+gc_id, params,
				new RequestCallBack<String>() {
					private ArrayList<HashMap<String, Object>> allData;

					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Log.e("服务类项目", "result===" + result);
						JSONObject obj;
						try {
							obj = new JSONObject(result);
							String data = obj.getString("datas");
							Log.e("服务类项目", "data===" + data);
							// This local list shadows the static field of the same name, so the
							// parsed ServiceCategory items never reach the static list.
							ArrayList<ServiceCategory> list = ServiceCategory.newInstanceList(data);
							Log.e("服务类项目", "list===" + list);
							adapter = new SingleServiceCategoryListViewAdapter(SingleServiceCategoryActivity.this,list);
							listview_Single_service_category.setAdapter(adapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(SingleServiceCategoryActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();

					}
				});
	}

}
