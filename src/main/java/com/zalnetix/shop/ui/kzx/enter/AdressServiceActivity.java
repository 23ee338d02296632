/*
 * Shows the areas under the area_id passed in the intent and lets the back button close the
 * screen. It reuses the view_adress_activity layout and its view ids, and binds the result to
 * AdressAreaServiceListViewAdapter. onCreate finds the views in initfind before loadAdress posts
 * the request. The key and area_id are sent in both the form body and the query string. The
 * success callback parses datas into Adress objects without looking at the code field.
 */
package com.zalnetix.shop.ui.kzx.enter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.gift.MyListView;
import com.zalnetix.shop.ui.kzx.adapter.AdressAreaServiceListViewAdapter;
import com.zalnetix.shop.ui.kzx.bean.Adress;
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

public class AdressServiceActivity extends Activity {

	private MyShopApplication myApplication;
	
	/**
	 * Set in initfind and given its adapter only in the asynchronous success callback.
	 */
	private MyListView listview_adress_area;
	private AdressAreaServiceListViewAdapter adapter;

	private ImageView iv_adress_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout as AdressActivity, so the ids listview_adress_area and iv_adress_back must
		// exist in it.
		setContentView(R.layout.view_adress_activity);
		myApplication = (MyShopApplication) getApplicationContext();
		initfind();
		// 加载数据
		loadAdress();

	}

	private void initfind() {
		listview_adress_area = (MyListView) findViewById(R.id.listview_adress_area);
		iv_adress_back = (ImageView) findViewById(R.id.iv_adress_back);
		iv_adress_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loadAdress() {
		// A missing extra gives null, which the log and the URL concatenation show as the text
		// null.
		String area_id=getIntent().getStringExtra("area_id");
		Log.e("添加地址区域", "area_id==="+area_id);
		RequestParams params = new RequestParams();
		// 表单传递参数
		params.addBodyParameter("key", myApplication.getLoginKey());
		params.addBodyParameter("area_id", area_id);
		Log.e("添加地址", "url====" + "https://www.shop.example/mobile/index.php?act=task&op=area");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/mobile/index.php?act=task&op=area&"
				+ "key=" + myApplication.getLoginKey()+"&area_id="+area_id, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure only shows a toast, and the list remains without an
						// adapter.
						Toast.makeText(AdressServiceActivity.this, msg.toString(),
								Toast.LENGTH_SHORT).show();
					}

					private ArrayList<HashMap<String, Object>> allData;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Log.e("添加地址", "result===" + result);
						// 此处json解析
						JSONObject obj;
						try {
							obj = new JSONObject(result);
							// No code check is made: any response whose datas parses as a list is
							// shown, and an error response only fails if its datas is not in list
							// form.
							String data = obj.getString("datas");
							Log.e("添加地址", "data===" + data);
							ArrayList<Adress> list = Adress.newInstanceList(data);
							Log.e("添加地址", "list===" + list);
							//显示数据
							adapter = new AdressAreaServiceListViewAdapter(
									AdressServiceActivity.this, list);
							// Each successful response replaces the adapter instead of adding rows
							// to it.
							listview_adress_area.setAdapter(adapter);
							

						} catch (JSONException e1) {
							// Parsing failures are only printed, so the screen stays blank.
							e1.printStackTrace();
						}

					}
				});
	}
}
