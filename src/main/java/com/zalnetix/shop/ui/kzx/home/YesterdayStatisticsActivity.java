/*
 * Shows the yesterday-statistics detail layout. Its only behaviour is the back image, which this
 * activity handles through its own onClick and which finishes the screen.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalnetix.shop.R;

/**
 * 
 * @demo 昨日统计
 *
 */
public class YesterdayStatisticsActivity extends Activity implements View.OnClickListener{
	private ImageView iv_Yesterday_Statistics_back;//昨日统计详情页返回按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yesterday_statistics_activity);
		initfind();
	}
	private void initfind() {
		iv_Yesterday_Statistics_back = (ImageView) findViewById(R.id.iv_Yesterday_Statistics_back);
		iv_Yesterday_Statistics_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener, so the default branch is never
		// reached by the views set up here.
		switch (v.getId()) {
		case R.id.iv_Yesterday_Statistics_back:
			finish();
			break;
		default:
			break;
		}
	}

}
