/*
 * Shows the points mall notice page in a WebView under a common header, with JavaScript and file
 * access enabled.
 */
package com.zalnetix.shop.ui.gift;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;

public class GiftNoticeActivity extends BaseActivity {

	private WebView noticewebview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_notice_activity);

		setCommonHeader("公告信息");

		noticewebview = (WebView) findViewById(R.id.noticewebview);
		WebSettings webSettings = noticewebview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);

		String noticeUrl = "https://www.shop.example/wap/tmpl/member/intermall_notice.html";
		noticewebview.loadUrl(noticeUrl);
		// Loading the link in the same WebView and returning true keeps navigation inside this
		// screen instead of handing it to another app.
		noticewebview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				view.loadUrl(url);
				return true;
			}
		});
	}
}
