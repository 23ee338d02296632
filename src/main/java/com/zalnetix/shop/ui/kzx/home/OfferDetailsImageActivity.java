/*
 * Shows one picture full screen from the URL in extra pic_path. The picture itself and the back
 * button both close the screen.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalnetix.shop.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 任务图片：the task's picture, full screen, from the full URL in extra pic_path (the task detail and the quote
 * detail open it from their picture). The back button or a tap on the picture closes it.
 */
public class OfferDetailsImageActivity extends Activity {
	private ImageView iv_offer_details_image;
	private ImageView iv_offer_details_image_back;
	/**
	 * Uses the shared image loader instance, which loads the URL into the view asynchronously.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_offer_details_image_activity);
		iv_offer_details_image = (ImageView) findViewById(R.id.iv_offer_details_image);
		iv_offer_details_image_back = (ImageView) findViewById(R.id.iv_offer_details_image_back);
		// One listener serves both views, so a tap anywhere on the picture closes it.
		View.OnClickListener close = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		};
		iv_offer_details_image.setOnClickListener(close);
		iv_offer_details_image_back.setOnClickListener(close);
		imageLoader.displayImage(getIntent().getStringExtra("pic_path"), iv_offer_details_image);
	}
}
