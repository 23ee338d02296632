/*
 * Sends the typed mobile number and login password with the member's key to bind_mobile. On
 * success the reply's message is shown and the activity finishes with RESULT_OK. The number in the
 * result comes from the reply, not from the field. On failure the API error is shown and the
 * screen stays open. jsonOf is also used by ModifyPaypwdStep1Activity.
 */
package com.zalnetix.shop.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.common.ShopHelper;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 绑定手机: binds a mobile number to the member (confirmed with the login password). Started for
 * a result; on success the result is RESULT_OK with the bound number in the extra "mobile".
 */
public class BindMobileActivity extends BaseActivity {

	private EditText etMobile, etPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_mobile_activity);
		setCommonHeader("绑定手机");
		etMobile = (EditText) findViewById(R.id.etBindMobile);
		etPassword = (EditText) findViewById(R.id.etBindMobilePassword);
		findViewById(R.id.btnBindMobile).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bind();
			}
		});
	}

	private void bind() {
		final MyShopApplication myApplication = (MyShopApplication) getApplicationContext();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		// The mobile number is trimmed, but the password is sent exactly as typed, because spaces
		// may be part of it.
		params.put("mobile", etMobile.getText().toString().trim());
		params.put("password", etPassword.getText().toString());
		RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/mobile/index.php?act=member_account&op=bind_mobile",
				params, myApplication, new RemoteDataHandler.Callback() {
					@Override
					public void dataLoaded(ResponseData data) {
						if (data.getCode() == 200) {
							// jsonOf never throws, so a malformed success reply still finishes
							// with empty message and mobile.
							JSONObject obj = jsonOf(data.getJson());
							ShopHelper.showMessage(BindMobileActivity.this, obj.optString("msg"));
							setResult(RESULT_OK, new Intent().putExtra("mobile", obj.optString("mobile")));
							finish();
						} else {
							ShopHelper.showApiError(BindMobileActivity.this, data.getJson());
						}
					}
				});
	}

	/**
	 * Returns an empty object for null or unparsable text, so callers can use optString without
	 * their own try.
	 */
	static JSONObject jsonOf(String json) {
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			return new JSONObject();
		}
	}
}
