/*
 * Shows one quoted task in detail and lets the worker confirm it. onCreate reads task_id and
 * order_state from the intent, binds views, then calls loadQuotedRecordDetails. That call fetches
 * worker_price_info and fills the text fields and the two status buttons from the parsed
 * OfferDetails list. Tapping bt_Waiting_for_results_true calls loadOfferQU, which posts
 * worker_check for the same task and, on success, switches the buttons to the "待验收" state. Tapping
 * the image opens OfferDetailsImageActivity and closes this screen.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.home.DateUtilsl;
import com.zalnetix.shop.ui.kzx.adapter.QuotedRecordDetailsListViewAdapter;
import com.zalnetix.shop.ui.kzx.bean.OfferDetails;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已报价详情
 */
public class QuotedRecordDetailsActivity extends Activity {

	private ImageView iv_offer_details_back;
	private TextView tv_details_title_name;
	private TextView tv_detail_order_number;
	private TextView tv_details_user_name;
	private TextView tv_details_shop;
	QuotedRecordDetailsListViewAdapter adapter;
	private TextView tv_details_ask_for;
	private TextView tv_detail_client_name;
	private TextView tv_details_model;
	private TextView tv_detail_adress;
	private TextView tv_detail_Floor_information;
	private TextView tv_details_want_true;
	private LinearLayout iv_details_want;
	private TextView tv_details_xian;
	private ImageView iv_details_image;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private TextView tv_details_pricequ;
	private Button bt_Waiting_for_results_true;
	private Button bt_Waiting_for_results;
	private TextView tv_detail_anzhuang_timequ;
	private Button bt_Submission_Of_Quotation;
	String order_state;
	String task_id;
	private MyShopApplication myApplication;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_quotedrecord_details_activity);
		myApplication = (MyShopApplication)getApplicationContext();
		// task_id goes into both the URL and the body of both requests, so it must be read before
		// loadQuotedRecordDetails runs.
		task_id = getIntent().getStringExtra("task_id");
		order_state=getIntent().getStringExtra("order_state");
		initfind();
		loadQuotedRecordDetails();
	}
	private void initfind() {
		iv_offer_details_back = (ImageView)findViewById(R.id.iv_offer_details_backqu);
		iv_offer_details_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tv_details_title_name = (TextView)findViewById(R.id.tv_details_title_namequ);
		tv_detail_order_number = (TextView)findViewById(R.id.tv_detail_order_numberqu);
		tv_details_user_name = (TextView)findViewById(R.id.tv_details_user_namequ);
		tv_detail_client_name = (TextView)findViewById(R.id.tv_detail_client_namequ);
		tv_details_shop= (TextView)findViewById(R.id.tv_details_shopqu);
		tv_details_ask_for = (TextView)findViewById(R.id.tv_details_ask_forqu);
		tv_details_model = (TextView)findViewById(R.id.tv_details_modelqu);
		tv_detail_adress= (TextView)findViewById(R.id.tv_detail_adressqu);
		tv_detail_Floor_information = (TextView)findViewById(R.id.tv_detail_Floor_informationqu);
		tv_details_want_true = (TextView)findViewById(R.id.tv_details_want_truequ);
		iv_details_want = (LinearLayout)findViewById(R.id.iv_details_wantqu);
		tv_details_xian = (TextView)findViewById(R.id.tv_details_xianqu);
		iv_details_image = (ImageView)findViewById(R.id.iv_details_imagequ);
		tv_details_pricequ = (TextView)findViewById(R.id.tv_details_pricequ);
		bt_Waiting_for_results_true = (Button)findViewById(R.id.bt_Waiting_for_results_true);
		bt_Waiting_for_results = (Button)findViewById(R.id.bt_Waiting_for_results);
		tv_detail_anzhuang_timequ = (TextView)findViewById(R.id.tv_detail_anzhuang_timequ);
		// Only the confirm button has a handler; bt_Waiting_for_results is a status display that
		// loadQuotedRecordDetails and loadOfferQU relabel.
		bt_Waiting_for_results_true.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				loadOfferQU();
			}
		});
		
		
	}
	/**
	 * Sends key, worker_id and task_id both as query parameters and as body fields. The logged URL
	 * masks the key with asterisks, while the URL actually sent carries it.
	 */
	private void loadQuotedRecordDetails() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", myApplication.getLoginKey());
		params.addBodyParameter("worker_id",CFLConfig.worker_id);
		params.addBodyParameter("task_id", task_id);
		Log.e("待报价任务", "url====" + "https://www.shop.example/mobile/index.php?act=task&op=worker_price_info&worker_id="+CFLConfig.worker_id+"&key=***"+"&task_id="+task_id);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/mobile/index.php?act=task&op=worker_price_info&worker_id="+CFLConfig.worker_id+"&key=" + myApplication.getLoginKey()+"&task_id="+task_id,params, new RequestCallBack<String>() {
			private ArrayList<HashMap<String, Object>> allData;
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.e("待报价任务", "result===" + result.length());
				JSONObject obj;
				try {
					obj = new JSONObject(result);
					String data = obj.getString("datas");
					Log.e("待报价任务", "data===" + data.length());
					// The parsed list is read by position. Index 0 supplies the task and customer
					// fields, and index 1 supplies this worker's quote, price and states, so a
					// successful response must yield at least two entries.
					if (obj.getString("code").equals("200")) {
						ArrayList<OfferDetails> list = OfferDetails.newInstanceList(data);
						Log.e("待报价任务", "list===" + list.size());
						// This chain picks which button shows from order_state; a value matching
						// none of the three leaves both buttons as the layout defined them.
						if (list.get(1).getOrder_state().equals("得到任务")) {
							bt_Waiting_for_results_true.setVisibility(View.VISIBLE);
							bt_Waiting_for_results.setVisibility(View.GONE);
						}else if(list.get(1).getOrder_state().equals("未得到任务")) {
							bt_Waiting_for_results.setVisibility(View.VISIBLE);
							bt_Waiting_for_results_true.setVisibility(View.GONE);
						}else if(list.get(1).getOrder_state().equals("等待分配")){
							bt_Waiting_for_results_true.setVisibility(View.GONE);
							bt_Waiting_for_results.setVisibility(View.VISIBLE);
						}
						// The worker_state chain runs afterwards and takes precedence. For "4",
						// "5" or "2" it hides the confirm button and relabels the status button,
						// even if the chain above had just shown the confirm button. For example,
						// order_state "得到任务" with worker_state "2" ends with only "待验收" visible.
						if (list.get(1).getWorker_state().equals("4")){
							bt_Waiting_for_results.setText("完成验收");
							bt_Waiting_for_results.setVisibility(View.VISIBLE);
							bt_Waiting_for_results_true.setVisibility(View.GONE);
						}else if (list.get(1).getWorker_state().equals("5")){
							bt_Waiting_for_results.setText("未完成安装");
							bt_Waiting_for_results.setVisibility(View.VISIBLE);
							bt_Waiting_for_results_true.setVisibility(View.GONE);
						}else if (list.get(1).getWorker_state().equals("2")){
							bt_Waiting_for_results.setText("待验收");
							bt_Waiting_for_results.setVisibility(View.VISIBLE);
							bt_Waiting_for_results_true.setVisibility(View.GONE);
						}
						tv_details_title_name.setText(list.get(0).getTask_class());
						tv_detail_order_number.setText("单号："+list.get(0).getTask_on());
						tv_details_user_name.setText(list.get(0).getUser_name());
						tv_details_shop.setText(list.get(0).getGoods_name());
						// The price comes from entry 1 with the unit appended, so a worker_price
						// of 150 shows as "150元".
						tv_details_pricequ.setText(list.get(1).getWorker_price()+"元");
						tv_detail_anzhuang_timequ.setText(DateUtilsl.timedates(list.get(0).getS_time()));
						// Each optional text field shows "--" when its value is empty or the
						// four-letter string "null"; otherwise the value is shown as is.
						if (!list.get(0).getGoods_desc().equals("null") && !list.get(0).getGoods_desc().equals(null) && !list.get(0).getGoods_desc().equals("")) {
							tv_details_ask_for.setText(list.get(0).getGoods_desc());
						}else {
							tv_details_ask_for.setText("--");
						}
						tv_detail_client_name.setText(list.get(0).getUser_name());
						if (!list.get(0).getGoods_model().equals("null") && !list.get(0).getGoods_model().equals(null) && !list.get(0).getGoods_model().equals("")) {
							tv_details_model.setText(list.get(0).getGoods_model());
						}else {
							tv_details_model.setText("--");
						}
						if (!list.get(0).getUser_address().equals("null") && !list.get(0).getUser_address().equals(null) && !list.get(0).getUser_address().equals("")) {
							tv_detail_adress.setText(list.get(0).getUser_address());
						}else {
							tv_detail_adress.setText("--");
						}
						if (!list.get(0).getUser_floor().equals("null") && !list.get(0).getUser_floor().equals(null) && !list.get(0).getUser_floor().equals("")) {
							tv_detail_Floor_information.setText(list.get(0).getUser_floor());
						}else {
							tv_detail_Floor_information.setText("--");
						}
						// The description, its container iv_details_want and tv_details_xian are
						// shown or hidden together, so no empty section remains when there is no
						// description.
						if (!list.get(0).getTask_describe().equals("null") && !list.get(0).getTask_describe().equals(null) && !list.get(0).getTask_describe().equals("")) {
							tv_details_want_true.setVisibility(View.VISIBLE);
							iv_details_want.setVisibility(View.VISIBLE);
							tv_details_xian.setVisibility(View.VISIBLE);
							tv_details_want_true.setText(list.get(0).getTask_describe());
						}else {
							tv_details_want_true.setVisibility(View.GONE);
							iv_details_want.setVisibility(View.GONE);
							tv_details_xian.setVisibility(View.GONE);
						}
						// pic_path comes as an array-like string; only the first image is shown
						String picPath = list.get(0).getPic_path();
						// For `["/up/a.jpg","/up/b.jpg"]` the comma branch strips brackets and
						// quotes, turns backslashes into slashes and splits, giving "/up/a.jpg"
						// first. `["/up/a.jpg"]` takes the other branch and gives the same single
						// path. An empty value or "[]" leaves arr[0] as "".
						String[] arr;
						if (picPath.indexOf(",")==-1) {
							picPath = picPath.replace("[","").replace("]", "");
							arr = new String[]{picPath.replace("\"","").replace("\\", "/")};
						}else{
							arr = picPath.replace("[","").replace("]", "").replace("\"","").replace("\\", "/").split(",");
						}
					    // The path is appended directly to the site host, so a path such as
					    // "/up/a.jpg" must carry its own leading slash.
					    final String imageurl="http://www.shop.example"+arr[0];
					    Log.e("报价列表",arr[0]+"         "+arr);
						imageLoader.displayImage(imageurl, iv_details_image);
						// The full URL is final so the click handler can hand it to
						// OfferDetailsImageActivity; this screen finishes right after starting it.
						iv_details_image.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(QuotedRecordDetailsActivity.this,OfferDetailsImageActivity.class);
								intent.putExtra("pic_path",imageurl);
								startActivity(intent);
								finish();
							}
						});
					}else{
						// On any code other than "200", datas is parsed as an object for its msg.
						// The message is toasted and OfferDetailscloseActivity is started, and
						// this activity is not finished here.
						JSONObject object = new JSONObject(data);
						Toast.makeText(QuotedRecordDetailsActivity.this , object.getString("msg"), Toast.LENGTH_SHORT).show();
					    Intent intent = new Intent(QuotedRecordDetailsActivity.this, OfferDetailscloseActivity.class);
					    startActivity(intent);
					}
				} catch (JSONException e1) {
					// JSON parse errors are only printed, and views keep whatever state they had
					// reached.
					e1.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(QuotedRecordDetailsActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Confirms the task through worker_check, using the same three parameters, sent the same two
	 * ways as in the detail load.
	 */
	private void loadOfferQU() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", myApplication.getLoginKey());
		params.addBodyParameter("worker_id",CFLConfig.worker_id);
		params.addBodyParameter("task_id", task_id);
		Log.e("待报价任务", "url====" + "https://www.shop.example/mobile/index.php?act=task&op=worker_check&worker_id="+CFLConfig.worker_id+"&key=***"+"&task_id="+task_id);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/mobile/index.php?act=task&op=worker_check&worker_id="+CFLConfig.worker_id+"&key=" + myApplication.getLoginKey()+"&task_id="+task_id,params, new RequestCallBack<String>() {
			private ArrayList<HashMap<String, Object>> allData;
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.e("待报价任务", "result===" + result);
				JSONObject obj;
				try {
					obj = new JSONObject(result);
					String data = obj.getString("datas");
					Log.e("待报价任务", "data===" + data);
					Log.e("待报价任务", "obj.getString===" + obj.getString("code"));
 					// datas is parsed as an object before the code check, so both outcomes can
 					// show the server's msg. If datas is not an object, neither branch runs.
 					JSONObject object = new JSONObject(data);
						// Success sets the same state that worker_state "2" produces in
						// loadQuotedRecordDetails: the status button reads "待验收" and the confirm
						// button is hidden, so it cannot be tapped again from this screen.
						if (obj.getString("code").equals("200")) {
							Toast.makeText(QuotedRecordDetailsActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
							bt_Waiting_for_results.setText("待验收");
							bt_Waiting_for_results.setVisibility(View.VISIBLE);
							bt_Waiting_for_results_true.setVisibility(View.GONE);
						}else{
							Toast.makeText(QuotedRecordDetailsActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
						}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			// Failures only toast the message. The buttons stay unchanged, so the worker can tap
			// confirm again.
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(QuotedRecordDetailsActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();
			}
		});
	}
	
}
