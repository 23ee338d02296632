/*
 * Shows the balance-withdrawal form. On create it fills the views, then starts two requests that
 * run independently: one asks whether the account has a bound mobile number, the other fetches the
 * card chosen earlier, using the bank_code and post_info intent extras. The card reply fills the
 * bank name, masked card number and holder name, and stores bank_name and user_name, which the
 * submit step later sends. The confirm button posts the amount, card, holder and password, and a
 * code 200 reply opens MasterCollegeActivity and closes this screen. The change-password link
 * chooses its target from the mobile reply.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.zalnetix.shop.common.ShopHelper;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;
import com.zalnetix.shop.ui.kzx.bean.Bank;
import com.zalnetix.shop.ui.mine.BindMobileActivity;
import com.zalnetix.shop.ui.mine.ModifyPaypwdStep1Activity;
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

/**
 * 
 * @demo 提现余额
 *
 */
public class WithdrawDepositBalanceActivity extends Activity implements View.OnClickListener{
	private ImageView iv_withdraw_deposit_balance_back;//返回按钮
	private TextView tv_balance_bank_name;//银行名称
	private TextView tv_balance_bank_code;//银行账号
	private TextView tv_balance_user_name;//姓名
	private TextView tv_balance_xiane;
	private EditText et_balance_pdc_amount;//提现金额
	private TextView tv_balance_can_pdc_amount;//可提现金额
	private Button bt_withdraw_deposit;//确认提现按钮
	/**
	 * Filled from the card reply in loadWithdrawBank and sent by submitWithdrawal; it stays null
	 * until a code 200 card reply has arrived.
	 */
	private String bank_name;//银行名称
	private String user_name;//持卡人名称
	private MyShopApplication myApplication;
	private EditText et_balance_pass1;
	private TextView tv_qianbao_pass;//修改钱包密码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_withdraw_deposit_balance_activity);
		// Kept for getLoginKey, which every request here sends as the key parameter.
		myApplication=(MyShopApplication) getApplicationContext();
		initfind();
		loadMobile();
		// Both requests are asynchronous, so their replies may arrive in either order and after
		// the user has started typing.
		loadWithdrawBank();
	}
	private void initfind() {
		iv_withdraw_deposit_balance_back = (ImageView) findViewById(R.id.iv_withdraw_deposit_balance_back);
		iv_withdraw_deposit_balance_back.setOnClickListener(this);
		tv_balance_bank_name=(TextView) findViewById(R.id.tv_balance_bank_name);
		tv_balance_bank_code=(TextView) findViewById(R.id.tv_balance_bank_code);
		tv_balance_user_name=(TextView) findViewById(R.id.tv_balance_user_name);
		tv_balance_xiane=(TextView) findViewById(R.id.tv_balance_xiane);
		et_balance_pdc_amount=(EditText) findViewById(R.id.et_balance_pdc_amount);
		tv_balance_can_pdc_amount=(TextView) findViewById(R.id.tv_balance_can_pdc_amount); 
		bt_withdraw_deposit=(Button) findViewById(R.id.bt_withdraw_deposit);
		bt_withdraw_deposit.setOnClickListener(this);
		et_balance_pass1=(EditText) findViewById(R.id.et_balance_pass1);
		
		// The available balance is read from the static CFLConfig.worker_purse, and an empty or
		// literal "null" value is shown as 0.00.
		if(CFLConfig.worker_purse.equals("")||CFLConfig.worker_purse.equals(null)||CFLConfig.worker_purse.equals("null")){
			tv_balance_can_pdc_amount.setText("0.00");
		}else{
			tv_balance_can_pdc_amount.setText(CFLConfig.worker_purse);
		}
		tv_qianbao_pass=(TextView) findViewById(R.id.tv_qianbao_pass);
		tv_qianbao_pass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// isBindMobile is false until loadMobile's reply says otherwise, so a tap before
				// that reply always opens the bind-mobile screen.
				if(isBindMobile){
					Intent intent = new Intent(WithdrawDepositBalanceActivity.this, ModifyPaypwdStep1Activity.class);
                    intent.putExtra("mobile", mobile);
                    startActivityForResult(intent, 91);
				}else{
					 startActivityForResult(new Intent(WithdrawDepositBalanceActivity.this, BindMobileActivity.class), 90);
				}
				
			}
		});
		
	}
	
	
	/**
	 * Filled by loadMobile and passed to the password-change screen as the "mobile" extra; it
	 * stays empty when no mobile is bound.
	 */
	private String mobile = "";
    private Boolean isBindMobile = false;    
	private void loadMobile() {
		HashMap<String, String> map = new HashMap<String, String>();
        map.put("key", myApplication.getLoginKey());

        // Only a 200 reply is parsed: state true marks the mobile as bound and keeps its number,
        // and state false clears the flag. Malformed JSON is only printed and leaves the previous
        // values, and a non-200 reply goes to ShopHelper.showApiError.
        RemoteDataHandler.asyncLoginPostDataString("https://www.mall.example/mobile/index.php?act=member_account&op=get_mobile_info", map, myApplication, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String jsonStr = data.getJson();
                if (data.getCode() == 200) {
                    try {
                        JSONObject json = new JSONObject(jsonStr);
                        if (json.optBoolean("state")) {
                            isBindMobile = true;
                            mobile = json.optString("mobile");
                        } else {
                            isBindMobile = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ShopHelper.showApiError(WithdrawDepositBalanceActivity.this, jsonStr);
                }
            }
        });
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_withdraw_deposit_balance_back:
			finish();
			break;
        case R.id.bt_withdraw_deposit:
            submitWithdrawal();
		default:
			break;
		}
	}
	
	private void submitWithdrawal() {
		// Reads the same extras that loadWithdrawBank used, so the submitted card is the one shown
		// on screen.
		final String pdc_bank_no=getIntent().getStringExtra("bank_code");
		final String post_info=getIntent().getStringExtra("post_info");
		String password=et_balance_pass1.getText().toString().trim();
		// Each value is sent twice, as a form body field here and again in the query string built
		// below.
		RequestParams params=new RequestParams();
		params.addBodyParameter("key", myApplication.getLoginKey());
		params.addBodyParameter("pdc_amount",et_balance_pdc_amount.getText().toString().trim());
		params.addBodyParameter("pdc_bank_no",pdc_bank_no);
		params.addBodyParameter("post_info", post_info);
		params.addBodyParameter("pdc_bank_name",bank_name);
		params.addBodyParameter("pdc_bank_user",user_name);
		params.addBodyParameter("password",password);
		// String.valueOf turns a null bank_name or user_name into the text "null", so URLEncoder
		// always gets a non-null string.
		String pdc_amount=et_balance_pdc_amount.getText().toString().trim(),pdc_bank_name=String.valueOf(bank_name),pdc_bank_user=String.valueOf(user_name);
		try {
			// 金额和名称放进网址前先编码
			pdc_amount=URLEncoder.encode(pdc_amount, "UTF-8");
			pdc_bank_name=URLEncoder.encode(pdc_bank_name, "UTF-8");
			pdc_bank_user=URLEncoder.encode(pdc_bank_user, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The card number and holder are masked with *** only in this log line; the real values go
		// into the request below.
		Log.e("我的钱包提现金额","url===="+"https://www.mall.example/mobile/index.php?act=worker_pack&op=chsh_step3"+"&pdc_bank_no=***"+"&pdc_amount="+pdc_amount+"&post_info="+post_info+"&pdc_bank_name="+pdc_bank_name+"&pdc_bank_user=***");
		
		
		HttpUtils httputils=new HttpUtils();
		// pdc_bank_no and post_info are appended to the query exactly as they came from the
		// intent, while the amount, bank name and holder use their encoded forms.
		httputils.send(HttpRequest.HttpMethod.POST,"https://www.mall.example/mobile/index.php?act=worker_pack&op=chsh_step3"+"&pdc_bank_no="+pdc_bank_no+"&pdc_amount="+pdc_amount+"&post_info="+post_info+"&pdc_bank_name="+pdc_bank_name+"&pdc_bank_user="+pdc_bank_user, params,
                new RequestCallBack<String>() {
					private ArrayList<HashMap<String, Object>> allData;
					@Override
			        	public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							Log.e("我的钱包提现金额", "result==="+result);
							
								try {
									JSONObject obj=new JSONObject(result);
									// The payload under datas is read as a string and parsed again
									// into object, whose msg is shown as a toast on both success
									// and failure.
									String data=obj.getString("datas");
									JSONObject object=new JSONObject(data);
									Log.e("我的钱包提现金额", "data==="+data);
									// The code is compared as a string. On "200" the screen opens
									// MasterCollegeActivity and finishes itself, so the back
									// button does not return to the filled form.
									if (obj.getString("code").equals("200")) {
										Toast.makeText(WithdrawDepositBalanceActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
									  	Intent intent = new Intent(WithdrawDepositBalanceActivity.this,MasterCollegeActivity.class);
					                    startActivity(intent);
					                    finish();
									} else {
										Toast.makeText(WithdrawDepositBalanceActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						// Transport failures show the library's message. A reply that arrives but
						// carries no datas or code ends in the JSONException catch with no toast.
						Toast.makeText(WithdrawDepositBalanceActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();
					}
                });
		
	}
	private void loadWithdrawBank() {
		final String pdc_bank_no=getIntent().getStringExtra("bank_code");
		final String post_info=getIntent().getStringExtra("post_info");
		RequestParams params=new RequestParams();
		params.addBodyParameter("key", myApplication.getLoginKey());
		// Uses the same key, post_info and card extras as the submit request, so both steps refer
		// to one card.
		params.addBodyParameter("post_info", post_info);
		params.addBodyParameter("pdc_bank_no",pdc_bank_no);
		Log.e("我的钱包","url===="+"https://www.mall.example/mobile/index.php?act=worker_pack&op=chsh_step2"+"&pdc_bank_no=***"+"&post_info="+post_info);
		
		HttpUtils httputils=new HttpUtils();
		httputils.send(HttpRequest.HttpMethod.POST,"https://www.mall.example/mobile/index.php?act=worker_pack&op=chsh_step2"+"&pdc_bank_no="+pdc_bank_no+"&post_info="+post_info, params,
                new RequestCallBack<String>() {
					private ArrayList<HashMap<String, Object>> allData;

					@Override
			        	public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							// Only the lengths of the reply and its payload are logged here, not
							// their contents.
							Log.e("添加地址", "result==="+result.length());
							JSONObject object;
							try {
								JSONObject obj=new JSONObject(result);
								String data=obj.getString("datas");
								Log.e("我的钱包", "data==="+data.length());
							 object=new JSONObject(data);
							 // On "200", bank_info is parsed by Bank.newInstanceDetails, and its
							 // name and holder are also kept in fields for submitWithdrawal. Any
							 // other code shows the payload's msg.
							 if(obj.getString("code").equals("200")){
								 String bank_info = object.getString("bank_info");
								 Bank bank=Bank.newInstanceDetails(bank_info);
								 tv_balance_bank_name.setText(bank.getBank_name());
								 bank_name=bank.getBank_name();
								 user_name=bank.getUser_name();
								 // The card number is shown as 14 asterisks followed by everything
								 // from index 14 onward; for a 19-character number, the last 5
								 // characters stay visible.
								 tv_balance_bank_code.setText("**************"+bank.getBank_code().substring(14));
								 tv_balance_user_name.setText(bank.getUser_name());
							 }else{
		                            Toast.makeText(WithdrawDepositBalanceActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
		                     }
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(WithdrawDepositBalanceActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();
					}
                });
	}
}
