/*
 * Collects bank account details for a worker and submits them to the server's add_bank operation,
 * then shows the server's message. Only the account holder's name is checked on the device. Every
 * field is then URL-encoded except the bank code and sent in the query string, together with the
 * login key and CFLConfig.worker_id, which are also sent in the body.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

//添加代开户
public class AddBankActivity extends Activity {
	private ImageView iv_add_bank_back;
	private MyShopApplication myApplication;
	private EditText et_add_bank_name;// 代开户 银行名称
	private EditText et_add_bank_code;// 代开户 银行字号
	private EditText et_add_user_name;// 代开户 开户人姓名
	private EditText et_add_bank_khh;// 代开户 开户行支行
	private EditText et_add_phone;// 代开户 联系人手机
	private Button bt_add_tijiao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addbank);
		myApplication = (MyShopApplication) getApplicationContext();
		iv_add_bank_back = (ImageView) findViewById(R.id.iv_add_bank_back);
		iv_add_bank_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		et_add_bank_name = (EditText) findViewById(R.id.et_add_bank_name);
		et_add_bank_code = (EditText) findViewById(R.id.et_add_bank_code);
		et_add_user_name = (EditText) findViewById(R.id.et_add_user_name);
		et_add_bank_khh = (EditText) findViewById(R.id.et_add_bank_khh);
		et_add_phone = (EditText) findViewById(R.id.et_add_phone);

		bt_add_tijiao = (Button) findViewById(R.id.bt_add_tijiao);
		bt_add_tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				loadaddbank();
			}
		});

	}

	/**
	 * Reads and trims all five fields at the moment submit is tapped. Apart from the name check,
	 * no field is required to be non-empty.
	 */
	private void loadaddbank() {
		String bank_name = et_add_bank_name.getText().toString().trim();
		String bank_code = et_add_bank_code.getText().toString().trim();
		
		
		String user_name = et_add_user_name.getText().toString().trim();   //只能输入中文
		// The name must be one or more characters in the range U+4E00 to U+9FA5. For example, "张三"
		// passes, while "Zhang", "张 三" (the inner space stays after trim) and an empty field all
		// fail. A failing name shows the toast and sends nothing.
		if(!user_name.matches("[\\u4e00-\\u9fa5]+")){
			Toast.makeText(AddBankActivity.this, "开户人姓名只允许中文字符,请重新输入!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String bank_khh = et_add_bank_khh.getText().toString().trim();
		String phone = et_add_phone.getText().toString().trim();
		try {
			// 参数放进网址前先编码，支行名称等含 & 或空格时不会被截断
			bank_name = URLEncoder.encode(bank_name, "UTF-8");
			user_name = URLEncoder.encode(user_name, "UTF-8");
			bank_khh = URLEncoder.encode(bank_khh, "UTF-8");
			phone = URLEncoder.encode(phone, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		// The key and the worker id go both in the POST body and in the URL built below.
		params.addBodyParameter("key", myApplication.getLoginKey());
		params.addBodyParameter("worker_id",CFLConfig.worker_id);

		Log.e("我的钱包", "url====https://www.shop.example/mobile/index.php"
				+ "?act=worker_pack&op=add_bank&key=***"
				+ "&worker_id="+CFLConfig.worker_id+"&bank_name=" + bank_name + "&bank_code=***&user_name=***&bank_khh="+bank_khh+"&phone=***");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/mobile/index.php"
				+ "?act=worker_pack&op=add_bank&key="
				+ myApplication.getLoginKey()+"&worker_id="+CFLConfig.worker_id+"&bank_name=" + bank_name+"&bank_code="+bank_code+"&user_name="+user_name+"&bank_khh="+bank_khh+"&phone="+phone, params,
				new RequestCallBack<String>() {
					private ArrayList<HashMap<String, Object>> allData;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Log.e("添加地址", "result===" + result);
						JSONObject obj;
						try {
							obj = new JSONObject(result);
							String data = obj.getString("datas");
							JSONObject object = new JSONObject(data);
							// Both branches show the same "msg" from "datas", so the user sees the
							// server's text whatever the code is. The screen stays open after the
							// toast.
							if (obj.getString("code").equals("200")){
							Toast.makeText(AddBankActivity.this, object.getString("msg"),
									Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(AddBankActivity.this, object.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(AddBankActivity.this, msg.toString(),
								Toast.LENGTH_SHORT).show();

					}
				});
	}
}
