/*
 * Lets the member claim a red packet by typing its code. addRedpacket trims the input and stops
 * with a prompt when it is empty. It also stops when the login check fails. Otherwise it posts the
 * code with the login key. A 200 answer shows a success message and replaces this screen with
 * RedpacketListActivity; any other answer shows the backend's error. The list button switches to
 * the list screen the same way without claiming anything.
 */
package com.zalnetix.shop.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.common.ShopHelper;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;

import java.util.HashMap;

/**
 * The second tab of the red packets: the member types a red packet's code (卡密) and gets that
 * red packet (member_redpacket/rp_pwex); on success the list opens with it.
 */
public class RedpacketPasswordAddActivity extends BaseActivity {

	private MyShopApplication myApplication;
	private EditText etRedpacketCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redpacket_password_add);
		setCommonHeader("领取红包");
		myApplication = (MyShopApplication) getApplicationContext();
		etRedpacketCode = (EditText) findViewById(R.id.etRedpacketCode);
		Button btnRedpacketList = (Button) findViewById(R.id.btnRedpacketList);
		Button btnRedpacketPasswordAdd = (Button) findViewById(R.id.btnRedpacketPasswordAdd);
		// The activated state marks this screen's own tab button; btnRedpacketList is the other
		// tab.
		btnRedpacketPasswordAdd.setActivated(true);
		btnRedpacketList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RedpacketPasswordAddActivity.this, RedpacketListActivity.class));
				// Finishing after starting the list makes the two tab screens replace each other
				// instead of stacking up on Back.
				finish();
			}
		});
		findViewById(R.id.btnRedpacketSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addRedpacket();
			}
		});
	}

	private void addRedpacket() {
		String code = etRedpacketCode.getText().toString().trim();
		// Input of only spaces trims to "" and is refused here without any request.
		if (code.equals("")) {
			ShopHelper.showMessage(this, "请输入红包卡密");
			return;
		}
		// When ShopHelper.isLogin returns false nothing is sent; any prompt for that case is left
		// to the helper.
		if (!ShopHelper.isLogin(this, myApplication.getLoginKey())) {
			return;
		}
		String url = "https://shop.example/mobile/index.php?act=member_redpacket&op=rp_pwex";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		params.put("pwd_code", code);
		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() == 200) {
					ShopHelper.showMessage(RedpacketPasswordAddActivity.this, "红包领取成功");
					startActivity(new Intent(RedpacketPasswordAddActivity.this, RedpacketListActivity.class));
					// Finishing here keeps the claim form off the back stack once the list screen
					// is open.
					finish();
				} else {
					ShopHelper.showApiError(RedpacketPasswordAddActivity.this, data.getJson());
				}
			}
		});
	}
}
