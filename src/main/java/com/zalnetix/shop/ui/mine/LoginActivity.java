/*
 * Posts the user name and password to the login endpoint without a key, since none exists yet. A
 * successful reply is handed whole to ShopHelper.login, and failures show the API error. The
 * screen itself does not finish here.
 */
package com.zalnetix.shop.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.common.ShopHelper;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;

import java.util.HashMap;

/**
 * Logs a member in with user name and password; the reply's key is kept by ShopHelper.login.
 */
public class LoginActivity extends BaseActivity {

	private EditText etUserName, etPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		setCommonHeader("登录");
		etUserName = (EditText) findViewById(R.id.etLoginUserName);
		etPassword = (EditText) findViewById(R.id.etLoginPassword);
		findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", etUserName.getText().toString().trim());
		// Only the user name is trimmed; the password is sent exactly as typed.
		params.put("password", etPassword.getText().toString());
		// Sent with every login to name the client type.
		params.put("client", "android");
		final MyShopApplication myApplication = (MyShopApplication) getApplicationContext();
		// The plain post is used because no login key exists yet.
		RemoteDataHandler.asyncPostDataString("https://www.shop.example/mobile/index.php?act=login", params,
				new RemoteDataHandler.Callback() {
					@Override
					public void dataLoaded(ResponseData data) {
						if (data.getCode() == 200) {
							ShopHelper.login(LoginActivity.this, myApplication, data.getJson());
						} else {
							ShopHelper.showApiError(LoginActivity.this, data.getJson());
						}
					}
				});
	}
}
