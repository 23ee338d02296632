/*
 * Opens the rate-market layout under the 利率变化 header, but loads no data and binds none of its
 * views.
 */
package com.zalnetix.shop.ui.mine;

import android.os.Bundle;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;

public class PointDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pointratemarket_activity);
		setCommonHeader("利率变化");
	}
  
}
