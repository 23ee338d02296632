/*
 * Shows the area list for the logged-in user and offers a back button that closes the screen.
 * onCreate inflates the layout, keeps the application object, wires the views in initfind, and
 * then starts the request in loadAdress. The success callback turns the datas field into Adress
 * objects with Adress.newInstanceList and shows them through AdressAreaListViewAdapter. Unlike the
 * other screens here, no area_id is sent, so the login key is the only value passed.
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
import com.zalnetix.shop.ui.kzx.adapter.AdressAreaListViewAdapter;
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

public class AdressActivity extends Activity {

	/**
	 * Application object, read for the login key that is appended to the request URL.
	 */
	private MyShopApplication myApplication;
	
	private MyListView listview_adress_area;
	private AdressAreaListViewAdapter adapter;

	private ImageView iv_adress_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_adress_activity);
		myApplication = (MyShopApplication) getApplicationContext();
		// initfind must run before loadAdress, because the success callback sets the adapter on
		// listview_adress_area, which would still be null otherwise.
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
		RequestParams params = new RequestParams();
		Log.e("添加地址", "url====" + "https://www.shop.example/mobile/index.php?act=task&op=area");
		HttpUtils httpUtils = new HttpUtils();
		// The login key travels only in the query string; params stays empty, so the POST body
		// carries no fields.
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/mobile/index.php?act=task&op=area&"
				+ "key=" + myApplication.getLoginKey(), params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// On a network failure the library's message is shown as a toast and the list
				// stays empty.
				Toast.makeText(AdressActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();
			}

			private ArrayList<HashMap<String, Object>> allData;

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;

				// 此处json解析
				JSONObject obj;
				try {
					obj = new JSONObject(result);
					// datas is read before code is checked, so a response without datas throws
					// here and neither branch below runs.
					String data = obj.getString("datas");
					Log.e("地址  在    ", data);

					// getString returns a JSON number as text, so both 200 and "200" take this
					// branch.
					if (obj.getString("code").equals("200")) {
						// 显示数据
						ArrayList<Adress> list = Adress.newInstanceList(data);
						Log.e("添加地址", "list===" + list);
						adapter = new AdressAreaListViewAdapter(AdressActivity.this, list);
						listview_adress_area.setAdapter(adapter);
					} else {
						// For any other code, datas is parsed again as an object and its error
						// field is shown to the user.
						JSONObject object = new JSONObject(data);
						Toast.makeText(AdressActivity.this, object.getString("error"),
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					// Malformed JSON or a missing field only prints a stack trace, and the user
					// sees no message.
					e.printStackTrace();
				}
			}
		});
	}

}
