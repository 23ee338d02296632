/*
 * Loads the areas under the area_id passed in the intent and shows them in a list. It also
 * rebuilds CFLConfig.gcarea, the data source for the grid in AdressServiceAreaActivity. onCreate
 * clears CFLConfig.areaname4, wires the views in initfind, and then posts the request in
 * loadAdress with the key and area_id in both body and URL. On success it clears the earlier
 * service-area picks, binds AreaCoverageListViewAdapter, and fills gcarea with an entry of id "0"
 * followed by the loaded areas.
 */
package com.zalnetix.shop.ui.kzx.enter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.gift.MyListView;
import com.zalnetix.shop.ui.kzx.adapter.AreaCoverageListViewAdapter;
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

public class AreaCoverageActivity extends Activity {
	private MyShopApplication myApplication;

	private ImageView iv_Area_coverage_back;

	private MyListView listview_Area_Coverage;
	private AreaCoverageListViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_area_coverage_activity);
		myApplication = (MyShopApplication) getApplicationContext();
		// Reset on every open, so a value from an earlier visit does not carry into this
		// selection.
		CFLConfig.areaname4 = null;
		initfind();
		// 加载数据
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
						// 此处json解析
						JSONObject obj;
						try {
							obj = new JSONObject(result);
							// Parsing happens before any shared state changes, so a JSON error
							// here leaves gcarea and the picks untouched.
							String data = obj.getString("datas");
							Log.e("添加地址范围", "data===" + data);
							ArrayList<Adress> list = Adress.newInstanceList(data);
							Log.e("添加地址范围", "list===" + list);
							// A fresh list replaces any earlier one, so reopening this screen
							// never stacks old areas onto new ones.
							CFLConfig.gcarea = new ArrayList<Adress>();
							// 服务区域随地区重选：清空旧地区下已选的服务区域
							AdressServiceAreaActivity.list.clear();
							AdressServiceAreaActivity.listid.clear();
							// 显示数据
							adapter = new AreaCoverageListViewAdapter(AreaCoverageActivity.this,
									list);
							listview_Area_Coverage.setAdapter(adapter);
							//全部
							String name="全部";
							// The entry with id "0" goes first, so gcarea is always one longer
							// than list: 5 loaded areas give 6 grid items.
							Adress ad=new Adress("0",name);
							CFLConfig.gcarea.add(ad);
							
							// addAll keeps the server's order after the leading entry.
							CFLConfig.gcarea.addAll(list);
							

						} catch (JSONException e1) {
							// Only prints the error; the list and gcarea keep their earlier
							// contents.
							e1.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure shows a toast and leaves gcarea and the picks as they
						// were.
						Toast.makeText(AreaCoverageActivity.this, msg.toString(),
								Toast.LENGTH_SHORT).show();
					}
				});

	}

}
