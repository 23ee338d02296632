/*
 * Shows the bank card a withdrawal will be paid to and passes its details on to the next step.
 * onCreate binds the views and then calls loaddeposit, which posts the key and worker_id along
 * with pdc_bank_no from the launching intent. On code "200" it stores post_info and the card
 * number in fields, then shows the bank name, a masked card number and the holder name. onClick
 * forwards those two fields to WithdrawDepositBalanceActivity, so they are null if the button is
 * pressed before a successful reply arrives.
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
import com.zalnetix.shop.ui.kzx.bean.Bank;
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

public class WithdrawDepositActivity extends Activity implements View.OnClickListener{
	private ImageView iv_withdraw_deposit_back;
	private Button bt_withdraw_deposit;
	private TextView tv_withdraw_bank_name;
	private TextView tv_withdraw_bank_code;
	private TextView tv_withdraw_user_name;
	private MyShopApplication myApplication;
	/**
	 * Full card number from the last successful reply; the screen shows only a masked form, but
	 * the full value goes to the next screen.
	 */
	String bank_code;
	/**
	 * Passed on to the next screen as the raw string from the reply, without parsing.
	 */
	String post_info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_withdraw_deposit_activity);
		myApplication = (MyShopApplication) getApplicationContext();
		// Views must be bound before the request, because its callback writes into the text views.
		initfind();
		loaddeposit();
		
	}
	private void initfind() {
		bt_withdraw_deposit = (Button) findViewById(R.id.bt_withdraw_deposit);
		bt_withdraw_deposit.setOnClickListener(this);
		iv_withdraw_deposit_back = (ImageView) findViewById(R.id.iv_withdraw_deposit_back);
		iv_withdraw_deposit_back.setOnClickListener(this);
		tv_withdraw_bank_name = (TextView) findViewById(R.id.tv_withdraw_bank_name);
		tv_withdraw_bank_code = (TextView) findViewById(R.id.tv_withdraw_bank_code);
		tv_withdraw_user_name = (TextView) findViewById(R.id.tv_withdraw_user_name);
	}
	@Override
	public void onClick(View v) {
		// One listener serves both clickable views, which are told apart by their ids.
		switch (v.getId()) {
		case R.id.iv_withdraw_deposit_back:
			finish();
			break;
		case R.id.bt_withdraw_deposit:
			Intent intent=new Intent(this,WithdrawDepositBalanceActivity.class);
			intent.putExtra("post_info", post_info);
			intent.putExtra("bank_code", bank_code);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	private void loaddeposit() {
		// Sent only in the query string, not as a body parameter.
		String pdc_bank_no = getIntent().getStringExtra("pdc_bank_no");
		RequestParams params=new RequestParams();
		params.addBodyParameter("key", myApplication.getLoginKey());
		params.addBodyParameter("worker_id", CFLConfig.worker_id);
		Log.e("我的钱包", "url====https://www.shop-backend.example/mobile/index.php?act=worker_pack&op=chsh_step1&pdc_bank_no=***");
		HttpUtils http=new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.shop-backend.example/mobile/index.php?act=worker_pack&op=chsh_step1&key="+myApplication.getLoginKey()+"&pdc_bank_no="+pdc_bank_no, params,
				new RequestCallBack<String>(){

					private ArrayList<HashMap<String, Object>> allData;

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						// Only the lengths of the result and data are logged, not their contents.
						Log.e("添加地址", "result==="+result.length());
						try {
							JSONObject obj = new JSONObject(result);
							String data = obj.getString("datas");
							Log.e("我的钱包", "data==="+data.length());
							JSONObject object = new JSONObject(data);
							// "datas" is parsed before the code check, so a non-200 reply still
							// needs a "datas" object with a "msg" for the toast.
							if(obj.getString("code").equals("200")){
								
								// Stored before the bank info is parsed, so it is kept even if
								// parsing bank_info fails.
								post_info = object.getString("post_info");
							String bank_info = object.getString("bank_info");
							Bank bank = Bank.newInstanceDetails(bank_info);
							Log.e("我的钱包", "list==="+bank.getBank_name());
							tv_withdraw_bank_name.setText(bank.getBank_name());
							bank_code = bank.getBank_code();
							// Mask the card number, showing at most its last four digits
							try {
								// Every branch shows fourteen stars plus the last four characters
								// at most: "1234" shows all four, an 18-character code gives
								// substring(14), which is characters 14 to 17, and a 16-character
								// code gives substring(12, 16).
								if(bank.getBank_code().length()<=4){
									tv_withdraw_bank_code.setText("**************"+bank.getBank_code());
								}else if(bank.getBank_code().length()==18){
									tv_withdraw_bank_code.setText("**************"+bank.getBank_code().substring(14));
								}else{
									tv_withdraw_bank_code.setText("**************"+bank.getBank_code().substring(bank.getBank_code().length()-4, bank.getBank_code().length()));
								}
							} catch (Exception e) {}
									
							tv_withdraw_user_name.setText("持卡人："+bank.getUser_name());
							}else{
								// On any other code the stored fields keep their earlier values,
								// which are null on first load.
								Toast.makeText(WithdrawDepositActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							
							e.printStackTrace();
						}
					
					}
					@Override
					public void onFailure(HttpException error,
							String msg) {
						Toast.makeText(WithdrawDepositActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();

					}
				});
	}

}
