/*
 * Lets the worker choose a payment channel for the deposit passed in by the previous screen, then
 * starts that payment. paymodel holds the choice and the confirm button maps it to payment_code,
 * which is built into the request URLs, so it must be set before either request method runs. The
 * WeChat path asks the server for a prepay order and hands it to IWXAPI. The Alipay path fetches
 * order fields and a signature, builds payInfo, and runs PayTask on a background thread; mHandler
 * receives the result on the main thread.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zalnetix.shop.R;
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;
import com.zalnetix.shop.ui.mine.PayResult;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTheDepositNextActivity extends Activity implements View.OnClickListener {

	/**
	 * Message code posted by payRunnable and matched in mHandler; any other code falls to the
	 * default case and is ignored.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private MyShopApplication myApplication;
	private ImageView iv_pay_the_deposit_back,iv_zhifubao_check,iv_weixin_check;
	private Button bt_Confirm_prepaid_phone;
	private LinearLayout ll_zhifubao,ll_weixin;
	private TextView  tv_deposit_yajin,tv_shiji_price;
	/**
	 * The amount string from the "worker_yajin" extra is only displayed and never sent, so the
	 * server decides the charged total_fee itself.
	 */
	String worker_yajin;
	/**
	 * 0 selects Alipay and 1 selects WeChat; it starts at 0, so confirming without tapping a row
	 * takes the Alipay path.
	 */
	int paymodel=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_pay_the_deposit_next_activity);
		myApplication = (MyShopApplication) getApplicationContext();
		initfind();
	}
	private void initfind() {
		worker_yajin=getIntent().getStringExtra("worker_yajin");
		iv_pay_the_deposit_back = (ImageView) findViewById(R.id.iv_pay_the_deposit_back);
		iv_pay_the_deposit_back.setOnClickListener(this);
		
		  iv_zhifubao_check = (ImageView) findViewById(R.id.iv_zhifubao_check);
		  iv_weixin_check = (ImageView) findViewById(R.id.iv_weixin_check);
		  ll_zhifubao = (LinearLayout) findViewById(R.id.ll_zhifubao);
		  ll_zhifubao.setOnClickListener(this);
		  ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
		  ll_weixin.setOnClickListener(this);
		  tv_deposit_yajin = (TextView) findViewById(R.id.tv_deposit_yajin);
		  tv_shiji_price = (TextView) findViewById(R.id.tv_shiji_price);
		  // Both labels show the same passed-in value; no arithmetic is done on it.
		  tv_deposit_yajin.setText(worker_yajin);
		  tv_shiji_price.setText(worker_yajin);
		  bt_Confirm_prepaid_phone = (Button) findViewById(R.id.bt_Confirm_prepaid_phone);
		  bt_Confirm_prepaid_phone.setOnClickListener(this);
		  tv_shiji_price = (TextView) findViewById(R.id.tv_shiji_price); 
	}
	/**
	 * Assigned only when confirm is tapped (or inside loadPay) and read by every request method
	 * when it builds its URL.
	 */
	String payment_code;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_pay_the_deposit_back:
			finish();
			break;
		case R.id.ll_zhifubao:
			// Tapping a row only switches the flag and swaps which check mark is visible; no
			// request is sent until confirm.
			paymodel=0;
			iv_zhifubao_check.setVisibility(View.VISIBLE);
			iv_weixin_check.setVisibility(View.GONE);
			break;
        case R.id.ll_weixin:
        	paymodel=1;
        	iv_zhifubao_check.setVisibility(View.GONE);
			iv_weixin_check.setVisibility(View.VISIBLE);
			break;
        case R.id.bt_Confirm_prepaid_phone:
        	// payment_code is assigned before dispatch because both request methods put it into
        	// their URL.
        	if (paymodel==0) {
        		payment_code="alipay";
        	}else if (paymodel==1) {
        		payment_code="wxpay";
        	}
        	 if (paymodel == 1) {     		
 	     		loadingWXPaymentData();
 	    	  	}else if (paymodel == 0) {
 	    	  		pay();
 	    	  	}else {
 	    	  	Toast.makeText(PayTheDepositNextActivity.this, "请选择支付方式", 0).show();
 	    		}
			break;
		}
		
	}
	// 执行微信支付
	public void loadingWXPaymentData(){
	   		
	   		// As in the Alipay path, the key goes in the POST body and again in the query string.
	   		HashMap<String, String> params = new HashMap<String, String>();
	   		params.put("key", myApplication.getLoginKey());
	   		Log.d("paylog", "https://www.shop.example/mobile/index.php?act=member_payment&op=wx_app_pay3");
	   		String url = "https://www.shop.example/mobile/index.php?act=worker_pack&op=pay_yajin&key="+myApplication.getLoginKey()+"&worker_id="+CFLConfig.worker_id+"&payment_code="+payment_code;
	   		// When the code is 200, the JSON body itself is the prepay object and is not wrapped
	   		// in datas.
	   		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
	   			@Override
	   			public void dataLoaded(ResponseData data) {
	   				Log.e("微信支付", data+"");
	   				String json = data.getJson();
	   				Log.e("微信支付", json+"");
	   				
	   				if(data.getCode()==200){
	   					JSONObject obj;
	   					try {
	   						obj = new JSONObject(json);
	   	   	   				// Every WeChat field is required; a missing one throws, the exception
	   	   	   				// is printed, and no payment is started.
	   	   	   				final String appid = obj.getString("appid");
	   	   	   				final String noncestr = obj.getString("noncestr");
	   	   	   				final String packageStr = obj.getString("package");
	   	   	   				final String partnerid = obj.getString("partnerid");
	   	   	   				final String prepayid = obj.getString("prepayid");
	   	   	   				final String sign = obj.getString("sign");
	   	   	   				final String timestamp = obj.getString("timestamp");
	   	   	   				// The API instance is created with the appid from the reply, and each
	   	   	   				// field is copied into PayReq under its SDK name, with package going
	   	   	   				// to packageValue.
	   	   	   				IWXAPI msgApi = WXAPIFactory.createWXAPI(PayTheDepositNextActivity.this, appid);
	   	   	   				PayReq req = new PayReq();
	   	   	   				req.appId = appid;
	   	   	   				req.partnerId = partnerid;
	   	   	   				req.prepayId = prepayid;
	   	   	   				req.nonceStr = noncestr;
	   	   	   				req.timeStamp = timestamp;
	   	   	   				req.packageValue = packageStr;
	   	   	   				req.sign = sign;
	   	   	   				req.extData = "app data"; // optional
	   	   	   				Toast.makeText(PayTheDepositNextActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
	   	   	   				// sendReq only hands the request to WeChat; no payment result is
	   	   	   				// handled in this class.
	   	   	   				msgApi.sendReq(req);
	   					} catch (JSONException e) {
	   						e.printStackTrace();
	   					}
	   				}else{
	   					// For any other code the body must carry an error field; if it is not
	   					// JSON, the exception is printed and the user sees nothing.
	   					try {
							JSONObject obj = new JSONObject(json);
							final String error = obj.getString("error");
							if (error!=null) {
								Toast.makeText(PayTheDepositNextActivity.this, error, 0).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
	   				}
	   				
	   				
	   			}
	   		});
	   	}
	
	/**
	 * pay() writes this Alipay order string on the main thread and payRunnable reads it on its own
	 * thread, so it must be assigned before that thread starts.
	 */
	String payInfo;
	  Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayTheDepositNextActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);

				// The raw result goes to mHandler so the toasts and the navigation run on the main
				// thread, not on the payment thread.
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		@SuppressLint("HandlerLeak")
		private Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SDK_PAY_FLAG: {
					// The raw result is wrapped in PayResult, and its resultStatus chooses the
					// branch below.
					PayResult payResult = new PayResult((String) msg.obj);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
					String resultInfo = payResult.getResult();

					String resultStatus = payResult.getResultStatus();

					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(PayTheDepositNextActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						
						
						// On success a broadcast with action "7" is sent, then
						// MasterCollegeActivity opens and this screen closes.
						sendBroadcast(new Intent("7"));
						Intent intent=new Intent(PayTheDepositNextActivity.this,MasterCollegeActivity.class);
						startActivity(intent);
						finish();
					} else {
						// 判断resultStatus 为非"9000"则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							// If the payment is pending or failed, the screen stays open so the
							// user can confirm again.
							Toast.makeText(PayTheDepositNextActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(PayTheDepositNextActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

						}
						
					}
					break;
				}
				default:
					break;
				}
			};
		};
		/**
		 * 获取签名方式
		 */
		private String getSignType() {
			// Appended after the signature; it yields sign_type="RSA" with the quotes as part of
			// the value.
			return "sign_type=" + "\"" + "RSA" + "\"";
		}
		 private void pay(){
	    	// Same endpoint as the WeChat path; only payment_code differs, and the server then
	    	// answers with Alipay order fields.
	    	final String url = "https://www.shop.example/mobile/index.php?act=worker_pack&op=pay_yajin&key="+myApplication.getLoginKey()+"&worker_id="+CFLConfig.worker_id+"&payment_code="+payment_code;
	    	// A one-element array lets the anonymous callback store the signature even though the
	    	// local itself is final.
	    	final String[] sign = new String[1];
	    	HashMap<String, String> params = new HashMap<String,String>();
	    	params.put("key", myApplication.getLoginKey());
	    	RemoteDataHandler.asyncPostDataString(url,
	    			params, new RemoteDataHandler.Callback() {
	    				// 网络连接回调接口的方法(连接网络成功后, 返回数据的执行过程)
	    				@Override
	    				public void dataLoaded(ResponseData data) {
	    					// Any code other than 200 shows a generic failure toast and starts no
	    					// payment.
	    					if (data.getCode() == 200) {
	    						Toast.makeText(PayTheDepositNextActivity.this,"正在等待支付...", Toast.LENGTH_SHORT).show();
	    						String json = data.getJson();
	    						JSONObject obj;
	    						try {
	    							obj = new JSONObject(json);
	    							// All twelve order fields and sign are required; a missing one
	    							// throws into the catch below, so no payment thread starts.
	    							final String sign0 = obj.getString("sign");
	    							sign[0]=sign0;
	    							final String partner = obj.getString("partner");
	    							final String seller = obj.getString("seller_id");
	    							final String out_trade_no = obj.getString("out_trade_no");
	    							final String subject = obj.getString("subject");
	    							final String body = obj.getString("body");
	    							final String total_fee = obj.getString("total_fee");
	    							final String notify_url = obj.getString("notify_url");
	    							final String service = obj.getString("service");
	    							final String payment_type = obj.getString("payment_type");
	    							final String _input_charset = obj.getString("_input_charset");
	    							final String it_b_pay = obj.getString("it_b_pay");
	    							final String show_url = obj.getString("show_url");
	    							String orderInfo = getOrderInfo(partner, seller, out_trade_no, subject,
	    									body, total_fee, notify_url, service, payment_type,
	    									_input_charset, it_b_pay, show_url);
	    							// Example: an orderInfo ending in show_url="s" with signature
	    							// X becomes ...&show_url="s"&sign="X"&sign_type="RSA"; the
	    							// server's signature is inserted unchanged.
	    							String info = orderInfo + "&" + "sign=" + "\"" +sign[0] + "\"" + "&"
	    									+ getSignType();
	    							payInfo=info;
	    							Log.e("TAG", "payInfo===>>>"+payInfo);
	    							// Each confirm that gets a valid reply starts a new thread,
	    							// and payInfo is overwritten by the latest reply.
	    							Thread payThread = new Thread(payRunnable);
	    							payThread.start();

	    						} catch (Exception e) {
	    							e.printStackTrace();
	    						}

	    					}else{
	    						Toast.makeText(PayTheDepositNextActivity.this,"交易不成功", Toast.LENGTH_SHORT).show();
	    					}
	    				}
	    		});
		    	
			 }
	/**
	 * An xUtils-based WeChat request. It derives payment_code from paymodel itself, reads a string
	 * code at the top level, and takes the prepay fields from inside datas before sending the same
	 * kind of PayReq.
	 */
	private void loadPay() {
		if (paymodel==0) {
    		payment_code="alipay";
    	}else if (paymodel==1) {
    		payment_code="wxpay";
    	}
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", myApplication.getLoginKey());
		params.addBodyParameter("worker_id", CFLConfig.worker_id);

		Log.e("我的钱包押金支付", "url====https://www.shop.example/mobile/index.php?act=worker_pack&op=pay_yajin&worker_id="+CFLConfig.worker_id+"&payment_code="+payment_code );
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/mobile/index.php?act=worker_pack&op=pay_yajin&key=" + myApplication.getLoginKey()+"&worker_id="+CFLConfig.worker_id+"&payment_code="+payment_code, params,
				new RequestCallBack<String>() {
					private ArrayList<HashMap<String, Object>> allData;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Log.e("我的钱包押金支付", "result===" + result);

						JSONObject obj;
						try {
							obj = new JSONObject(result);
							String data = obj.getString("datas");
							JSONObject jsonObject = new JSONObject(data);
							
								
							// The code string comes from the top-level object, while the payment
							// fields below come from datas.
							final String code = obj.getString("code");
							if (code.equals("200")) {
								
						
							final String appid = jsonObject.getString("appid");
							final String noncestr = jsonObject.getString("noncestr");
							final String packageStr = jsonObject.getString("package");
							final String partnerid = jsonObject.getString("partnerid");
							final String prepayid = jsonObject.getString("prepayid");
							final String sign = jsonObject.getString("sign");
							final String timestamp = jsonObject.getString("timestamp");

							IWXAPI msgApi = WXAPIFactory.createWXAPI(PayTheDepositNextActivity.this, appid);
							PayReq req = new PayReq();
							req.appId = appid;
							req.partnerId = partnerid;
							req.prepayId = prepayid;
							req.nonceStr = noncestr;
							req.timeStamp = timestamp;
							req.packageValue = packageStr;
							req.sign = sign;
							req.extData = "app data"; // optional
							Toast.makeText(PayTheDepositNextActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
							msgApi.sendReq(req);}else{
								try {
									// Here the error text is looked up inside datas, not at the
									// top level.
									JSONObject obj1 = new JSONObject(data);
									final String error = obj1.getString("error");
									if (error!=null) {
										Toast.makeText(PayTheDepositNextActivity.this, error, Toast.LENGTH_SHORT).show();

									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						 Toast.makeText(PayTheDepositNextActivity.this, arg1.toString(), Toast.LENGTH_SHORT).show();
					}
				});
		
	}
	/**
	 * Builds the Alipay order string by joining key="value" pairs with & in this fixed order, each
	 * value in double quotes. For example, partner P and seller S give
	 * partner="P"&seller_id="S"&... The price argument is written under total_fee.
	 */
	private String getOrderInfo(String partner, String seller, String out_trade_no, String subject, String body,
			String price, String notify_url, String service, String payment_type, String _input_charset,
			String it_b_pay, String show_url) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + partner + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + seller + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

		// 服务接口名称
		orderInfo += "&service=" + "\"" + service + "\"";

		// 支付类型
		orderInfo += "&payment_type=" + "\"" + payment_type + "\"";

		// 参数编码
		orderInfo += "&_input_charset=" + "\"" + _input_charset + "\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=" + "\"" + it_b_pay + "\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&show_url=" + "\"" + show_url + "\"";

		// The string returned has no signature; pay() appends sign and sign_type to it.
		return orderInfo;
	}	
}
