/*
 * Lets a worker enter a price for a task and submit it as a quote. initfind wires the views: a
 * TextWatcher swaps two buttons so the one that calls loadsubmission is visible only while the
 * price field has text, and a text link opens ProtocolSubmissionActivity. loadsubmission reads
 * task_id from the launching intent and sends key, worker_id, task_id and price both as POST body
 * fields and in the query string. When the reply's code is "200" it shows the server message,
 * opens QuotedRecordActivity and finishes; any other code only shows the message.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmissionOfQuotationActivity extends Activity{
	private ImageView iv_submission_of_quotation_back;
	/**
	 * Its emptiness decides which of the two submit buttons is shown.
	 */
	private EditText et_submission_price;
	private Button bt_true_tijiao;
	/**
	 * Shown while the price is empty; no click listener is set on it here, so tapping it does
	 * nothing.
	 */
	private Button bt_false_tijiao;
	private MyShopApplication myApplication;
	private TextView tv_submi_xieyi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_submission_of_quotation_activity);
		myApplication = (MyShopApplication) getApplicationContext();
		// Nothing is sent until the user taps the visible submit button.
		initfind();
			
	}

	

	private void initfind() {
		bt_false_tijiao = (Button) findViewById(R.id.bt_false_tijiao);
		bt_true_tijiao = (Button) findViewById(R.id.bt_true_tijiao);
		et_submission_price = (EditText) findViewById(R.id.et_submission_price);
		et_submission_price.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Enable the submit button only once a price has been entered
				if(s.length() >0){
					bt_true_tijiao.setVisibility(View.VISIBLE);
					bt_false_tijiao.setVisibility(View.GONE);
				}else{
					bt_true_tijiao.setVisibility(View.GONE);
					bt_false_tijiao.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		bt_true_tijiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadsubmission();
			}
		});
		
		iv_submission_of_quotation_back = (ImageView) findViewById(R.id.iv_submission_of_quotation_back);
		iv_submission_of_quotation_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SubmissionOfQuotationActivity.this.finish();
			}
		});
		tv_submi_xieyi = (TextView) findViewById(R.id.tv_submi_xieyi);
		tv_submi_xieyi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(SubmissionOfQuotationActivity.this,ProtocolSubmissionActivity.class);
				startActivity(intent);
			}
		});
	}



	private void loadsubmission() {
		// Taken from the launching intent; if the extra is absent the value is null and the URL
		// concatenation below inserts the text "null".
		String task_id = getIntent().getStringExtra("task_id");
		// Trimmed, so an entry of " 120 " is sent as "120".
		String worker_price = et_submission_price.getText().toString().trim();
		RequestParams params=new RequestParams();
		params.addBodyParameter("key", myApplication.getLoginKey());
		params.addBodyParameter("worker_id", CFLConfig.worker_id);
		params.addBodyParameter("task_id",task_id);
		params.addBodyParameter("worker_price", worker_price);
		// The body parameters above already hold the raw trimmed price; only the query-string copy
		// is encoded, so "1,000" stays as is in the body but becomes "1%2C000" in the URL.
		try {
			worker_price = URLEncoder.encode(worker_price, "UTF-8");// 报价放进网址前先编码
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.e("报价任务", "url====https://www.shop-backend.example/mobile/index.php?act=task&op=add_order_temp&worker_id="+CFLConfig.worker_id+"&task_id="+task_id+"&worker_price="+worker_price);
		HttpUtils http=new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.shop-backend.example/mobile/index.php?act=task&op=add_order_temp&worker_id="+CFLConfig.worker_id+"&key="+myApplication.getLoginKey()+"&task_id="+task_id+"&worker_price="+worker_price, params,
				new RequestCallBack<String>(){

					private ArrayList<HashMap<String, Object>> allData;

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Log.e("报价任务", "result==="+result);
						try {
							JSONObject obj = new JSONObject(result);
							// "datas" is parsed as a nested object before the code is checked so
							// that both branches can read its "msg"; a missing "datas" or "msg"
							// ends in the catch with no toast.
							String data = obj.getString("datas");
							JSONObject object = new JSONObject(data);
							// getString also returns a numeric code as text, so a code sent as the
							// number 200 matches here as well.
							if(obj.getString("code").equals("200")){
							Toast.makeText(SubmissionOfQuotationActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
							Intent intent=new Intent(SubmissionOfQuotationActivity.this,QuotedRecordActivity.class);
							startActivity(intent);
							// Finishing after starting the record screen means pressing back from
							// it does not return to the submitted form.
							SubmissionOfQuotationActivity.this.finish();
							}else{
								Toast.makeText(SubmissionOfQuotationActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
							}
					
						} catch (JSONException e) {
							
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error,
							String msg) {
						// The message comes from the HTTP library, not from the server's JSON.
						Toast.makeText(SubmissionOfQuotationActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();

					}
				});
	}
}
