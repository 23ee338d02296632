/*
 * Lists the sub-areas of one area, chosen by the area_id extra of the starting intent. If the
 * server answers with any code other than 200, it sends the user to Freetoenter instead. onCreate
 * wires the back button and list view in initfind and then posts the request in loadAdress. The
 * login key and area_id are sent both as form fields and in the query string. On success, datas
 * becomes a list of Adress objects, which AdressFourAreaListViewAdapter shows.
 */
package com.zalnetix.shop.ui.kzx.enter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.gift.MyListView;
import com.zalnetix.shop.ui.kzx.adapter.AdressFourAreaListViewAdapter;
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

public class AdressFourAreaActivity extends Activity {
	/**
	 * Source of the login key, read twice per request: once for the body and once for the URL.
	 */
	private MyShopApplication myApplication;
	private ImageView iv_Area_coverage_back;
	private MyListView listview_Area_Coverage;
	private AdressFourAreaListViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_area_coverage_activity);
		myApplication = (MyShopApplication) getApplicationContext();
		initfind();
		loadAdress();
	}

	private void initfind() {
		listview_Area_Coverage = (MyListView) findViewById(R.id.listview_Area_Coverage);
		iv_Area_coverage_back = (ImageView) findViewById(R.id.iv_Area_coverage_back);
		iv_Area_coverage_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loadAdress() {
		RequestParams params = new RequestParams();
		// 表单传递参数
		String area_id = getIntent().getStringExtra("area_id");
		params.addBodyParameter("key", myApplication.getLoginKey());
		params.addBodyParameter("area_id", area_id);
		Log.e("添加地址范围", "url====" + "https://www.shop.example/mobile/index.php?act=task&op=area");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/mobile/index.php?act=task&op=area&"
				+ "key=" + myApplication.getLoginKey() + "&area_id=" + area_id, params,
				new RequestCallBack<String>() {

					private ArrayList<HashMap<String, Object>> allData;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Log.e("添加地址范围", "result===" + result);
						JSONObject obj;
						try {
							obj = new JSONObject(result);
							// code is checked before datas is read, so an error response does not
							// need a datas field.
							if (obj.getString("code").equals("200")) {
								String data = obj.getString("datas");
								Log.e("添加地址范围", "data===" + data);
								// Only the code 200 path reaches the parser, so datas must hold
								// the list format that Adress.newInstanceList expects.
								ArrayList<Adress> list = Adress.newInstanceList(data);
								Log.e("添加地址范围", "list===" + list);
								adapter = new AdressFourAreaListViewAdapter(
										AdressFourAreaActivity.this, list);
								listview_Area_Coverage.setAdapter(adapter);
							} else {
								// 返回码不是200时跳转到入驻页面
								Intent intent = new Intent(AdressFourAreaActivity.this,
										Freetoenter.class);
								// Finishing after starting Freetoenter removes this screen from
								// the back stack, so pressing back there does not return here.
								startActivity(intent);
								finish();
							}

						} catch (JSONException e1) {
							// A JSON error leaves the list empty and shows nothing to the user.
							e1.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure shows the library's message and keeps the screen open.
						Toast.makeText(AdressFourAreaActivity.this, msg.toString(),
								Toast.LENGTH_SHORT).show();
					}
				});

	}

}
