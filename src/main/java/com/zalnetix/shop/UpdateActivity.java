/*
 * Asks whether to update the app. The update button starts UpdateService with the app name and the
 * download URL from the incoming APK_URL extra, then closes; the other button just closes.
 */
package com.zalnetix.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zalnetix.shop.ui.mine.UpdateService;

public class UpdateActivity extends Activity implements View.OnClickListener{
	private String appName = "示例商城";
	private String apkUrl ;
	private Button btn_update ;
	private Button btn_un_update ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_update);

		// Null when the extra is missing; it is passed on to the service unchanged.
		apkUrl = getIntent().getStringExtra("APK_URL");
		
		btn_update = (Button)findViewById(R.id.btn_update);
		btn_un_update = (Button)findViewById(R.id.btn_un_update);
		
		btn_update.setOnClickListener(this);
		btn_un_update.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_update:
			Intent it = new Intent(this,UpdateService.class);
			it.putExtra("Key_App_Name", appName);
			it.putExtra("Key_Down_Url", apkUrl);
			startService(it);
			finish();
			break;
		case R.id.btn_un_update:
			finish();
			break;
		default:
			break;
		}
	}
}
