/*
 * Account editing screen whose onCreate inflates the layout and then runs initfind. initfind looks
 * up the rows and text views and registers this activity as the click listener for three of them.
 * onClick then tells the sources apart by view id: back finishes the screen, the sex row opens
 * XGSexActivity, and the birth-date row only shows a short toast. The head portrait and nickname
 * views are looked up but get no listener here.
 */
package com.zalnetix.shop.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.R;

import java.util.Calendar;

/**
 * Account editing screen. The back button, the sex row and the birth date row get click listeners.
 */
public class XGAccount extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_xgaccount);
		// This must follow setContentView, because findViewById only searches the inflated layout;
		// run earlier, the lookups would return null and setOnClickListener would throw.
		initfind();
	}
	private Calendar c = null;										  
	private ImageButton btBack;
	private RelativeLayout rlHead_portrait;
	private TextView tvName_u;
	private RelativeLayout rlNickname;
	private TextView tvNickname;
	private RelativeLayout rlSex;
	private TextView tvSex;
	private RelativeLayout rlDate_birth;
	private TextView tvDate_birth;
	private void initfind(){
		btBack = (ImageButton) findViewById(R.id.btBack);
		rlHead_portrait = (RelativeLayout) findViewById(R.id.rlHead_portrait);
		tvName_u = (TextView) findViewById(R.id.tvName_u);
		rlNickname = (RelativeLayout) findViewById(R.id.rlNickname);
		tvNickname = (TextView) findViewById(R.id.tvNickname);
		rlSex = (RelativeLayout) findViewById(R.id.rlSex);
		tvSex = (TextView) findViewById(R.id.tvSex);
		rlDate_birth = (RelativeLayout) findViewById(R.id.rlDate_birth);
		tvDate_birth = (TextView) findViewById(R.id.tvDate_birth);
		
		// One listener instance serves all three views, which is why onClick has to switch on the
		// view id.
		btBack.setOnClickListener(this);
		rlSex.setOnClickListener(this);
		rlDate_birth.setOnClickListener(this);
		
	}
	Dialog dialog = null;
	@Override
	public void onClick(View v) {
		// Ids not matched by a case do nothing.
		switch (v.getId()) {
		case R.id.btBack:
			this.finish();
			break;
		case R.id.rlSex:
			// This is an explicit intent, so the account screen stays underneath on the back stack
			// and returns when the sex screen closes.
			Intent intent=new Intent(this,XGSexActivity.class);
			this.startActivity(intent);
			break;
		case R.id.rlDate_birth:
			Toast.makeText(this, "出生日期", Toast.LENGTH_SHORT).show();
			break;
			
		}
	}
}
