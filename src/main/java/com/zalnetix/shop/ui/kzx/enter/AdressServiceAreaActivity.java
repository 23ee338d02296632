/*
 * Lets the user pick service areas from a grid filled with CFLConfig.gcarea, which
 * AreaCoverageActivity builds. Picks are held in the public static lists list and listid, which
 * other classes can reach; AreaCoverageActivity clears them whenever it loads new areas. The save
 * button copies both lists into sets in CFLConfig, then opens Freetoenter and closes this screen.
 */
package com.zalnetix.shop.ui.kzx.enter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.kzx.adapter.AdressServiceAreaGridViewAdapter;

import java.util.ArrayList;
import java.util.HashSet;

public class AdressServiceAreaActivity extends Activity {
	private MyShopApplication myApplication;

	private ImageView iv_Adress_service_Area_back;
	private AdressServiceAreaGridViewAdapter adapter;
	private GridView gridview_Service_area;
	private TextView tv_adress_service_save;
	
	/**
	 * Static, so the picked names outlive this activity and carry across visits until
	 * AreaCoverageActivity clears them.
	 */
	public static ArrayList<String> list = new ArrayList<String>();
	
	/**
	 * Picked area ids, held in the same shared static way as list.
	 */
	public static ArrayList<String> listid = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_adress_service_area_activity);
		myApplication = (MyShopApplication) getApplicationContext();
		initfind();
		
		Log.e("赋值全部", list + "ww");

	}

	private void initfind() {
		gridview_Service_area = (GridView) findViewById(R.id.gridview_Service_area);
		iv_Adress_service_Area_back = (ImageView) findViewById(R.id.iv_Adress_service_Area_back);
		iv_Adress_service_Area_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 加载数据
		adapter = new AdressServiceAreaGridViewAdapter(this);
		// gcarea must already be filled; it is the list AreaCoverageActivity builds, with its
		// leading entry of id "0".
		adapter.setServiceareaList(CFLConfig.gcarea);
		gridview_Service_area.setAdapter(adapter);

		tv_adress_service_save = (TextView) findViewById(R.id.tv_adress_service_save);
		tv_adress_service_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// 去重后保存所选区域及其id
				HashSet<String> hs = new HashSet<String>(list);  
				HashSet<String> hsid = new HashSet<String>(listid);  
				// The sets are stored in CFLConfig, where Freetoenter can read them after this
				// screen finishes.
				CFLConfig.adressarea = hs;
				CFLConfig.adressareaid = hsid;
				Intent intent = new Intent(AdressServiceAreaActivity.this,
						Freetoenter.class);
				startActivity(intent);
				// Finishing removes this screen from the back stack; the static lists still hold
				// the picks.
				finish();
			}
		});
	}
}
