/*
 * Shows the worker's good-faith deposit and routes the main button to paying it or to a refund
 * flow. Both the deposit amount and the refund state arrive as Intent extras. An empty, "null" or
 * zero amount counts as unpaid and leads to PayTheDepositActivity. Otherwise yajin_state decides
 * between WatingGoodActvity and BankInfoActivity. Every route from the main button first requires
 * the agreement checkbox to be ticked.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;

/**
 * 诚信保证
 */
public class GoodFaithSecurityActivity extends Activity implements View.OnClickListener {
	private ImageView iv_good_faith_security_back;
	private Button bt_good_faith_jiaona;
	private TextView tv_good_faith_more;
	private TextView tv_faith_worker_yajin;
	private TextView tv_faith_state;
	private MyShopApplication myApplication;
	private TextView tv_good_faith_xieyi;
	private CheckBox cb_faith_xiyi;
	 /**
	  * Package-private so the anonymous click listeners below can read them after initfind has set
	  * them.
	  */
	 String worker_yajin;
	 String yajin_state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_good_faith_security_activity);
		myApplication = (MyShopApplication) getApplicationContext();
		initfind();
	}

	private void initfind() {
		bt_good_faith_jiaona = (Button) findViewById(R.id.bt_good_faith_jiaona);
		tv_good_faith_more = (TextView) findViewById(R.id.tv_good_faith_more);
		tv_good_faith_more.setOnClickListener(this);
		iv_good_faith_security_back = (ImageView) findViewById(R.id.iv_good_faith_security_back);
		iv_good_faith_security_back.setOnClickListener(this);
		tv_faith_worker_yajin = (TextView) findViewById(R.id.tv_faith_worker_yajin);
		 worker_yajin = getIntent().getStringExtra("worker_yajin");
		 yajin_state = getIntent().getStringExtra("yajin_state");
		tv_faith_state = (TextView) findViewById(R.id.tv_faith_state);
		cb_faith_xiyi = (CheckBox) findViewById(R.id.cb_faith_xiyi);
  
		// Any of these spellings of zero or missing counts as unpaid. For example, "0.00" shows
		// "保证金0.00元" and the pay button, while "50" shows "保证金50元" and the refund button. A
		// missing extra leaves worker_yajin null, and the first equals call then throws.
		if (worker_yajin.equals("")||worker_yajin.equals("null")||worker_yajin.equals(null)||worker_yajin.equals("0")||worker_yajin.equals("0.00")||worker_yajin.equals("0.0")) {
			tv_faith_worker_yajin.setText("保证金0.00元");
			tv_faith_state.setText("您还未缴纳诚信保证金");
			bt_good_faith_jiaona.setText("我要缴纳");
			
			bt_good_faith_jiaona.setOnClickListener(new View.OnClickListener() {  
				
				@Override
				public void onClick(View arg0) {
					if (cb_faith_xiyi.isChecked()) {
						Intent intentjiao = new Intent(GoodFaithSecurityActivity.this,
								PayTheDepositActivity.class);
						// Only the amount string is passed on to the payment screen.
						intentjiao.putExtra("worker_yajin", worker_yajin);
						startActivity(intentjiao);

					} else {
						Toast.makeText(GoodFaithSecurityActivity.this, "请选择了解并同意协议", Toast.LENGTH_SHORT).show();
					}
					
				}
			});
			
		} else {
			tv_faith_worker_yajin.setText("保证金"+worker_yajin+"元");
			tv_faith_state.setText("您已缴纳诚信保证金");
			bt_good_faith_jiaona.setText("我要退保证金");
			
			bt_good_faith_jiaona.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					// yajin_state 保证金退款状态: 1表示用户已申请
					if (yajin_state.equals("1")) {
						
						if (cb_faith_xiyi.isChecked()) {
							Intent intent = new Intent(GoodFaithSecurityActivity.this,
									WatingGoodActvity.class);
							startActivity(intent);
						} else {
							Toast.makeText(GoodFaithSecurityActivity.this, "请选择了解并同意协议", Toast.LENGTH_SHORT).show();
						}
						
					} else {
						// Any state other than "1", including an empty one, means no refund has
						// been requested yet, so the user goes to choose a bank card.
						if (cb_faith_xiyi.isChecked()) {
	                        //用户未申请退款    点击我要退保证金
							Intent intent = new Intent(GoodFaithSecurityActivity.this,
									BankInfoActivity.class);
							startActivity(intent);
						} else {
							Toast.makeText(GoodFaithSecurityActivity.this, "请选择了解并同意协议", Toast.LENGTH_SHORT).show();
						}
						
					}
					
					
					
				}
			});
			
			
		}

		tv_good_faith_xieyi = (TextView) findViewById(R.id.tv_good_faith_xieyi);
		tv_good_faith_xieyi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(GoodFaithSecurityActivity.this,
						ProtocolFaithActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the "more" text and the back arrow use this shared listener. The main button and
		// the agreement link have their own listeners, so default never sees them.
		switch (v.getId()) {
		case R.id.tv_good_faith_more:
			Intent intentmore = new Intent(this,
					GoodFaithSecurityMoreActivity.class);
			startActivity(intentmore);
			break;
		case R.id.iv_good_faith_security_back:
			finish();
			break;
		default:
			break;
		}

	}
}
