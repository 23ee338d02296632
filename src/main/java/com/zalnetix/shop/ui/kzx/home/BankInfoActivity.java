/*
 * Lists the bank cards saved for the current worker and links to AddBankActivity for adding
 * another. onCreate wires the back and add buttons, then posts the login key and
 * CFLConfig.worker_id to the bank_info operation. Bankinfo.newInstanceList parses the "datas"
 * string, and a BankInfoListViewAdapter shows the result in the MyListView.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.gift.MyListView;
import com.zalnetix.shop.ui.kzx.adapter.BankInfoListViewAdapter;
import com.zalnetix.shop.ui.kzx.bean.Bankinfo;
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

public class BankInfoActivity extends Activity{
	private LinearLayout ll_info_add_bank_card;
	private ImageView iv_info_back;
	private MyShopApplication myApplication;
	private MyListView listview_bank_info;
	private BankInfoListViewAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_bank_info_activity);
		listview_bank_info = (MyListView) findViewById(R.id.listview_bank_info);
		iv_info_back = (ImageView) findViewById(R.id.iv_info_back);
		ll_info_add_bank_card = (LinearLayout) findViewById(R.id.ll_info_add_bank_card);
		 ll_info_add_bank_card.setOnClickListener(new View.OnClickListener() {
			
	          @Override
	        public void onClick(View arg0) {
	             Intent intent = new
	              Intent(BankInfoActivity.this,AddBankActivity.class);
	              // The list is loaded only in onCreate, so a card added in AddBankActivity does
	              // not appear when the user comes back unless this activity is created again.
	              startActivity(intent);
	         }
	      });
	     iv_info_back.setOnClickListener(new View.OnClickListener() {

	          @Override
	          public void onClick(View arg0) {
	             finish();
	          }
	     });
	     // This must be assigned before loadBankInfo, which reads the login key from it.
	     myApplication = (MyShopApplication) getApplicationContext();
	      loadBankInfo();
	}

	private void loadBankInfo() {
		RequestParams params = new RequestParams();
		//    	key (string 用户登录标记)
		params.addBodyParameter("key", myApplication.getLoginKey());
		params.addBodyParameter("worker_id", CFLConfig.worker_id);
		
		
		Log.e("我的钱包", "url====https://www.shop.example/mobile/index.php?act=worker_pack&op=bank_info&key=***&worker_id="+CFLConfig.worker_id);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/mobile/index.php?act=worker_pack&op=bank_info&key=" + myApplication.getLoginKey()+"&worker_id="+CFLConfig.worker_id, params,
				new RequestCallBack<String>() {
					private ArrayList<HashMap<String, Object>> allData;

					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						// Only the lengths of the result and the data are logged, not their
						// content.
						Log.e("添加地址", "result===" + result.length());
						JSONObject obj;
						try {
							obj = new JSONObject(result);
							String data = obj.getString("datas");
							Log.e("我的钱包", "data===" + data.length());
							ArrayList<Bankinfo> banklist = Bankinfo.newInstanceList(data);
							adapter = new BankInfoListViewAdapter(BankInfoActivity.this, banklist);
							listview_bank_info.setAdapter(adapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(BankInfoActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();

					}
				});
	}
}
