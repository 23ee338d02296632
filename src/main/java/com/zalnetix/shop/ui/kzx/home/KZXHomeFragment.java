/*
 * On create, builds one button per ROWS entry and then loads worker_info. A successful answer
 * replaces worker, sets the shared CFLConfig.worker_id and fills the name and state texts. A
 * button reads worker only when tapped, so a tap before the answer arrives hands on empty extras.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.common.MyShopApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service worker's home, an Activity despite its name (Freetoenter starts it with an Intent once the worker has
 * passed review). It loads worker_info, keeps the worker's id in CFLConfig.worker_id for the screens that send it,
 * shows the worker's name and audit state, and lists the ways in to the worker's screens, one button a row of ROWS.
 */
public class KZXHomeFragment extends BaseActivity {

	/** Each row: its label, the screen it opens, then the worker_info fields handed on as String extras. */
	static final Object[][] ROWS = {
			{ "我的店铺", MyStoresActivity.class },
			{ "运营分析", OperationAnalysis.class },
			{ "立即报价", OfferImmediatelyActivity.class },
			{ "我的报价", QuotedRecordActivity.class },
			{ "我的钱包", MasterCollegeActivity.class },
			{ "诚信保证金", GoodFaithSecurityActivity.class, "worker_yajin", "yajin_state" },
	};

	/**
	 * Gives the login key used in every request.
	 */
	private MyShopApplication myApplication;
	private TextView tv_kzx_home_name, tv_kzx_home_state;
	/** The last worker_info answer (empty until it arrives). */
	private JSONObject worker = new JSONObject();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kzx_home_activity);
		setCommonHeader("师傅首页");
		myApplication = (MyShopApplication) getApplicationContext();
		tv_kzx_home_name = (TextView) findViewById(R.id.tv_kzx_home_name);
		tv_kzx_home_state = (TextView) findViewById(R.id.tv_kzx_home_state);
		LinearLayout rows = (LinearLayout) findViewById(R.id.ll_kzx_home_rows);
		// Buttons are added in ROWS order, each opening the class at index 1 of its row.
		for (final Object[] row : ROWS) {
			Button button = new Button(this);
			button.setText((String) row[0]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(KZXHomeFragment.this, (Class<?>) row[1]);
					// Fields from index 2 on are copied from worker by name. Example: 诚信保证金 sends
					// worker_yajin and yajin_state. optString gives "" for fields not yet loaded.
					for (int i = 2; i < row.length; i++) {
						intent.putExtra((String) row[i], worker.optString((String) row[i]));
					}
					startActivity(intent);
				}
			});
			rows.addView(button);
		}
		// Runs after the buttons exist, so they are usable before the answer arrives.
		loadWorker();
	}

	/** task/worker_info: the worker's name, state and id. */
	private void loadWorker() {
		RequestParams params = new RequestParams();
		// The key is sent in the body and also in the query string.
		params.addBodyParameter("key", myApplication.getLoginKey());
		new HttpUtils().send(HttpRequest.HttpMethod.POST,
				"https://www.shop.example/mobile/index.php?act=task&op=worker_info&key=" + myApplication.getLoginKey(),
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// datas is parsed before the code check because error answers carry
							// their message in it too. If datas is missing or not an object, the
							// catch below swallows it and nothing is shown.
							JSONObject datas = new JSONObject(obj.getString("datas"));
							// code is compared as text, so "200" must come as a JSON string or
							// number that getString turns into "200".
							if (obj.getString("code").equals("200")) {
								worker = datas;
								// A static value that the worker screens read later. It keeps the
								// last worker loaded even after this screen closes.
								CFLConfig.worker_id = datas.getString("worker_id");
								tv_kzx_home_name.setText(datas.getString("true_name"));
								// If a later field is missing, the catch runs after worker and
								// worker_id were already set.
								tv_kzx_home_state.setText(datas.getString("worker_verify"));
							} else {
								Toast.makeText(KZXHomeFragment.this, datas.getString("error"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Network failures show the library's message.
						Toast.makeText(KZXHomeFragment.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
	}
}
