/*
 * Shows a worker's wallet: onCreate binds the views and then posts one request for the wallet
 * details, and its callback fills the balance texts, the deposit status line and the bank card
 * list. The deposit amount and state from that response are kept in fields and later decide, on
 * click, which deposit screen opens. The other controls open the withdrawal record, schedule
 * interest, withdraw and add-bank-card screens. The balance is also copied into CFLConfig, where
 * other screens can read it.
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
import com.zalnetix.shop.ui.kzx.adapter.MasterCollegeBankListViewAdapter;
import com.zalnetix.shop.ui.kzx.bean.Bank;
import com.zalnetix.shop.ui.kzx.bean.Mastercollege;
import com.zalnetix.shop.ui.kzx.utils.ScrollDisabledListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterCollegeActivity extends Activity implements View.OnClickListener{

	private TextView tv_Withdrawal_record,tv_Schedule_Interest;
	private Button bt_Withdraw_Deposit;
	private TextView tv_Good_faith_security;
	private ImageView iv_master_college_back;
	private TextView tv_The_amount_of,tv_total_amount,tv_withdrawal_amount;
	private ScrollDisabledListView list_mastercoller_listview;
	private MyShopApplication myApplication;
	private TextView tv_add_bank_card;
	/**
	 * Set only by the wallet response; both stay null until a load succeeds, so deposit clicks
	 * before then are ignored.
	 */
	String worker_yajin,yajin_state;
	private TextView tv_zaishiweijiaona;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_mastercollegeactivity);
		myApplication = (MyShopApplication) getApplicationContext();
		initfind();
		// Must run after initfind, since the response callback writes into the views that initfind
		// looks up.
		loadmastercollege();
	}
	private void initfind() {
		tv_Withdrawal_record = (TextView)findViewById(R.id.tv_Withdrawal_record);
		tv_Withdrawal_record.setOnClickListener(this);
		tv_Schedule_Interest = (TextView)findViewById(R.id.tv_Schedule_Interest);
		tv_Schedule_Interest.setOnClickListener(this);
		bt_Withdraw_Deposit = (Button)findViewById(R.id.bt_Withdraw_Deposit);
		bt_Withdraw_Deposit.setOnClickListener(this);
		tv_Good_faith_security = (TextView)findViewById(R.id.tv_Good_faith_security);
		tv_Good_faith_security.setOnClickListener(this);
		iv_master_college_back = (ImageView)findViewById(R.id.iv_master_college_back);
		iv_master_college_back.setOnClickListener(this);
		tv_The_amount_of = (TextView) findViewById(R.id.tv_The_amount_of);
		tv_total_amount = (TextView) findViewById(R.id.tv_total_amount);//总资产
		tv_withdrawal_amount = (TextView) findViewById(R.id.tv_withdrawal_amount);//可提现金额
		list_mastercoller_listview = (ScrollDisabledListView) findViewById(R.id.list_mastercoller_listview);
		tv_add_bank_card = (TextView) findViewById(R.id.tv_add_bank_card);
		tv_add_bank_card.setOnClickListener(this);
		tv_zaishiweijiaona = (TextView) findViewById(R.id.tv_zaishiweijiaona);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_Withdrawal_record://提现记录
			Intent intent = new Intent(MasterCollegeActivity.this,WithdrawalRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_master_college_back:
			finish();
			break;
		case R.id.tv_Schedule_Interest://行程利息
			Intent intentsche = new Intent(MasterCollegeActivity.this,ScheduleInterestActivity.class);
			startActivity(intentsche);
			break;
		case R.id.bt_Withdraw_Deposit://提现
			Intent intentwith = new Intent(MasterCollegeActivity.this,WithdrawDepositActivity.class);
			// Forwards whatever CFLConfig.Bank_code holds at the moment of the click; this screen
			// never sets that value.
			intentwith.putExtra("pdc_bank_no", CFLConfig.Bank_code);
			startActivity(intentwith);
			break;
		case R.id.tv_add_bank_card://增加银行卡
			Intent intentadd = new Intent(MasterCollegeActivity.this,AddBankActivity.class);
			startActivity(intentadd);
			break;
		case R.id.tv_Good_faith_security://保证金
			
			if (worker_yajin == null) break; // 钱包信息尚未返回
			// An empty amount, "null" or a zero spelling such as "0.00" counts as no deposit held,
			// and then the state picks the screen: "0.00" with state "1" opens the waiting screen,
			// while state "0" opens the deposit screen with both values. Any other state opens
			// nothing.
			if (worker_yajin.equals("")||worker_yajin.equals("null")||worker_yajin.equals(null)||
					worker_yajin.equals("0")||worker_yajin.equals("0.00")||worker_yajin.equals("0.0")) {
				if (yajin_state.equals("1")) {
					Intent intent1 = new Intent(MasterCollegeActivity.this,WatingGoodActvity.class);
					startActivity(intent1);
				}else if (yajin_state.equals("0")) {
					Intent intentGood = new Intent(MasterCollegeActivity.this,GoodFaithSecurityActivity.class);
					intentGood.putExtra("worker_yajin", worker_yajin);
					intentGood.putExtra("yajin_state", yajin_state);
					startActivity(intentGood);
				}
				
			}else {
				// A nonzero amount, such as "500", always opens the deposit screen, whatever the
				// state is.
				Intent intentGood = new Intent(MasterCollegeActivity.this,GoodFaithSecurityActivity.class);
				intentGood.putExtra("worker_yajin", worker_yajin);
				intentGood.putExtra("yajin_state", yajin_state);
				startActivity(intentGood);
			}
			break;
		default:
			break;
		}
		
	}
	
	
	private void loadmastercollege() {
		RequestParams params = new RequestParams();
		// The login key and worker id go in the POST body, and the worker id is also appended to
		// the URL query.
		params.addBodyParameter("key", myApplication.getLoginKey());
		params.addBodyParameter("worker_id", CFLConfig.worker_id);
		Log.e("我的钱包","url====" + "https://www.shop.example/mobile/index.php?act=worker_pack&op=pack_info&worker_id="+CFLConfig.worker_id );
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://www.shop.example/mobile/index.php?act=worker_pack&op=pack_info&worker_id="+CFLConfig.worker_id,
	            params,
	            new RequestCallBack<String>(){
	             @Override
	             public void onSuccess(ResponseInfo<String> responseInfo) {
	                 String result = responseInfo.result;
	                 Log.e("添加地址", "result===" + result.length());
	                 // A response without a "datas" string, or with malformed JSON, lands in the
	                 // catch and leaves the views and deposit fields as they were.
	                 try {
						JSONObject object = new JSONObject(result);
						String data = object.getString("datas");
						Log.e("我的钱包", "data===" + data.length());
						Mastercollege  wallet = Mastercollege.newInstanceDetails(data);
	                    Log.e("我的钱包", "list===" + wallet.getWorker_purse());
	                    // Static copy of the balance, shared with any other screen that reads
	                    // CFLConfig.
	                    CFLConfig.worker_purse = wallet.getWorker_purse();
	                    tv_The_amount_of.setText(wallet.getWorker_purse());
	                    tv_total_amount.setText(wallet.getWorker_purse());
	                    // The withdrawable-amount text shows the worker_freeze value, while both
	                    // the amount and total texts show the purse.
	                    tv_withdrawal_amount.setText(wallet.getWorker_freeze());
	                    worker_yajin = wallet.getWorker_yajin();
	                    yajin_state = wallet.getYajin_state();
	                    // Uses the same zero-like test as the click handler: no deposit shows the
	                    // unpaid text, which is replaced by the refund-in-progress text when the
	                    // state is "1"; any other amount shows the paid text.
	                    if(worker_yajin.equals("")||worker_yajin.equals("null")||worker_yajin.equals(null)||
	        					worker_yajin.equals("0")||worker_yajin.equals("0.00")||worker_yajin.equals("0.0")) {
	                    	tv_zaishiweijiaona.setText("未缴纳保证金");
	                    	if(yajin_state.equals("1")) {
	                    		tv_zaishiweijiaona.setText("押金退定处理中");
	                    	}
	                    }else {
	                    	tv_zaishiweijiaona.setText("已缴纳保证金");
	                    }
	                    // The adapter is rebuilt from the bank data in the same response, so the
	                    // card list reflects each load.
	                    ArrayList<Bank> banklist = Bank.newInstanceList(wallet.getBank());
	                    MasterCollegeBankListViewAdapter adapter = new MasterCollegeBankListViewAdapter(MasterCollegeActivity.this, banklist);
	                    list_mastercoller_listview.setAdapter(adapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
	                    
	             }
	 
	             @Override
	             public void onFailure(HttpException error, String msg) {
	              // On a network failure only a toast appears; the deposit fields stay null, so
	              // the deposit link does nothing.
	              Toast.makeText(MasterCollegeActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();
	             }
	    });
	}
}
