/*
 * Lets the logged-in member give points to another member in three steps. The verify button calls
 * checkMember, which looks up the typed member id and stores the reply's member_points and
 * member_name in fields. The fill-all button copies that stored balance into the amount field. The
 * confirm button calls donatePoints, which sends the stored name and the typed amount. Both later
 * steps rely on the fields a successful lookup set, so the lookup has to come first.
 */
package com.zalnetix.shop.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PoinDonationActivity extends BaseActivity implements View.OnClickListener{

	private EditText ethaoyouId;
	private EditText etquanbuzhuanchunum;
	private Button btyanzhen;
	private Button btnquanbuzhuanchu;
	private MyShopApplication myApplication;
	/**
	 * Set only by a successful lookup and null until then; it is used both in the amount hint and
	 * as the value the fill-all button copies.
	 */
	String member_points;
	/**
	 * donatePoints sends this as the user parameter, so it names the member from the latest
	 * successful lookup, not whatever id is typed now.
	 */
	String member_name;
	private Button btdianjitrue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poindonation_activity);
		setCommonHeader("积分转赠");
		myApplication = (MyShopApplication) getApplicationContext();
		initfind();
		
	}
private TextView tvuserneirong;
	private void initfind() {
		  ethaoyouId = (EditText) findViewById(R.id.ethaoyouId);
		 etquanbuzhuanchunum = (EditText) findViewById(R.id.etquanbuzhuanchunum);
		 btyanzhen = (Button)findViewById(R.id.btyanzhen);
		 btnquanbuzhuanchu = (Button)findViewById(R.id.btnquanbuzhuanchu);
		 btdianjitrue = (Button)findViewById(R.id.btdianjitrue);
		   
		 tvuserneirong = (TextView) findViewById(R.id.tvuserneirong);
		 btyanzhen.setOnClickListener(this);
		 btnquanbuzhuanchu.setOnClickListener(this);
		 btdianjitrue.setOnClickListener(this);
		 
	}
	/**
	 * Sends the typed id to the vuser operation. On a 200 reply it reads member_points,
	 * member_name and member_mobile from the JSON body, shows the name and mobile, and puts the
	 * available points into the amount field's hint.
	 */
	private void checkMember() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		// Cleared before each request, so a donation sent while this lookup is pending, or after
		// it fails, never reuses the previous member's name.
		member_name = null;
		String url = "https://www.shop.example/mobile/index.php?act=member_points&op=vuser&key="+ myApplication.getLoginKey()+
				"&user="+ethaoyouId.getText().toString();
		RemoteDataHandler.asyncLoginPostDataString(url, params,
				myApplication, new RemoteDataHandler.Callback() {

					
					@Override
					public void dataLoaded(ResponseData data) {
						String json = data.getJson();
						
						// Any other code is ignored, which leaves the views unchanged and
						// member_name still null from the reset above.
						if (data.getCode() == 200) {
							JSONObject object;
							try {
								object = new JSONObject(json);
								member_points = object.getString("member_points");
								member_name = object.getString("member_name");
								String member_mobile = object.getString("member_mobile");
								tvuserneirong.setText("用户姓名："+ member_name+",手机号："+ member_mobile);
								etquanbuzhuanchunum.setHint("可转增积分为"+ member_points);
								etquanbuzhuanchunum.setTextColor(Color.GRAY);
								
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
		case R.id.btyanzhen:
			checkMember();
			break;
		case R.id.btnquanbuzhuanchu:
			// Puts the full balance from the last lookup into the amount field, replacing anything
			// typed there.
			etquanbuzhuanchunum.setText(member_points);
			break;
		case R.id.btdianjitrue:
			donatePoints();
			break;
		}
	}

	/**
	 * Sends a convert request for the member from the last lookup and the trimmed amount text.
	 * Only the reply's code decides which toast appears, since the body is not read.
	 */
	private void donatePoints() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		String url = "https://www.shop.example/mobile/index.php?act=member_points&op=convert&key="+ myApplication.getLoginKey()+
				"&user="+member_name+"&num="+etquanbuzhuanchunum.getText().toString().trim();
		RemoteDataHandler.asyncLoginPostDataString(url, params,
				myApplication, new RemoteDataHandler.Callback() {

					@Override
					public void dataLoaded(ResponseData data) {
						if (data.getCode() == 200) {
							Toast.makeText(PoinDonationActivity.this, "转赠成功", Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(PoinDonationActivity.this, "转赠失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
		
	}
   
}
