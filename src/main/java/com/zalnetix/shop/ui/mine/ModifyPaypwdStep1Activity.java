/*
 * Shows the bound mobile masked, then posts the login password and the new wallet password twice
 * with the member's key. The client does not compare the two entries or check the 6-digit rule;
 * the server does. Success shows the reply's message and finishes with RESULT_OK and no data.
 */
package com.zalnetix.shop.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.common.ShopHelper;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;

import java.util.HashMap;

/**
 * 修改钱包密码: for a member with a bound mobile (extra "mobile"), confirms who it is with the
 * login password and sets a new 6-digit wallet password. Started for a result; RESULT_OK when the
 * password was changed.
 */
public class ModifyPaypwdStep1Activity extends BaseActivity {

	private EditText etPassword, etPaypwd, etPaypwdConfirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_paypwd_step1_activity);
		setCommonHeader("修改钱包密码");
		String mobile = getIntent().getStringExtra("mobile");
		// Only an 11-character number is masked: "12345678901" becomes "123****8901". Other
		// lengths are shown as given, and null as empty.
		if (mobile != null && mobile.length() == 11) {
			mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
		}
		((TextView) findViewById(R.id.tvPaypwdMobile)).setText("已绑定手机：" + (mobile == null ? "" : mobile));
		etPassword = (EditText) findViewById(R.id.etPaypwdLoginPassword);
		etPaypwd = (EditText) findViewById(R.id.etPaypwdNew);
		etPaypwdConfirm = (EditText) findViewById(R.id.etPaypwdConfirm);
		findViewById(R.id.btnPaypwdSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		final MyShopApplication myApplication = (MyShopApplication) getApplicationContext();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		// The login password is sent untrimmed, while both wallet password fields are trimmed.
		params.put("password", etPassword.getText().toString());
		params.put("paypwd", etPaypwd.getText().toString().trim());
		params.put("paypwd_confirm", etPaypwdConfirm.getText().toString().trim());
		RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/mobile/index.php?act=member_account&op=modify_paypwd",
				params, myApplication, new RemoteDataHandler.Callback() {
					@Override
					public void dataLoaded(ResponseData data) {
						if (data.getCode() == 200) {
							// jsonOf keeps a malformed success reply from throwing; the message is
							// then empty.
							ShopHelper.showMessage(ModifyPaypwdStep1Activity.this, BindMobileActivity.jsonOf(data.getJson()).optString("msg"));
							setResult(RESULT_OK);
							finish();
						} else {
							ShopHelper.showApiError(ModifyPaypwdStep1Activity.this, data.getJson());
						}
					}
				});
	}
}
