/*
 * Displays the static last-month data layout; it loads nothing and handles no input.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.os.Bundle;

import com.zalnetix.shop.R;

//上月数据
public class DataLastmonthActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_lastmonth_activity);
	}
}
