/*
 * A menu screen: a back image finishes it, and three labels each open their own statistics
 * activity. The activity is the click listener for all four views and tells them apart by view id.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetix.shop.R;

public class OperationAnalysis extends Activity implements View.OnClickListener {
	private TextView tv_Yesterday_Statistics_Check,tv_Data_Lastmonth_Check,tv_Percent_Conversion_Check;
	private ImageView iv_Operation_Analysis_back;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.operationanalysis);
		initfind();
	}

	/**
	 * Every clickable view must be registered here. The onClick switch matches only these four
	 * ids, and any other id falls to the default case and does nothing.
	 */
	private void initfind() {
		iv_Operation_Analysis_back=(ImageView) findViewById(R.id.iv_Operation_Analysis_back);
		iv_Operation_Analysis_back.setOnClickListener(this);
		tv_Percent_Conversion_Check=(TextView) findViewById(R.id.tv_Percent_Conversion_Check);
		tv_Percent_Conversion_Check.setOnClickListener(this);
		tv_Yesterday_Statistics_Check=(TextView) findViewById(R.id.tv_Yesterday_Statistics_Check);
		tv_Yesterday_Statistics_Check.setOnClickListener(this);
		tv_Data_Lastmonth_Check=(TextView) findViewById(R.id.tv_Data_Lastmonth_Check);
		tv_Data_Lastmonth_Check.setOnClickListener(this);
		
	}

	/**
	 * Each label case starts a new activity with no extras. Only the back case finishes this one,
	 * so pressing back from the others returns here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_Operation_Analysis_back:
			finish();
			break;
		case R.id.tv_Percent_Conversion_Check:
			Intent intentpercent=new Intent(this, PercentConversionActivity.class);
			startActivity(intentpercent);
			break;
		case R.id.tv_Yesterday_Statistics_Check:
			Intent intentStatistics=new Intent(this, YesterdayStatisticsActivity.class);
			startActivity(intentStatistics);
			break;
		case R.id.tv_Data_Lastmonth_Check:
			Intent intentLastmonth=new Intent(this, DataLastmonthActivity.class);
			startActivity(intentLastmonth);
			break;

		default:
			break;
		}
	}
}
