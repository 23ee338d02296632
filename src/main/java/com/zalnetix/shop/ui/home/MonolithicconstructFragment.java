/*
 * A fragment whose view is a WebView showing one fixed article page with JavaScript and file
 * access enabled; links tapped in the page load in the same WebView.
 */
package com.zalnetix.shop.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnetix.shop.R;

public class MonolithicconstructFragment extends Fragment {
    
  
    public int pageno;
    public String url;
    
    private WebView constructwebview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			                 Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		View viewLayout = inflater.inflate(R.layout.construct_grid, container, false);
		
		constructwebview = (WebView) viewLayout.findViewById(R.id.constructwebview);
		
		//支持Javascript
		WebSettings webSettings = constructwebview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		
		// This local url shadows the public url field, which stays unchanged.
		String url = "https://www.decoshop.example/wap/tmpl/article_file.html?ac_id=100001";
		constructwebview.loadUrl(url);
		// 在当前WebView中打开页面内的链接
		
		constructwebview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 加载新的URL
				view.loadUrl(url);
				// Returning true after loading in place keeps navigation inside this fragment's
				// WebView.
				return true;
			}
		});
		
		return viewLayout;
	}

}
