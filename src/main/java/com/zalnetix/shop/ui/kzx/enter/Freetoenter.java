/*
 * Lets a logged-in worker apply to join. It fills the form from selections held in CFLConfig
 * static fields: region, service category, service areas and phone. It then asks the server for
 * the worker's verification state and sends the application. onCreate binds and fills the views in
 * initfind, then loadmove posts worker_info; the worker_verify it gets back either opens the home
 * or audit screen after two seconds, or resends the form through resubmitApplication. The submit
 * button repeats that query and calls submitApplication when the reply code is not 200.
 */
package com.zalnetix.shop.ui.kzx.enter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.MainFragmentManager;
import com.zalnetix.shop.R;
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.kzx.home.KZXHomeFragment;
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

public class Freetoenter extends Activity implements OnClickListener {
	private static final int AREANAME = 1;

	private LinearLayout enter_llService_Category, enter_llAdress,
			enter_llAdress_Area;

	private ImageView iv_Freetoenter_back;

	private Button bt_Immediately_move_into;

	/**
	 * et_service_categorylist, et_service_categorylist1, et_service_categorylistid2 and
	 * et_Adress_Area_enterid are read back when a request is built, so their text is the form
	 * state sent to the server.
	 */
	private EditText et_enter_Adress, et_service_category,
			et_Adress_Area_enter, et_enter_phone, et_service_categorylist,
			et_service_categorylist1, et_service_categorylistid2,
			et_Adress_Area_enterid;
	private TextView tv_referrer_Immediately;
	private MyShopApplication myApplication;
	private TextView tv_freetoenter_xieyi;
	private CheckBox cb_enter_freet_xy;
	/**
	 * Verification state parsed from the last worker_info reply; written and compared only inside
	 * the response callbacks.
	 */
	private String worker_verify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_freet_to_enter);
		myApplication = (MyShopApplication) this.getApplicationContext();
		// initfind must run before loadmove, because loadmove's callback can reach
		// resubmitApplication, which reads these views and the agreement box.
		initfind();
		loadmove();
	}

	private void initfind() {
		enter_llService_Category = (LinearLayout) findViewById(R.id.enter_llService_Category);
		enter_llService_Category.setOnClickListener(this);
		bt_Immediately_move_into = (Button) findViewById(R.id.bt_Immediately_move_into);
		bt_Immediately_move_into.setOnClickListener(this);
		enter_llAdress = (LinearLayout) findViewById(R.id.enter_llAdress);
		enter_llAdress.setOnClickListener(this);
		iv_Freetoenter_back = (ImageView) findViewById(R.id.iv_Freetoenter_back);
		iv_Freetoenter_back.setOnClickListener(this);
		enter_llAdress_Area = (LinearLayout) findViewById(R.id.enter_llAdress_Area);
		enter_llAdress_Area.setOnClickListener(this);
		et_enter_Adress = (EditText) findViewById(R.id.et_enter_Adress);
		et_service_category = (EditText) findViewById(R.id.et_service_category);
		et_Adress_Area_enter = (EditText) findViewById(R.id.et_Adress_Area_enter);
		cb_enter_freet_xy = (CheckBox) findViewById(R.id.cb_enter_freet_xy);
		tv_referrer_Immediately = (TextView) findViewById(R.id.tv_referrer_Immediately);
		tv_referrer_Immediately.setOnClickListener(this);
		et_enter_phone = (EditText) findViewById(R.id.et_enter_phone);
		et_service_categorylist = (EditText) findViewById(R.id.et_service_categorylist);
		et_service_categorylist1 = (EditText) findViewById(R.id.et_service_categorylist1);
		et_service_categorylistid2 = (EditText) findViewById(R.id.et_service_categorylistid2);
		et_Adress_Area_enterid = (EditText) findViewById(R.id.et_Adress_Area_enterid);
		// 手机号
		CFLConfig.phone = et_enter_phone.getText().toString().trim();
		// CFLConfig.phone has just been taken from the phone field as the layout inflated it; the
		// same value is written back to the field once the other fields are filled.
		Log.e("地址传值1", CFLConfig.areaname1 + "-" + CFLConfig.areaname2 + "-"
				+ CFLConfig.areaname3 + "   " + CFLConfig.gcname1 + "444"
				+ CFLConfig.gcname2);

		// 地址传值
		if (CFLConfig.areaname1 == null || CFLConfig.areaname1.equals("")
				|| CFLConfig.areaname1.equals("null")) {
			// null, empty and the literal text "null" all count as no region chosen. In that case
			// the field shows a hint and the service-area row is hidden, so that row can only be
			// reached after a region is chosen.
			et_enter_Adress.setHint("选择你所在的地区");
			enter_llAdress_Area.setVisibility(View.GONE);
		} else {
			// With a fourth level the address reads A-B-C-D, otherwise A-B-C. areaname2 and
			// areaname3 are joined as they stand, so a null one shows as the text null.
			if (CFLConfig.areaname4 == null) {
				et_enter_Adress.setText(CFLConfig.areaname1 + "-"
						+ CFLConfig.areaname2 + "-" + CFLConfig.areaname3);
				enter_llAdress_Area.setVisibility(View.VISIBLE);
			} else {
				et_enter_Adress.setText(CFLConfig.areaname1 + "-"
						+ CFLConfig.areaname2 + "-" + CFLConfig.areaname3 + "-"
						+ CFLConfig.areaname4);
				enter_llAdress_Area.setVisibility(View.VISIBLE);
			}
		}
		// 填写服务类目传值
		if (CFLConfig.gcname2 == null || CFLConfig.gcname2.equals("")
				|| CFLConfig.gcname2.equals("null")) {
			et_service_category.setHint("选择服务类目");
		} else {
			// gcname2 goes through its text form and loses brackets and all spaces: "[Plumbing,
			// Repair]" becomes "Plumbing,Repair". That text is sent as server_class2, and the
			// visible field shows gcname1 before it, e.g. "Home,Plumbing,Repair".
			et_service_categorylist.setText("" + CFLConfig.gcname2);
			String categories = et_service_categorylist.getText().toString().trim()
					.replace("[", "").replace("]", "").replace(" ", "");
			et_service_categorylist.setText(categories);

			et_service_categorylist1.setText(CFLConfig.gcname1);

			et_service_category.setText(CFLConfig.gcname1 + "," + categories);
		}
		if (CFLConfig.adressarea == null || CFLConfig.adressarea.equals("")
				|| CFLConfig.adressarea.equals("null")) {
			// The same null, empty or "null" test as the region leaves the service-area field
			// showing only its hint.
			et_Adress_Area_enter.setHint("选择服务区域");
		} else {
			// 服务区域传值
			if (et_Adress_Area_enter.getText().toString().trim().equals("[]")) {
				et_Adress_Area_enter.setHint("选择服务区域");
			} else {
				// Area names keep their spaces once the brackets go, so "[East, West]" shows as
				// "East, West". The ids lose their spaces too, so "[3, 7]" becomes "3,7", the
				// server_city_id value sent on submit.
				et_Adress_Area_enter.setText("" + CFLConfig.adressarea);
				String areas = et_Adress_Area_enter.getText().toString().trim()
						.replace("[", "").replace("]", "");
				et_Adress_Area_enter.setText(areas);
				et_Adress_Area_enterid.setText("" + CFLConfig.adressareaid);
				String id = et_Adress_Area_enterid.getText().toString().trim()
						.replace("[", "").replace("]", "").replace(" ", "");// 得到多个id;
				et_Adress_Area_enterid.setText(id);
			}
		}
		Log.e("赋值enter", et_Adress_Area_enter.getText().toString().trim());
		// 手机号赋值
		et_enter_phone.setText(CFLConfig.phone);
		// 协议
		tv_freetoenter_xieyi = (TextView) findViewById(R.id.tv_freetoenter_xieyi);
		// The agreement text opens its own screen without finishing this one, so the tick box and
		// fields keep their state on return.
		tv_freetoenter_xieyi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Freetoenter.this,
						ProtocolFreetoenterActivity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back performs the same steps as the back icon in onClick: broadcast action "9", then
		// open MainFragmentManager with an empty JPUSH extra, then finish this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MyShopApplication myApplication = (MyShopApplication) this
					.getApplicationContext();
			final Intent intent = new Intent(this, MainFragmentManager.class);
			intent.putExtra("JPUSH", "");
			myApplication.sendBroadcast(new Intent("9"));
			if (intent != null) {
				startActivity(intent);
				finish();
			}
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(this, "Menu", Toast.LENGTH_SHORT).show();
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			// Home reruns the window-type step. On API 14 and later that step only calls the
			// superclass.
			this.onAttachedToWindow();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onAttachedToWindow() {
		// 4.0起窗口添加后不能再改类型(否则打开即崩溃)
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Before API 14 the window is given the keyguard type each time it is attached.
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		}
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_Freetoenter_back: {
			MyShopApplication myApplication = (MyShopApplication) this
					.getApplicationContext();
			final Intent intent = new Intent(this, MainFragmentManager.class);
			intent.putExtra("JPUSH", "");
			myApplication.sendBroadcast(new Intent("9"));
			if (intent != null) {
				startActivity(intent);
				finish();
			}
			break;
		}

		case R.id.enter_llAdress:
			// The address picker opens on top without finishing this screen. The fields are filled
			// only in initfind, so they keep the values set when this screen was built.
			Intent intentadress = new Intent(this, AdressActivity.class);
			startActivity(intentadress);
			break;
		case R.id.enter_llAdress_Area:
			// The shared area collection is emptied before its picker opens, so earlier area
			// selections are discarded. The null check covers a collection that was never created.
			if (CFLConfig.adressarea != null) {
				CFLConfig.adressarea.clear();
			}
			Intent intentadressarea = new Intent(this,
					AdressServiceAreaActivity.class);
			startActivity(intentadressarea);
			break;
		case R.id.enter_llService_Category:
			// A category counts as chosen once both gcname1 and gcname2 are non-null, and then the
			// picker is refused. Otherwise this screen finishes, so it is built anew through
			// initfind when it is started again.
			if (CFLConfig.gcname1 != null && CFLConfig.gcname2 != null) {
				Toast.makeText(this, "服务类目只允许选择一次", Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent intentcategory = new Intent(this, ServiceCategoryActivity.class);
				startActivity(intentcategory);
				finish();
			}
			break;
		case R.id.bt_Immediately_move_into:
			// 提交
			RequestParams params = new RequestParams();
			// The login key goes both in the body and in the query string.
			params.addBodyParameter("key", myApplication.getLoginKey());
			Log.e("添加地址范围", "url===="
					+ "https://www.demo-shop.example/mobile/index.php"
					+ "?act=task&op=worker_info");
			HttpUtils http = new HttpUtils();
			// Same worker_info query as loadmove. Here a non-200 code treats the worker as having
			// no application yet and calls submitApplication, where loadmove would show the
			// server's error.
			http.send(HttpRequest.HttpMethod.POST,
					"https://www.demo-shop.example/mobile/index.php"
					+ "?act=task&op=worker_info&key="
					+ myApplication.getLoginKey(), params,
					new RequestCallBack<String>() {
						private ArrayList<HashMap<String, Object>> allData;

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							Log.e("添加地址范围", "result===" + result);
							try {
								JSONObject obj = new JSONObject(result);
								// datas must itself be a JSON object and code is compared as the
								// string "200". If datas is missing or not an object, the catch
								// below runs and nothing is shown.
								String data = obj.getString("datas");
								JSONObject object = new JSONObject(data);
								if (obj.getString("code").equals("200")) {
									Log.e("添加地址范围", "data===" + data);
									worker_verify = object
											.getString("worker_verify");
									// worker_verify is matched against three server values: 通过
									// opens the home screen, 等待审核 opens the audit screen, and 未通过
									// resends the form. Any other value does nothing.
									if (worker_verify.equals("通过")) {
										Timer timer = new Timer();
										TimerTask task = new TimerTask() {
											@Override
											public void run() {
												Intent intent = new Intent(
														Freetoenter.this,
														KZXHomeFragment.class);
												startActivity(intent);
												finish();
											}

										};
										// The task runs once, 2000 ms after scheduling, and then
										// starts the next screen and finishes this one.
										timer.schedule(task, 2000);// 2秒后
									} else if (worker_verify.equals("等待审核")) {
										Timer timer = new Timer();
										TimerTask task = new TimerTask() {
											@Override
											public void run() {
												Intent intent = new Intent(
														Freetoenter.this,
														AuditActivity.class);
												startActivity(intent);
												finish();
											}

										};
										timer.schedule(task, 2000);// 2秒后

									} else if (worker_verify.equals("未通过")) {
										Log.e("tagggg", "" + worker_verify);
										// resubmitApplication itself stops with a toast when the
										// agreement box is unticked.
										resubmitApplication();
									}

								} else {
									Log.e("tagggg", "" + worker_verify
											+ "1111111111");
									submitApplication();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException exception,
								String message) {
							// Transport failures only show the library's message; the form stays
							// as it is.
							Toast.makeText(Freetoenter.this, message.toString(),
									Toast.LENGTH_SHORT).show();
						}
					});
			break;

		case R.id.tv_referrer_Immediately:
			Intent intentimm = new Intent(this, ImmediatelyMoveIntoActivity.class);
			startActivity(intentimm);
			finish();

			break;
		default:
			break;
		}
	}

	/**
	 * Sends a new application built from the form fields and the CFLConfig ids. Nothing is sent
	 * unless the agreement box is ticked.
	 */
	private void submitApplication() {
		if (!cb_enter_freet_xy.isChecked()) {
			Toast.makeText(Freetoenter.this, "请选择同意协议！", Toast.LENGTH_SHORT).show();
			return;
		}
		final String worker_add = et_enter_Adress.getText().toString().trim();
		final String worker_phone = et_enter_phone.getText().toString().trim();
		final String server_city = et_Adress_Area_enter.getText().toString()
				.trim();
		final String server_city_id = et_Adress_Area_enterid.getText()
				.toString().trim();
		final String server_class2 = et_service_categorylist.getText()
				.toString().trim();
		final String server_class = et_service_categorylist1.getText().toString()
				.trim();
		// The id field serves as scratch space to turn gcid2's text form into a comma list: "[12,
		// 15]" becomes "12,15".
		et_service_categorylistid2.setText(""+CFLConfig.gcid2);
		final String server_class2_id = et_service_categorylistid2.getText().toString()
				.trim().replace("[", "").replace("]", "").replace(" ", "");// 得到id;

		// 网络添加信息
		RequestParams params = new RequestParams();
		// The body takes server_class straight from CFLConfig.gcname1. The query string uses the
		// text of et_service_categorylist1, which initfind filled from the same field.
		params.addBodyParameter("key", myApplication.getLoginKey());
		params.addBodyParameter("worker_add", worker_add);
		params.addBodyParameter("worker_phone", worker_phone);
		params.addBodyParameter("server_class", CFLConfig.gcname1);
		params.addBodyParameter("server_class2", server_class2);
		params.addBodyParameter("server_city_id", server_city_id);
		Log.e("添加地址", "url====" + "https://www.demo-shop.example/mobile/index.php"
				+ "?act=task&op=worker_add"
				+ "&area_id=" + CFLConfig.areaid1 + "&worker_add=" + worker_add
				+ "&worker_phone=" + worker_phone + "&server_class="
				+ server_class.replace("/", "%2F") + "&server_class2=" + server_class2
				+ "&server_city_id=" + server_city_id + "&server_class_id="
				+ CFLConfig.gcid1 + "&server_class2_id=" + server_class2_id);
		HttpUtils http = new HttpUtils();
		// area_id joins areaid1 to areaid4 with commas, and string concatenation writes any null
		// id as the text null. Only the slash in server_class is percent-escaped; the other values
		// go into the query as typed, and worker_city repeats worker_add.
		http.send(HttpRequest.HttpMethod.POST, "https://www.demo-shop.example/mobile/index.php"
				+ "?act=task&op=worker_add&worker_id=" + CFLConfig.worker_id
				+ "&key=" + myApplication.getLoginKey() + "&area_id="
				+ CFLConfig.areaid1+","+CFLConfig.areaid2+","+CFLConfig.areaid3+","+CFLConfig.areaid4 + "&worker_add=" + worker_add
				+ "&worker_phone=" + worker_phone + "&server_class="
				+ server_class.replace("/", "%2F") + "&server_class2=" + server_class2
				+ "&worker_city=" + worker_add
				+ "&server_city_id=" + server_city_id + "&server_class_id="
				+ CFLConfig.gcid1 + "&server_class2_id=" + server_class2_id, params,
				new RequestCallBack<String>() {
					private ArrayList<HashMap<String, Object>> allData;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Log.e("添加地址", "result===" + result);
						try {
							JSONObject obj = new JSONObject(result);
							String data = obj.getString("datas");
							JSONObject object = new JSONObject(data);
							if (obj.getString("code").equals("200")) {
								// The agreement box is checked again on success. If it was
								// unticked while the request ran, a toast is shown instead of
								// opening ImmediatelyMoveIntoActivity.
								if (cb_enter_freet_xy.isChecked()) {
									Intent intentimm = new Intent(
											Freetoenter.this,
											ImmediatelyMoveIntoActivity.class);
									startActivity(intentimm);
									finish();
								} else {
									Toast.makeText(Freetoenter.this, "请选择同意协议！",
											Toast.LENGTH_SHORT).show();
								}

							} else {
								// error is read before msg. If datas has no error key, getString
								// throws, the catch runs and msg is never shown.
								Toast.makeText(Freetoenter.this,
										object.getString("error"), Toast.LENGTH_SHORT)
										.show();
								Toast.makeText(Freetoenter.this,
										object.getString("msg"), Toast.LENGTH_SHORT)
										.show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException exception,
							String message) {
						// A failed request leaves the form filled so the button can be pressed
						// again.
						Toast.makeText(Freetoenter.this, message.toString(),
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Runs once from onCreate. Unlike the submit-button path, a non-200 reply here shows the
	 * server's error and msg instead of starting an application.
	 */
	private void loadmove() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", myApplication.getLoginKey());
		Log.e("添加地址范围", "url====" + "https://www.demo-shop.example/mobile/index.php"
				+ "?act=task&op=worker_info");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.demo-shop.example/mobile/index.php"
				+ "?act=task&op=worker_info&key=" + myApplication.getLoginKey(),
				params, new RequestCallBack<String>() {
					private ArrayList<HashMap<String, Object>> allData;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Log.e("添加地址范围", "result===" + result);
						JSONObject obj;
						try {
							obj = new JSONObject(result);
							String data = obj.getString("datas");
							Log.e("添加地址范围", "data===" + data);
							JSONObject object = new JSONObject(data);
							if (obj.getString("code").equals("200")) {

								worker_verify = object
										.getString("worker_verify");
								// Same routing as the submit button: 通过 and 等待审核 move on after
								// 2000 ms, and 未通过 resends the form.
								if (worker_verify.equals("通过")) {
									// 进入首页
									Timer timer = new Timer();
									TimerTask task = new TimerTask() {
										@Override
										public void run() {
											Intent intent = new Intent(
													Freetoenter.this,
													KZXHomeFragment.class);
											startActivity(intent);
											finish();
										}

									};
									timer.schedule(task, 2000);// 2秒后
								} else if (worker_verify.equals("等待审核")) {
									Timer timer = new Timer();
									TimerTask task = new TimerTask() {
										@Override
										public void run() {
											Intent intent = new Intent(
													Freetoenter.this,
													AuditActivity.class);
											startActivity(intent);
											finish();
										}

									};
									timer.schedule(task, 2000);// 2秒后

								} else if (worker_verify.equals("未通过")) {
									resubmitApplication();// 未勾选协议时不提交，只提示
								}

							} else {
								// As in submitApplication, a missing error key throws before msg
								// is shown.
								Toast.makeText(Freetoenter.this,
										object.getString("error"),
										Toast.LENGTH_SHORT).show();
								Toast.makeText(Freetoenter.this,
										object.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					@Override
					public void onFailure(HttpException exception,
							String message) {
						Toast.makeText(Freetoenter.this, message.toString(),
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * Builds the same form values and body as submitApplication. The query also carries modi=modi
	 * and puts the key before worker_id. It is reached only when worker_verify is 未通过.
	 */
	private void resubmitApplication() {
		if (!cb_enter_freet_xy.isChecked()) {
			Toast.makeText(Freetoenter.this, "请选择同意协议！", Toast.LENGTH_SHORT).show();
			return;
		}
		final String worker_add = et_enter_Adress.getText().toString().trim();
		final String worker_phone = et_enter_phone.getText().toString().trim();
		final String server_city = et_Adress_Area_enter.getText().toString()
				.trim();
		final String server_city_id = et_Adress_Area_enterid.getText()
				.toString().trim();
		final String server_class2 = et_service_categorylist.getText()
				.toString().trim();
		final String server_class = et_service_categorylist1.getText().toString()
				.trim();
		// gcid2's text form is stripped of brackets and spaces here too, e.g. "[12, 15]" becomes
		// "12,15".
		et_service_categorylistid2.setText(""+CFLConfig.gcid2);
		final String server_class2_id = et_service_categorylistid2.getText().toString()
				.trim().replace("[", "").replace("]", "").replace(" ", "");// 得到id;

		// 网络添加信息
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", myApplication.getLoginKey());
		params.addBodyParameter("worker_add", worker_add);
		params.addBodyParameter("worker_phone", worker_phone);
		params.addBodyParameter("server_class", CFLConfig.gcname1);
		params.addBodyParameter("server_class2", server_class2);
		params.addBodyParameter("server_city_id", server_city_id);
		Log.e("添加地址", "url====" + "https://www.demo-shop.example/mobile/index.php"
				+ "?act=task&op=worker_add"
				+ "&area_id=" + CFLConfig.areaid1 + "&worker_add=" + worker_add
				+ "&worker_phone=" + worker_phone + "&server_class="
				+ server_class.replace("/", "%2F") + "&server_class2=" + server_class2
				+ "&server_city_id=" + server_city_id + "&server_class_id="
				+ CFLConfig.gcid1+"&server_class2_id=" + server_class2_id);
		HttpUtils http = new HttpUtils();
		// area_id again joins all four area ids with commas, and only the slash in server_class is
		// escaped.
		http.send(HttpRequest.HttpMethod.POST, "https://www.demo-shop.example/mobile/index.php"
				+ "?act=task&op=worker_add&key=" + myApplication.getLoginKey()
				+ "&worker_id=" + CFLConfig.worker_id + "&area_id="
				+ CFLConfig.areaid1+","+CFLConfig.areaid2+","+CFLConfig.areaid3+","+CFLConfig.areaid4+ "&worker_add=" + worker_add
				+ "&worker_phone=" + worker_phone + "&server_class="
				+ server_class.replace("/", "%2F") + "&server_class2=" + server_class2
				+ "&worker_city=" + worker_add
				+ "&server_city_id=" + server_city_id + "&server_class_id="
				+ CFLConfig.gcid1 + "&server_class2_id=" + server_class2_id + "&modi=modi",
				params, new RequestCallBack<String>() {
					private ArrayList<HashMap<String, Object>> allData;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Log.e("添加地址", "result===" + result);
						try {
							JSONObject obj = new JSONObject(result);
							String data = obj.getString("datas");
							JSONObject object = new JSONObject(data);
							if (obj.getString("code").equals("200")) {

								// On success the tick box decides again between opening
								// ImmediatelyMoveIntoActivity and showing the agreement toast.
								if (cb_enter_freet_xy.isChecked()) {
									Intent intentimm = new Intent(
											Freetoenter.this,
											ImmediatelyMoveIntoActivity.class);
									startActivity(intentimm);
									finish();
								} else {
									Toast.makeText(Freetoenter.this, "请选择同意协议！",
											Toast.LENGTH_SHORT).show();
								}

							} else {
								// A non-200 reply shows the server's error and then its msg, both
								// read from datas.
								Toast.makeText(Freetoenter.this,
										object.getString("error"), Toast.LENGTH_SHORT)
										.show();
								Toast.makeText(Freetoenter.this,
										object.getString("msg"), Toast.LENGTH_SHORT)
										.show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException exception,
							String message) {
						// Failure only shows the message; the caller is not told, so the next
						// worker_info query decides again.
						Toast.makeText(Freetoenter.this, message.toString(),
								Toast.LENGTH_SHORT).show();
					}
				});

	}

}
