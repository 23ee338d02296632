/*
 * Shows the entry service agreement page in a WebView under a fixed title, with a back button that
 * finishes the activity.
 */
package com.zalnetix.shop.ui.kzx.enter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalnetix.shop.R;

public class ProtocolFreetoenterActivity extends Activity {
	
	private WebView wv_pro_frreet;
	private TextView tv_title;
	private ImageButton btnBackpro;

	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.xieyi_protocol_freet_enter_activity);
	        wv_pro_frreet = (WebView) findViewById(R.id.wv_pro_frreet);
	        WebSettings webSettings = wv_pro_frreet.getSettings();  
	        // JavaScript and file access are enabled for the agreement page.
	        webSettings.setJavaScriptEnabled(true);  
	        webSettings.setAllowFileAccess(true);  
	        String url = "https://www.shop-app.example/wap/tmpl/enter/agree.html";
	        wv_pro_frreet.loadUrl(url);
	        // Returning true after loadUrl keeps every followed link inside this WebView instead
	        // of handing it to another app.
	        wv_pro_frreet.setWebViewClient(new WebViewClient(){
	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                //使用webview加载
	                view.loadUrl(url);
	                return  true;
	            }
	        });
	        tv_title = (TextView) findViewById(R.id.tv_title);
	        tv_title.setText("示例平台入驻服务协议");
	        btnBackpro =(ImageButton) findViewById(R.id.btnBackpro);
	        btnBackpro.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
	    }

	

}
