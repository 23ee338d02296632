/*
 * Shows one notice in a WebView under the header 信息详情, building the page URL from the article_id
 * extra in the starting intent and keeping every followed link inside the same view.
 */
package com.zalnetix.shop.ui.home;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;

public class GiftNoticeFrirstActivity extends BaseActivity {
	private MyShopApplication myApplication;
	private WebView noticewebview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_notice_activity);
		myApplication = (MyShopApplication) getApplicationContext();
		setCommonHeader("信息详情");
		noticewebview=(WebView) findViewById(R.id.noticewebview);
		WebSettings webSettings = noticewebview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		// If the extra is missing, getStringExtra returns null and the concatenation puts the text
		// null into the URL.
		String article_id=this.getIntent().getStringExtra("article_id");
		String url= "https://www.shop.example/wap/tmpl/member/intermall_noticeinfo.html?article_id="+article_id;
		noticewebview.loadUrl(url);
		noticewebview.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
}
