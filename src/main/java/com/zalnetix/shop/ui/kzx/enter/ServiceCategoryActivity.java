/*
 * Lists the available service categories fetched from the server. onCreate clears the shared
 * CFLConfig.gcname2 value, wires the back button and starts the request. The success callback
 * turns the datas string into ServiceCategory objects through ServiceCategory.newInstanceList and
 * installs a new ServiceCategoryListViewAdapter on the list.
 */
package com.zalnetix.shop.ui.kzx.enter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.gift.MyListView;
import com.zalnetix.shop.ui.kzx.adapter.ServiceCategoryListViewAdapter;
import com.zalnetix.shop.ui.kzx.bean.ServiceCategory;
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

public class ServiceCategoryActivity extends Activity{
	
	private ImageView iv_Service_Category_back;
	private MyListView listview_Service_category;
	private MyShopApplication myApplication;
	private ServiceCategoryListViewAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_service_category);
		myApplication = (MyShopApplication)getApplicationContext();
		// The static CFLConfig.gcname2 is reset every time this screen is created, before any
		// category has loaded.
		CFLConfig.gcname2 = null;
		initfind();
		loadServiceCategory();
	}

	private void initfind() {
		
		listview_Service_category = (MyListView) findViewById(R.id.listview_Service_category);
		iv_Service_Category_back = (ImageView) findViewById(R.id.iv_Service_Category_back);
		iv_Service_Category_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	//服务类目
	
	private void loadServiceCategory(){
		RequestParams params = new RequestParams();
		// The login key is sent both as a body parameter and in the query string.
		params.addBodyParameter("key", myApplication.getLoginKey());
		Log.e("服务类目",
				"url====http://www.shop-app.example/mobile/index.php?act=task&op=task_class");
		HttpUtils  http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://www.shop-app.example/mobile/index.php?act=task&op=task_class&key="
						+ myApplication.getLoginKey(), params,
				new RequestCallBack<String>() {

					private ArrayList<HashMap<String, Object>> allData;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						//获取后台返回的数据
						String result = responseInfo.result;
						Log.e("服务类目", "result===" + result);
						String data = null;
						try {
							// datas is passed on as a raw string, and newInstanceList does the
							// parsing. If datas is missing or parsing fails, the exception is only
							// logged, the list keeps no adapter and no toast appears.
							data = new JSONObject(result).getString("datas");
							Log.e("服务类目", "data===" + data);
							
							ArrayList<ServiceCategory> list = ServiceCategory.newInstanceList(data);
							Log.e("服务类目", "list===" + list);
							//创建适配器对象
							adapter = new ServiceCategoryListViewAdapter(ServiceCategoryActivity.this,list);
							//listview设置适配
							listview_Service_category.setAdapter(adapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On a network failure only the library's message is toasted, and the list
						// stays empty.
						Toast.makeText(ServiceCategoryActivity.this, msg.toString(), Toast.LENGTH_SHORT)
								.show();
					}
				});
	}
}
