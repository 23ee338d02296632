/*
 * Shows a static closed-offer layout whose only behaviour is a back image that finishes the
 * activity.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalnetix.shop.R;

public class OfferDetailscloseActivity extends Activity {
	private ImageView iv_offer_details_close_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_offer_details_close_activity);
		iv_offer_details_close_back = (ImageView) findViewById(R.id.iv_offer_details_close_back);
		iv_offer_details_close_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Finishing returns to whichever screen started this one.
				finish();
			}
		});
	}
}
