/*
 * Runs the point thaw screen. On create it starts a spinning loader, binds the views, and sends
 * two asynchronous POSTs with the login key. One fills the list of single thaw records. The other
 * reads usable points, the freeze value and the next thaw time, picks one of two view states and
 * hides the loader. In the active state the thaw button and can-thaw row show; in the inactive
 * state the plain button and next-time row show. The stored freeze value is sent back by
 * thawPoints when the active button is tapped, and both loads are then repeated.
 */
package com.zalnetix.shop.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.adapter.PointThawListViewAdapter;
import com.zalnetix.shop.bean.poinMonothilcthaw;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分解冻界面
 *
 */
public class PointThawActivity extends BaseActivity
implements View.OnClickListener,DialogInterface.OnCancelListener{
	AlertDialog dialog;
	private ImageButton imbPointthawback;
	private TextView tvThawUsable;
	private TextView tvPointthawCan;
	private Button btpointthaw;
	private Button btpointthaw1;
	private TextView tvnextThaw_time;
	private ListView listpointthaw;
	private LinearLayout llnextThaw;
	private LinearLayout llthawcan;
	private MyShopApplication myApplication;
	/**
	 * Freeze value from the last successful time query, kept as the raw string. It is null until
	 * that reply arrives, and thawPoints appends it to the request URL unchanged.
	 */
	String freeze;
	PointThawListViewAdapter adapter;
	LinearLayout llroute;
	ImageView iv_route;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pointthaw_activity);
		myApplication=(MyShopApplication) getApplicationContext();
		iv_route = (ImageButton) findViewById(R.id.iv_routeth);
		llroute = (LinearLayout) findViewById(R.id.llrouteth);
		// The loader is started before any request is sent, because it is the time query's
		// callback that hides it again.
		initAnim();
		// Views must be bound before the loads start, since every reply callback writes to these
		// fields.
		initfind();
		loadpointhawlist();
		loadpointhawquery();
    		
    }
	private void initAnim(){
		llroute.setVisibility(View.VISIBLE);
		// One full turn about the view's centre (pivot 0.5, 0.5 relative to itself) every 2000 ms,
		// restarting endlessly until clearAnimation is called.
		RotateAnimation mAnim = new RotateAnimation(0.f, 360.f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mAnim.setDuration(2000);
		mAnim.setRepeatCount(Animation.INFINITE);
		mAnim.setRepeatMode(Animation.RESTART);
		mAnim.setStartTime(Animation.START_ON_FIRST_FRAME);

		iv_route.startAnimation(mAnim);
	}
	private void initfind(){
		imbPointthawback = (ImageButton)findViewById(R.id.imbPointthawback);
		imbPointthawback.setOnClickListener(this);
		tvThawUsable = (TextView)findViewById(R.id.tvThawUsable);
		tvPointthawCan = (TextView)findViewById(R.id.tvPointthawCan);
		btpointthaw = (Button)findViewById(R.id.btpointthaw);
		btpointthaw.setOnClickListener(this);
		// This button gets no click listener, so it only marks the inactive state while the active
		// button is hidden.
		btpointthaw1 = (Button)findViewById(R.id.btpointthaw1);
		tvnextThaw_time = (TextView)findViewById(R.id.tvnextThaw_time);
		listpointthaw = (ListView)findViewById(R.id.listpointthaw);
		llnextThaw = (LinearLayout) findViewById(R.id.llnextThaw);
		llthawcan = (LinearLayout) findViewById(R.id.llthawcan);
	}
	/**
	 * Posts the freeze operation and switches state on the response code alone: 200 shows the
	 * active button and can-thaw row, any other code shows the next-thaw row.
	 */
	private void loadpointhaw(){
		String url = "https://shop.example/mobile/index.php?act=member_points&op=freeze&key="+myApplication.getLoginKey();
		HashMap<String, String>params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				Log.e("1111", "data.getCode()  "+data.getCode());
				if(data.getCode()==200){
					btpointthaw1.setVisibility(View.GONE);
					llnextThaw.setVisibility(View.GONE);
					btpointthaw.setVisibility(View.VISIBLE);
					llthawcan.setVisibility(View.VISIBLE);
			
				}else{
					llnextThaw.setVisibility(View.VISIBLE);
					btpointthaw1.setVisibility(View.VISIBLE);
					btpointthaw.setVisibility(View.GONE);
					llthawcan.setVisibility(View.GONE);
			
				}
			}
		});
	}
	
	/**
	 * Fetches the single thaw records. On 200 the data field is parsed and a new adapter replaces
	 * the previous one on every call. Other codes and parse failures leave the list as it was.
	 */
	private void loadpointhawlist(){
		String url = "https://shop.example/mobile/index.php?act=member_points&op=freezeSingle&key="+myApplication.getLoginKey();
		HashMap<String, String>params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				Log.e("1111", "jsonquer "+json);
				if(data.getCode()==200){
					try {
						JSONObject jsonObject = new JSONObject(json);
						String thawJson = jsonObject.getString("data");
							ArrayList<poinMonothilcthaw> thawList = poinMonothilcthaw.newInstanceList(thawJson); 
							adapter = new PointThawListViewAdapter(PointThawActivity.this,thawList);
							listpointthaw.setAdapter(adapter);
							adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					} 
				}
			}
		});
	}
	
	/**
	 * Reads points, freeze and time into the three text views, then chooses the view state from
	 * freeze. On success this is what stops the loader.
	 */
	private void loadpointhawquery(){
		String url = "https://shop.example/mobile/index.php?act=member_points&op=freeze_time&key="+myApplication.getLoginKey();
		HashMap<String, String>params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				Log.e("1111", "jsonquer "+json);
				if(data.getCode()==200){
					try {
						JSONObject jsonObject = new JSONObject(json);
							Log.e("1111", "objquer "+jsonObject);
							freeze = jsonObject.getString("freeze");
							tvThawUsable.setText(jsonObject.getString("points"));
							tvPointthawCan.setText(jsonObject.getString("freeze"));
							tvnextThaw_time.setText(jsonObject.getString("time"));
							// Any freeze string other than 0 counts as thawable. For example,
							// freeze 120 shows the active button and the can-thaw row, while
							// freeze 0 shows the inactive button and the next thaw time.
							if(!freeze.equals(0)&&!freeze.equals("0")){
								btpointthaw1.setVisibility(View.GONE);
								llnextThaw.setVisibility(View.GONE);
								btpointthaw.setVisibility(View.VISIBLE);
								llthawcan.setVisibility(View.VISIBLE);
							}else{
								llnextThaw.setVisibility(View.VISIBLE);
								btpointthaw1.setVisibility(View.VISIBLE);
								btpointthaw.setVisibility(View.GONE);
								llthawcan.setVisibility(View.GONE);
							}
							llroute.setVisibility(View.GONE);
							 iv_route.clearAnimation();
					} catch (JSONException e) {
						e.printStackTrace();
					} 
				}else{
					// On a non-200 reply it shows 0 to thaw and the inactive button, but it keeps
					// the can-thaw row and hides the next-time row.
					tvPointthawCan.setText("0");
					llnextThaw.setVisibility(View.GONE);
					btpointthaw1.setVisibility(View.VISIBLE);
					btpointthaw.setVisibility(View.GONE);
					llthawcan.setVisibility(View.VISIBLE);
					 llroute.setVisibility(View.GONE);
					 iv_route.clearAnimation();
				}
			}
		});
	}
	/**
	 * Sends the stored freeze value with the login key. On 200 it shows a success toast and the
	 * inactive state; otherwise it toasts the raw reply body and brings the active button back.
	 */
	private void thawPoints(){
		String url = "https://shop.example/mobile/index.php?act=member_points&op=freeze&freeze="+freeze+"&key="+myApplication.getLoginKey();
		HashMap<String, String>params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
					Log.e("1111", "data.getCode()  "+data.getCode());
					if(data.getCode()==200){
						Toast.makeText(PointThawActivity.this, "解冻成功", Toast.LENGTH_SHORT).show();
						btpointthaw.setVisibility(View.GONE);
						llnextThaw.setVisibility(View.VISIBLE);
						btpointthaw1.setVisibility(View.VISIBLE);
						llthawcan.setVisibility(View.GONE);
					}else{
						Toast.makeText(PointThawActivity.this, json, Toast.LENGTH_SHORT).show();
						llnextThaw.setVisibility(View.GONE);
						btpointthaw.setVisibility(View.VISIBLE);
						btpointthaw1.setVisibility(View.GONE);
						llthawcan.setVisibility(View.VISIBLE);
					}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbPointthawback:
			finish();
			break;
		case R.id.btpointthaw:
			// Hiding the active button at once stops a second tap while the thaw request is
			// pending.
			btpointthaw.setVisibility(View.GONE);
			btpointthaw1.setVisibility(View.VISIBLE);
			llnextThaw.setVisibility(View.VISIBLE);
			llthawcan.setVisibility(View.GONE);
			thawPoints();
			// The three requests are sent together and their replies have no fixed order.
			// Whichever of thawPoints and loadpointhawquery answers last sets the final button
			// state.
			loadpointhawlist();
			loadpointhawquery();
			break;
		}
	}
	@Override
	public void onCancel(DialogInterface dialog) {	
	}
}
