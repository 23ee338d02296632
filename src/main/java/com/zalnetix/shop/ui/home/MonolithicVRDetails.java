/*
 * A detail screen that reads two string extras from its launching intent: one becomes the header
 * text, the other is loaded in a WebView. Nothing else is kept as state.
 */
package com.zalnetix.shop.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;

/**
 * Shows a title taken from the scheme_name extra. scheme_flash is the page URL: logged and loaded.
 * The back button closes the screen.
 */
public class MonolithicVRDetails extends BaseActivity {
	
	private ImageButton btnBackvrdatalis;
	private TextView tvvrdetails;
    private WebView wvvrDetails;
    
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.monolithicvr);
		
		btnBackvrdatalis = (ImageButton) findViewById(R.id.btnBackvrdatalis);
		btnBackvrdatalis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tvvrdetails = (TextView) findViewById(R.id.tvvrdetails);
		wvvrDetails = (WebView) findViewById(R.id.wvvrDetails);

		// Either extra is null when the caller omits it; setText(null) then shows an empty title.
		String scheme_flash= getIntent().getStringExtra("scheme_flash");
		String scheme_name = getIntent().getStringExtra("scheme_name");
		
		tvvrdetails.setText(scheme_name);
		String url = scheme_flash;
		Log.e("bbbb", "VRurl" + url);
		// No WebViewClient is set, so link handling is left to the WebView's default behaviour.
		wvvrDetails.loadUrl(url);

		
	}

}
