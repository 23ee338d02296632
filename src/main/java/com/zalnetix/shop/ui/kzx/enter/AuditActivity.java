/*
 * Shows the status of a submitted worker verification request and routes the user onward based on
 * it. On creation it shows a notice dialog and posts the saved login key to the server; the
 * response callback checks the name, ID number and three ID photos. If any is missing it returns
 * the user to ImmediatelyMoveIntoActivity; otherwise it shows the name, a masked ID number and the
 * review status. A passed review opens the main screen after two seconds. Two buttons let the user
 * switch to login or go to the main screen at any time.
 */
package com.zalnetix.shop.ui.kzx.enter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.MainFragmentManager;
import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.mine.LoginActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditActivity extends BaseActivity {
	private TextView tv_audit_qiehuan;
	private TextView tv_audit_shouye;
	private TextView tv_real_name;
	private TextView tv_identity_card_number;
	private TextView tv_Documents_review;
	/**
	 * Application object that supplies the login key sent with the request.
	 */
	MyShopApplication myApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_audit_activity);
		myApplication = (MyShopApplication)this.getApplicationContext();
		this.tv_real_name = (TextView) findViewById(R.id.tv_real_name);
		this.tv_identity_card_number = (TextView) findViewById(R.id.tv_identity_card_number);
		this.tv_Documents_review = (TextView) findViewById(R.id.tv_Documents_review);
		// The dialog does not block, so the request below starts while the notice is still on
		// screen.
		showNormalDialog();

		loadaudit();
		tv_audit_qiehuan = (TextView) findViewById(R.id.tv_audit_qiehuan);

		tv_audit_qiehuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing this screen after opening login keeps Back from returning to the audit
				// page.
				Intent intentlog = new Intent(AuditActivity.this, LoginActivity.class);
				startActivity(intentlog);
				finish();
			}
		});
		tv_audit_shouye = (TextView) findViewById(R.id.tv_audit_shouye);
		tv_audit_shouye.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v){

				MyShopApplication myApplication = (MyShopApplication) getApplicationContext();

				Intent intent = new Intent(AuditActivity.this,
						MainFragmentManager.class);

				intent.putExtra("JPUSH", "");
				// Broadcasts action "9" through the application context, then opens the main
				// screen without finishing this activity.
				myApplication.sendBroadcast(new Intent("9"));
				if (intent != null) {

					startActivity(intent);

				}

			}
		});
	}


	// 显示审核提示
	private void showNormalDialog() {
		AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
		normalDialog.setTitle("提示");
		normalDialog.setMessage("您的请求已提交，我们会在1~3个工作日内进行审核，请耐心等待！");
		normalDialog.setPositiveButton("确定",
		new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
		});
		// 显示
		normalDialog.show();
	}

	/**
	 * 加载审核信息
	 */
	private void loadaudit(){

		RequestParams params = new RequestParams();

		// The key goes both in the POST body and in the query string of the URL below.
		params.addBodyParameter("key", myApplication.getLoginKey());
		
		Log.e("添加地址范围", "url====https://www.shop.example/mobile/index.php?act=task&op=worker_info");

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/mobile/index.php?act=task&op=worker_info&key=" + myApplication.getLoginKey(),
				params, new RequestCallBack<String>() {

					ArrayList<HashMap<String, Object>> allData;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;

						try {

							JSONObject obj = new JSONObject(result);
							// The "datas" value is read as a string and parsed again as its own
							// object. A missing key anywhere throws JSONException, which is only
							// printed, so the views keep their layout text.
							String data = obj.getString("datas");
							JSONObject object = new JSONObject(data);
							String true_name = object.getString("true_name");
							final String zhengjian_sn = object
									.getString("zhengjian_sn");//编号
							final String worker_verify = object
									.getString("worker_verify");//状态

							final String worker_pic1 = object
									.getString("worker_pic1");//证件照正面
							String worker_pic2 = object
									.getString("worker_pic2");//证件照反面
							String worker_pic3 = object
									.getString("worker_pic3");//证件照合照
							// The checks run in order: name, ID number, front photo, back photo,
							// handheld photo. The first field that is empty or the literal text
							// "null" shows its own toast and sends the user back to fill in the
							// form.
							if(true_name.equals("")||true_name.equals(null)||true_name.equals("null")){
								Toast.makeText(AuditActivity.this, "姓名不能为空!", Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(AuditActivity.this, ImmediatelyMoveIntoActivity.class);
								startActivity(intent);
								finish();
							}else{
								if(zhengjian_sn.equals("")||zhengjian_sn.equals(null)||zhengjian_sn.equals("null")){
									Toast.makeText(AuditActivity.this, "身份证号码不能为空!", Toast.LENGTH_SHORT).show();
									Intent intent = new Intent(AuditActivity.this, ImmediatelyMoveIntoActivity.class);
									startActivity(intent);
									finish();
								}else{
									if(worker_pic1.equals("")||worker_pic1.equals(null)||worker_pic1.equals("null")){
										Toast.makeText(AuditActivity.this, "身份证正面照不能为空!", Toast.LENGTH_SHORT).show();
										Intent intent = new Intent(AuditActivity.this, ImmediatelyMoveIntoActivity.class);
										startActivity(intent);
										finish();
									}else{
										if(worker_pic2.equals("")||worker_pic2.equals(null)||worker_pic2.equals("null")){
											Toast.makeText(AuditActivity.this, "身份证反面照不能为空!", Toast.LENGTH_SHORT).show();
											Intent intent = new Intent(AuditActivity.this, ImmediatelyMoveIntoActivity.class);
											startActivity(intent);
											finish();
										}else{
											if(worker_pic3.equals("")||worker_pic3.equals(null)||worker_pic3.equals("null")){
												Toast.makeText(AuditActivity.this, "身份证手持照不能为空!", Toast.LENGTH_SHORT).show();
												Intent intent = new Intent(AuditActivity.this, ImmediatelyMoveIntoActivity.class);
												startActivity(intent);
												finish();
											}
										}
									}
								}
							}
							// Execution continues past the checks above even after finish(), so
							// the name is set regardless.
							tv_real_name.setText(true_name);
							// Repeats the name and ID checks so the masking and status display
							// below run only when both are present.
							if(zhengjian_sn.equals(null) || zhengjian_sn.equals("") || zhengjian_sn.equals("null") || true_name.equals(null) || true_name.equals("") || true_name.equals("null")){
								Intent intent = new Intent(AuditActivity.this, ImmediatelyMoveIntoActivity.class);
								startActivity(intent);
								finish();
							}else{
							// Keeps the first 3 and everything from index 14 with 11 asterisks
							// between. An 18-character number becomes 3 + 11 + 4 = 18 characters.
							// The number needs at least 14 characters.
							tv_identity_card_number.setText(zhengjian_sn.
									substring(0, 3) +"***********"+ zhengjian_sn.substring(14));
							tv_Documents_review.setText(worker_verify);
							
							// The decision reads the status back from the view, trimmed, and
							// compares it with the server's pass value "通过". Any other status
							// leaves the user on this screen.
							if(AuditActivity.this.tv_Documents_review.getText().toString().trim().equals("通过")){
								
								Timer timer = new Timer();

								TimerTask task = new TimerTask() {

									@Override
									public void run() {

										// Runs on the Timer's background thread, not the UI
										// thread; it only starts an activity and sends a
										// broadcast.
										MyShopApplication myApplication = (MyShopApplication) getApplicationContext();

										Intent intent = new Intent(AuditActivity.this,
												MainFragmentManager.class);

										intent.putExtra("JPUSH", "");
										if (intent != null) {

											startActivity(intent);
											// Action "22" is broadcast after the main screen is
											// started, unlike the home button, which broadcasts
											// "9" first.
											myApplication.sendBroadcast(new Intent("22"));

										}

									}
								};
								timer.schedule(task, 2000);// 2秒后执行里面的代码
								
							}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Shows the library's failure message as a toast; no retry is made and the
						// views stay unfilled.
						Toast.makeText(AuditActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();

					}
				});
	}
}
