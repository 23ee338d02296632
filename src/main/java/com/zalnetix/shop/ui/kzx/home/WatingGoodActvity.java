/*
 * Static screen that inflates the waiting_good_kzx layout and wires its back image to finish the
 * activity; it loads no data and holds no state beyond that one view reference.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalnetix.shop.R;

public class WatingGoodActvity  extends Activity{
private ImageView iv_my_waiting_back;

@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waiting_good_kzx);
		iv_my_waiting_back = (ImageView) findViewById(R.id.iv_my_waiting_back);
		iv_my_waiting_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WatingGoodActvity.this.finish();
			}
		});
	}
}
