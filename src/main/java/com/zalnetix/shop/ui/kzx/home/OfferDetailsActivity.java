/*
 * Shows one quote-pending task, fetched by its task_id, and counts down to the task's end time.
 * onCreate reads task_id from the launching Intent and binds the views in initfind.
 * loadOfferDetails then posts a request whose success callback fills the views, starts the
 * countdown and loads the first picture. The countdown is a TimerTask that changes remainingMillis
 * and tv_details_end_time on the UI thread, and onDestroy cancels the shared timer. The submit
 * button and the picture each open another screen, passing on task_id or the picture URL.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.home.DateUtilsl;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferDetailsActivity extends Activity {
	private ImageView iv_offer_details_back,iv_details_image;
	private MyShopApplication myApplication;
	 /**
	  * Read from the "task_id" Intent extra in onCreate, sent with the detail request and passed
	  * on to SubmissionOfQuotationActivity; it is null if the extra is absent.
	  */
	 String task_id;
	private TextView tv_details_title_name,tv_detail_order_number,tv_details_user_name,tv_details_shop,
	tv_details_ask_for,tv_detail_client_name,tv_details_model,tv_detail_adress,tv_detail_Floor_information,
	tv_details_end_time,tv_details_want_true,tv_details_xian,tv_detail_anzhuang_time;
	private LinearLayout iv_details_want;
	private Button bt_Submission_Of_Quotation;
    /**
     * Milliseconds left until the task's end time. The success callback sets it once as end time
     * minus the current clock, and every timer tick then lowers it by one.
     */
    long remainingMillis;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_offer_details_activity);
		myApplication = (MyShopApplication) getApplicationContext();
		task_id=getIntent().getStringExtra("task_id");
		initfind();
		loadOfferDetails();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops any pending ticks, so the task no longer posts updates to the views of
		// a destroyed activity.
		timer.cancel();
		super.onDestroy();
	}
int recLen;
      Timer timer = new Timer();
      protected ImageLoader imageLoader=ImageLoader.getInstance();
      // 每毫秒减少剩余时间并刷新显示，时间用完后隐藏
      TimerTask task = new TimerTask() {
      // Runs on the timer's background thread, so the view update is handed to runOnUiThread.
      public void run() {
      runOnUiThread(new Runnable() { 
      public void run(){ 
    	 remainingMillis=remainingMillis-1; 
    	 tv_details_end_time.setText("" + DateUtilsl.formatTimes(remainingMillis)); 
      // Once the count passes zero, the timer stops and the end-time label is hidden.
      if (remainingMillis < 0) {
      timer.cancel(); 
      tv_details_end_time.setVisibility(View.GONE);
      }
      }
      });
      }
      };
	/**
	 * Must run before loadOfferDetails, because its callback writes to every field bound here.
	 */
	private void initfind() {
		bt_Submission_Of_Quotation=(Button) findViewById(R.id.bt_Submission_Of_Quotation);
		bt_Submission_Of_Quotation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(OfferDetailsActivity.this, SubmissionOfQuotationActivity.class);
				intent.putExtra("task_id",task_id);
				startActivity(intent);
				
			}
		});
		iv_offer_details_back = (ImageView) findViewById(R.id.iv_offer_details_back);
		iv_offer_details_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		iv_details_image = (ImageView) findViewById(R.id.iv_details_image);
		tv_details_title_name=(TextView) findViewById(R.id.tv_details_title_name);
		tv_detail_order_number=(TextView) findViewById(R.id.tv_detail_order_number);
		tv_details_user_name=(TextView) findViewById(R.id.tv_details_user_name);
		tv_details_shop=(TextView) findViewById(R.id.tv_details_shop);
		tv_details_ask_for=(TextView) findViewById(R.id.tv_details_ask_for);
		tv_detail_client_name=(TextView) findViewById(R.id.tv_detail_client_name);
		tv_details_model=(TextView) findViewById(R.id.tv_details_model);
		tv_detail_adress=(TextView) findViewById(R.id.tv_detail_adress);
		tv_detail_Floor_information=(TextView) findViewById(R.id.tv_detail_Floor_information);
		tv_details_end_time=(TextView) findViewById(R.id.tv_details_end_time);
		tv_details_want_true=(TextView) findViewById(R.id.tv_details_want_true);
		iv_details_want=(LinearLayout) findViewById(R.id.iv_details_want);
		tv_details_xian=(TextView) findViewById(R.id.tv_details_xian);
		tv_detail_anzhuang_time = (TextView) findViewById(R.id.tv_detail_anzhuang_time);
	}

	/**
	 * The login key, CFLConfig.worker_id and task_id go both in the POST body and in the query
	 * string. All view updates happen inside the callback.
	 */
	private void loadOfferDetails() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", myApplication.getLoginKey());
		params.addBodyParameter("worker_id",CFLConfig.worker_id);
		params.addBodyParameter("task_id", task_id);
		Log.e("待报价任务", "url====https://www.shop.example/mobile/index.php?act=task&op=worker_task_info&worker_id="
				+ CFLConfig.worker_id + "&task_id="+task_id);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/mobile/index.php?act=task&op=worker_task_info&worker_id="
				+ CFLConfig.worker_id + "&key=" + myApplication.getLoginKey()+"&task_id="+task_id,
				params, new RequestCallBack<String>() {
					private ArrayList<HashMap<String, Object>> allData;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Log.e("待报价任务", "result===" + result.length());
						try {
							JSONObject obj = new JSONObject(result);
							// Only a code of "200" fills the screen; any other code leaves the
							// layout as inflated. A malformed body ends in the JSONException
							// handler below.
							if (obj.getString("code").equals("200")) {
								String data = obj.getString("datas");
								Log.e("待报价任务", "data===" + data.length());
								OfferDetails details = OfferDetails.newInstanceDetails(data);
								Log.e("待报价任务", "list===" + details.getTask_id());
								tv_details_title_name.setText(details.getTask_class());
								tv_detail_order_number.setText("单号："+details.getTask_on());
								tv_details_user_name.setText(details.getUser_name());
								tv_details_shop.setText(details.getGoods_name());
								tv_detail_anzhuang_time.setText(DateUtilsl.timedates(details.getS_time()));
								// A description that is empty or is the literal text "null" is
								// shown as "--". The model, address and floor checks below follow
								// the same rule.
								if(details.getGoods_desc().equals("null")||details.getGoods_desc().equals(null)||details.getGoods_desc().equals("")){
									tv_details_ask_for.setText("--");
								}else{
								tv_details_ask_for.setText(details.getGoods_desc());
								}
								tv_detail_client_name.setText(details.getUser_name());
								if(details.getGoods_model().equals("null")||details.getGoods_model().equals(null)||details.getGoods_model().equals("")){
									tv_details_model.setText("--");
								}else{
								tv_details_model.setText(details.getGoods_model());
								}
								if(details.getUser_address().equals("null")||details.getUser_address().equals(null)||details.getUser_address().equals("")){
									tv_detail_adress.setText("--");
								}else{
								tv_detail_adress.setText(details.getUser_address());
								}
								if(details.getUser_floor().equals("null")||details.getUser_floor().equals(null)||details.getUser_floor().equals("")){
									tv_detail_Floor_information.setText("--");
								}else{
								tv_detail_Floor_information.setText(details.getUser_floor());
								}
								// The description text, its container and tv_details_xian are
								// shown together only when there is a description, and are all
								// hidden otherwise.
								if(!details.getTask_describe().equals("null")&&!details.getTask_describe().equals(null)&&!details.getTask_describe().equals("")){
								tv_details_want_true.setVisibility(View.VISIBLE);
								iv_details_want.setVisibility(View.VISIBLE);
								tv_details_xian.setVisibility(View.VISIBLE);
								tv_details_want_true.setText(details.getTask_describe());
								}else{
									tv_details_want_true.setVisibility(View.GONE);
									iv_details_want.setVisibility(View.GONE);
									tv_details_xian.setVisibility(View.GONE);
									
								}
								
									// The countdown and the picture share this one try. An end
									// time that does not parse as a long, or any other exception
									// here, therefore also skips the image and its click handler.
									try{
										long time=System.currentTimeMillis();
										Log.e("时间      ", time+"");
									    // end_time is in seconds and is scaled to milliseconds.
									    // Example: end_time "1000100" gives 1000100000 ms, and
									    // with a clock of 1000000000 ms remainingMillis is 100000.
									    // A past end time gives a negative value, so the first
									    // tick hides the label.
									    long shijian=Long.valueOf(details.getEnd_time())*1000;
									    remainingMillis=shijian-time;
									    // A TimerTask can be scheduled only once. This line runs
									    // once per activity because loadOfferDetails is called
									    // only from onCreate.
									    timer.schedule(task, 1000, 1);// 剩余时间算出后才开始倒计时
									    Log.e("时间戳", remainingMillis+"");
	                               final String imageurl;
	                               String pic_path=details.getPic_path();
	           					String[] arr;
	           					// Both branches strip brackets and double quotes and turn
	           					// backslashes into slashes; the string is split only if it holds a
	           					// comma. Example: ["/up/a.jpg","/up/b.jpg"] becomes
	           					// /up/a.jpg,/up/b.jpg, so arr[0] is /up/a.jpg.
	           					if(pic_path.indexOf(",") == -1){
	           						pic_path=pic_path.replace("[", "");
	           						pic_path=pic_path.replace("]", "");
	           						pic_path=pic_path.replace("\"","");
	           						pic_path=pic_path.replace("\\", "/");
	           						
	           						arr=new String[]{pic_path};
	           					}else{
	           						pic_path=pic_path.replace("[", "");
	           						pic_path=pic_path.replace("]", "");
	           						pic_path=pic_path.replace("\"","");
	           						pic_path=pic_path.replace("\\", "/");
	           						arr=pic_path.split(",");
	           					}
	           					
	           			           imageurl="http://www.shop.example"+arr[0];
	           			       Log.e("报价列表", arr[0]+"         "+arr);
                    imageLoader.displayImage(imageurl, iv_details_image);
                    // Tapping the picture opens OfferDetailsImageActivity with the full URL in the
                    // "pic_path" extra.
                    iv_details_image.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									Intent intent=new Intent(OfferDetailsActivity.this, OfferDetailsImageActivity.class);
									intent.putExtra("pic_path", imageurl);
									startActivity(intent);
									
								}
							});
									}catch(Exception e){
										// 结束时间或图片路径无效时忽略
									}
								}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Network or HTTP errors only show the library's message as a toast; no
						// fields are filled.
						Toast.makeText(OfferDetailsActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();
					}
				});
	}
}
