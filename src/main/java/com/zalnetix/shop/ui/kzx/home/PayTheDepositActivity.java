/*
 * Shows the deposit amount the server reports for the current worker and passes it on to the
 * payment screen. onCreate binds the views and the back button, then calls loadPay, which posts
 * the login key and CFLConfig.worker_id. The reply's datas.worker_yajin is shown, and the next
 * button's listener captures it. That listener is attached only after a successful parse, so until
 * the reply arrives, or if parsing fails, tapping next does nothing.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.common.MyShopApplication;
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

public class PayTheDepositActivity extends Activity {

	private MyShopApplication myApplication;
	private TextView tv_pay_deposit_price;
	private Button bt_pay_deposit_next;
	private ImageView iv_pay_the_deposit_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_pay_the_deposit);
		myApplication = (MyShopApplication) getApplicationContext();
		 tv_pay_deposit_price = (TextView) findViewById(R.id.tv_pay_deposit_price);
		  bt_pay_deposit_next = (Button) findViewById(R.id.bt_pay_deposit_next);
		  iv_pay_the_deposit_back = (ImageView) findViewById(R.id.iv_pay_the_deposit_back);
		  iv_pay_the_deposit_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	    
		  // The request is asynchronous, so the views must already be bound when its callback
		  // runs; it is sent once per creation of the screen.
		  loadPay();
	}
	private void loadPay() {
		RequestParams params = new RequestParams();
		// The login key is sent twice: as a body parameter here and again in the query string of
		// the URL below.
		params.addBodyParameter("key", myApplication.getLoginKey());
		params.addBodyParameter("worker_id", CFLConfig.worker_id);

		Log.e("我的钱包押金", "url====https://www.shop.example/mobile/index.php?act=worker_pack&op=yajin");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/mobile/index.php?act=worker_pack&op=yajin&key=" + myApplication.getLoginKey(), params,
				new RequestCallBack<String>() {
					private ArrayList<HashMap<String, Object>> allData;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Log.e("我的钱包押金", "result===" + result);

						JSONObject obj;
						try {
							obj = new JSONObject(result);
							// datas is read as a string and parsed again, so it must hold a JSON
							// object. A missing field throws JSONException, which is only printed,
							// and the price text and next button then stay unset.
							String data = obj.getString("datas");
							JSONObject jsonObject = new JSONObject(data);
							final String worker_yajin= jsonObject.getString("worker_yajin");
							tv_pay_deposit_price.setText(worker_yajin);
							bt_pay_deposit_next.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
								    
									// An empty or literal "null" amount resets the display to 0.00
									// and closes the screen instead of opening the payment step.
									if (worker_yajin.equals("")||worker_yajin.equals("null")||worker_yajin.equals(null)) {
										tv_pay_deposit_price.setText("0.00");
										finish();
										return;
									}
									
									Intent intent=new Intent(PayTheDepositActivity.this,PayTheDepositNextActivity.class);
									// PayTheDepositNextActivity reads this extra under the same
									// "worker_yajin" name.
									intent.putExtra("worker_yajin", worker_yajin);
									startActivity(intent);
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						 // arg1 is the failure message from xUtils and is shown as it is; the
						 // button stays without a listener.
						 Toast.makeText(PayTheDepositActivity.this, arg1.toString(), Toast.LENGTH_SHORT).show();
					}
				});
		
	}
}
