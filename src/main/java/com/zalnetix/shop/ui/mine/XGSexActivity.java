/*
 * Shows the sex selection layout only; no views are looked up or wired.
 */
package com.zalnetix.shop.ui.mine;

import android.app.Activity;
import android.os.Bundle;

import com.zalnetix.shop.R;

public class XGSexActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xgsex);
	}
	
}
