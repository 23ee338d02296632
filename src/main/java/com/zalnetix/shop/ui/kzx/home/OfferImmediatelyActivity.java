/*
 * Lists the worker's quote-pending tasks with a live countdown on each row. loadTaskList chains
 * two requests: the first yields worker_id and the second the task list, which is bound to the
 * adapter. A Handler on the main thread recomputes every row's remaining time from currentDateTime
 * and moves that time one second forward per message. Meanwhile a ShopThread posts one message per
 * second until isExit is set or a newer ShopThread replaces it. onDestroy and the all-ended case
 * both end the loop through isExit.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.gift.MyListView;
import com.zalnetix.shop.ui.home.DateUtilsl;
import com.zalnetix.shop.ui.kzx.adapter.OfferImmediatelyListViewAdapter;
import com.zalnetix.shop.ui.kzx.bean.OfferImmediately;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferImmediatelyActivity extends Activity implements View.OnClickListener{
	private MyShopApplication myApplication;
	private ImageView iv_offer_immediately_back;
	private MyListView listview_offer;
	private TextView tv_offer_imm_tishi;
    
	private OfferImmediatelyListViewAdapter adapter;
	private Handler mHandler;
	ArrayList<OfferImmediately> list = null;
	/**
	 * A "yyyy-MM-dd HH:mm:ss" string taken from the device clock in onCreate. After that it is
	 * moved forward one second per handler message rather than re-read, so the countdown follows
	 * the number of messages handled.
	 */
	private String currentDateTime;
	private boolean isExit = false;
	/**
	 * The refresh thread currently running. It is volatile so that an older thread sees the
	 * replacement and leaves its loop.
	 */
	private volatile ShopThread shopThread;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_offer_immediately_activity);
		myApplication = (MyShopApplication) getApplicationContext();
		initfind();
		loadTaskList();
		// Set after loadTaskList is called. The HttpUtils requests are asynchronous, so their
		// callbacks read this value later.
		SimpleDateFormat sDateFormat    =   new    SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");       
	       String    date    =    sDateFormat.format(new    Date());  
	    Log.e("时间时间",date+"        "); 
	   currentDateTime=date;
	}

	@Override
	protected void onDestroy() {
		isExit = true; //页面关闭时停止倒计时线程
		super.onDestroy();
	}

	/**
	 * Reloads the whole list. It is public and takes a View so that it can serve as a click
	 * handler.
	 */
	public void refreshData(View v){
		loadTaskList();
	}
	private void initfind() {
		listview_offer = (MyListView) findViewById(R.id.listview_offer);
	    iv_offer_immediately_back = (ImageView) findViewById(R.id.iv_offer_immediately_back);
	    iv_offer_immediately_back.setOnClickListener(this);
	    tv_offer_imm_tishi = (TextView) findViewById(R.id.tv_offer_imm_tishi);
	}
	
	private void loadTaskList() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("key",myApplication.getLoginKey());
		Log.e("添加地址范围", "url====https://www.shop.example/mobile/index.php?act=task&op=worker_info");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/mobile/index.php?act=task&op=worker_info&key=" + myApplication.getLoginKey(),params,
                              new RequestCallBack<String>() {
					private ArrayList<HashMap<String, Object>> allData;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Log.e("添加地址范围", "result===" + result.length());
						try {
							JSONObject obj = new JSONObject(result);
							// The first response's datas object carries the worker_id that the
							// task-list request needs. If that field is missing, the JSONException
							// handler runs and no second request is sent.
							String data = obj.getString("datas");
							Log.e("添加地址范围", "data===" + data.length());
							JSONObject object=new JSONObject(data);
						    String worker_id = object.getString("worker_id");
						RequestParams params = new RequestParams();
						params.addBodyParameter("key", myApplication.getLoginKey());
						params.addBodyParameter("worker_id", worker_id);
						Log.e("报价列表", "url====https://www.shop.example/mobile/index.php?act=task&op=worker_task_list&worker_id=" + worker_id);
						HttpUtils httpUtils = new HttpUtils();
						httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/mobile/index.php?act=task&op=worker_task_list&worker_id=" + worker_id + "&key=" + myApplication.getLoginKey(),
								params, new RequestCallBack<String>() {
									private ArrayList<HashMap<String, Object>> allData;

									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										String result = responseInfo.result;
										Log.e("报价列表", "result===" + result.length());
										try {
											JSONObject obj = new JSONObject(result);
											String data = obj.getString("datas");
										   // On "200", datas is parsed into list. Otherwise datas
										   // is read as an object, and its msg is shown in
										   // tv_offer_imm_tishi.
										   if(obj.getString("code").equals("200")){
											Log.e("报价列表", "data===" + data.length());
											list = OfferImmediately.newInstanceList(data);
											Log.e("报价列表", "list===" + list.size());
											mHandler = new Handler() {
												@Override
												public void handleMessage(Message msg) {
													if (msg.what == 1) {
														int shopEndCount =0; //记录下商品到期的个数
														for (int i = 0; i < list.size(); i++) {
															// Remaining time runs from the stepped current time
															// to each item's end time. A result of "0" counts
															// the item as ended and replaces its text.
															String remainDateTime=DateTimeUtil.getRemainTime(currentDateTime, DateUtilsl.timedate(list.get(i).getEnd_time()));
															if (remainDateTime.equals("0")) { //商品时间到 为0秒时
																shopEndCount++;
																remainDateTime="报价已结束";
															}
															list.get(i).setRaminTime(remainDateTime);	
														}
														//判断商品是不是全部到时间了
														if(shopEndCount==list.size()){
															isExit=true;
														}
														
														//当前时间加一秒
														currentDateTime=DateTimeUtil.getDateAddOneSecond(currentDateTime);
														adapter.notifyDataSetChanged();
													}
												};
											};
											 // The adapter holds the same list that the handler
											 // changes, so notifyDataSetChanged shows the new
											 // remaining times.
											 adapter = new OfferImmediatelyListViewAdapter(OfferImmediatelyActivity.this, list);
											listview_offer.setAdapter(adapter);
										   }else{
											   JSONObject object=new JSONObject(data);
												tv_offer_imm_tishi.setVisibility(View.VISIBLE);
												tv_offer_imm_tishi.setText(object.getString("msg"));
										   }
										   // A thread is started only once a handler exists.
										   // Assigning shopThread before start makes any earlier
										   // ShopThread fail its loop check and end, so a single
										   // thread keeps posting.
										   if (mHandler != null) {
											isExit = false; //先重置为不超时
				    					   (shopThread = new ShopThread()).start();//开启线程，之前的线程随之结束
										   }
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									@Override
									public void onFailure(HttpException error, String msg) {
										Toast.makeText(OfferImmediatelyActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();
									}
								});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(OfferImmediatelyActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();
					}
				});
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_offer_immediately_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Posts a what=1 message and then sleeps one second, so rows refresh about once per second.
	 * Each pass checks both the stop flag and that this is still the current thread.
	 */
	private class ShopThread extends Thread {
		@Override
		public void run() {
			// 每秒发送一次刷新消息，直到倒计时全部结束
			while (!isExit && shopThread == this) {
				Message msg = Message.obtain();
				msg.what = 1;
				try {
					mHandler.sendMessage(msg);
					sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
