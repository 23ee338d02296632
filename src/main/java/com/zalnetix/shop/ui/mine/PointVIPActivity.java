/*
 * Runs the points hub screen. On create it starts a spinning loader, binds the views and sends
 * three independent POSTs with the login key: rewards, rates and month; point-order count; and
 * usable points. Each callback fills only its own text views, and only on a 200 reply. The
 * usable-points reply alone hides the loader. Row taps open the detail activities, and the rate
 * market row also passes the month saved by the rewards reply.
 */
package com.zalnetix.shop.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;
import com.zalnetix.shop.ui.gift.PointExchangerecordActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分界面
 *
 */
public class PointVIPActivity extends Activity 
implements View.OnClickListener,DialogInterface.OnCancelListener{
	private TextView tvUsable;
	private TextView tvPoinback;
	private TextView tvRateMarket;
	private TextView tvEarnings;
	private TextView tvpurgoodsnum;
	private TextView tvpurbanknum;
	private LinearLayout llPointDetails;
	private LinearLayout llPointDonation;
	private LinearLayout llPointThaw;
	private LinearLayout llEarnings;
	private LinearLayout llRateMarket;
	private Button btnpointshopguanli;
	MyShopApplication myApplication;
	AlertDialog dialog;
	/**
	 * Month string from the rewards reply. It is null until that reply succeeds and is then passed
	 * as the month extra.
	 */
	String month;
	/**
	 * Rates string from the rewards reply, shown in the rate market view.
	 */
	String rates;
	LinearLayout llroute;
	ImageView iv_route;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_activity);
		myApplication=(MyShopApplication) getApplicationContext();
		iv_route = (ImageButton) findViewById(R.id.iv_routep);
		llroute = (LinearLayout) findViewById(R.id.llroutep);
		initAnim();
		init();
		// Call order does not fix reply order. The loader stays until the usable-points reply
		// arrives, whether or not the other two have finished.
		loadpoinEarning();
		loadOrderCount();
		loadUsablePoints();
		
		
    }
	//加载动画
		private void initAnim(){
			// Shows the loader row and spins its image one full turn every 2000 ms about its
			// centre, repeating until a callback clears it.
			llroute.setVisibility(View.VISIBLE);
			RotateAnimation mAnim = new RotateAnimation(0.f, 360.f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			mAnim.setDuration(2000);
			mAnim.setRepeatCount(Animation.INFINITE);
			mAnim.setRepeatMode(Animation.RESTART);
			mAnim.setStartTime(Animation.START_ON_FIRST_FRAME);

			iv_route.startAnimation(mAnim);
		}
	private void init(){
		tvPoinback = (TextView)findViewById(R.id.tvPoinback);
		tvUsable = (TextView)findViewById(R.id.tvUsable);
		tvEarnings = (TextView)findViewById(R.id.tvEarnings);
		tvRateMarket = (TextView)findViewById(R.id.tvRateMarket);
		llPointDetails = (LinearLayout)findViewById(R.id.llPointDetails);
		llPointDonation = (LinearLayout)findViewById(R.id.llPointDonation);
		llPointThaw = (LinearLayout)findViewById(R.id.llPointThaw);
		llEarnings = (LinearLayout)findViewById(R.id.llEarnings);
		llRateMarket = (LinearLayout)findViewById(R.id.llRateMarket);
		tvpurgoodsnum = (TextView)findViewById(R.id.tvpurgoodsnum);
		// The back control is a text view; onClick finishes the activity when it is tapped.
		tvPoinback.setOnClickListener(this);
		llEarnings.setOnClickListener(this);
		llRateMarket.setOnClickListener(this);
		llPointDetails.setOnClickListener(this);
		llPointDonation.setOnClickListener(this);
		llPointThaw.setOnClickListener(this);
		btnpointshopguanli = (Button)findViewById(R.id.btnpointshopguanli);
		btnpointshopguanli.setOnClickListener(this);
	}
	private void loadpoinEarning(){
		Log.e("tag", "data积分jinlai");
		HashMap<String, String>params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		Log.e("tag", "data积分1https://shop.example/mobile/index.php?act=member_points&op=news");
		RemoteDataHandler.asyncLoginPostDataString("https://shop.example/mobile/index.php?act=member_points&op=news&key="+myApplication.getLoginKey(), params, myApplication, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				Log.e("tag", "data积分json1"+json);
				if(data.getCode()==200){
					try {
						JSONObject jsonObject = new JSONObject(json);
						// Fields are read and set in order, so a missing month key throws after
						// the earnings text is set but before the rate text is.
						String rewards = jsonObject.getString("rewards");
						rates = jsonObject.getString("rates");
						tvEarnings.setText(rewards);
						month = jsonObject.getString("month");
						 tvRateMarket.setText(rates);
					} catch (JSONException e) {
						e.printStackTrace();
					} 
				}
			}
		});
	}
	private void loadOrderCount(){
		Log.e("aaaa", "data积分jinlai");
		HashMap<String, String>params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		Log.e("aaaa", "data积分1https://shop.example/mobile/index.php?act=pointshop&op=pointshop_index");
		RemoteDataHandler.asyncLoginPostDataString("https://shop.example/mobile/index.php?act=pointshop&op=pointshop_index&key="+myApplication.getLoginKey(), params, myApplication, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				Log.e("aaaa", "data积分json1"+json);
				if(data.getCode()==200){
					try {
						JSONObject jsonObject = new JSONObject(json);
						// Shows pointordercount as text unchanged. A missing key only prints the
						// exception and leaves the view as it was.
						tvpurgoodsnum.setText(jsonObject.getString("pointordercount"));
						
					} catch (JSONException e) {
						e.printStackTrace();
					} 
				}
			}
		});
	}
	private void loadUsablePoints(){
		Log.e("aaaa", "data积分jinlai");
		HashMap<String, String>params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString("https://shop.example/mobile/index.php?act=member_index&op=my_asset&key="+myApplication.getLoginKey(), params, myApplication, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				Log.e("aaaa", "data积分json1"+json);
				// The loader is cleared before the code check, so it disappears on error replies
				// and parse failures too.
				llroute.setVisibility(View.GONE);
				 iv_route.clearAnimation();
				if(data.getCode()==200){
					try {
						JSONObject jsonObject = new JSONObject(json);
						// The point field is shown as text without conversion.
						String points = jsonObject.getString("point");
						tvUsable.setText(points);
					} catch (JSONException e) {
						e.printStackTrace();
					} 
				}
			}
		});
	}	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llPointDetails:
			startActivity(new Intent(PointVIPActivity.this, PointLogActivity.class));
			break;
		case R.id.tvPoinback:
			finish();
			break;
		case R.id.llEarnings:
			startActivity(new Intent(PointVIPActivity.this, PoinEarningsActivity.class));
			break;
		case R.id.llRateMarket:
			// If tapped before the rewards reply succeeds, month is still null and is passed that
			// way.
			Intent intent = new Intent(PointVIPActivity.this, PoinRateMarketActivity.class);
			intent.putExtra("month", month);
			startActivity(intent);
			break;
		case R.id.llPointDonation:
			startActivity(new Intent(PointVIPActivity.this, PoinDonationActivity.class));
			break;
		case R.id.llPointThaw:
			startActivity(new Intent(PointVIPActivity.this, PointThawActivity.class));
			break;
		case R.id.btnpointshopguanli:
			startActivity(new Intent(PointVIPActivity.this, PointExchangerecordActivity.class));
			break;
		}
	}




	@Override
	public void onCancel(DialogInterface dialog) {	
	}
}
