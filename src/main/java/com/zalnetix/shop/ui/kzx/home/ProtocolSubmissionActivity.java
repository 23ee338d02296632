/*
 * Shows the violation penalty rules page in a WebView with a fixed title and a back button that
 * closes the screen. It shares the layout and setup of ProtocolFaithActivity: JavaScript and file
 * access are enabled, and clicked links load in the same view.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalnetix.shop.R;

public class ProtocolSubmissionActivity extends Activity {
    private ImageButton btnBackpro;
    private WebView wv_pro_frreet;

    private TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xieyi_protocol_freet_enter_activity);
        wv_pro_frreet = (WebView) findViewById(R.id.wv_pro_frreet);
        // 创建WebSettings设置对象
        WebSettings webSettings = wv_pro_frreet.getSettings();

        //JavaScript是否可用。默认为false
        webSettings.setJavaScriptEnabled(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);

        // 加载一个网页  
        String url ="https://www.shop.example/wap/tmpl/home/punish.html";
        // The page load is requested before the WebViewClient below is attached; the override
        // takes effect for the navigations that follow.
        wv_pro_frreet.loadUrl(url);
        // 点击链接继续在当前browser中响应, 而不是新开Android系统的浏览器中响应
        wv_pro_frreet.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL, whatever its scheme, is handed back to this same WebView.
                view.loadUrl(url);
                // 调用loadUrl方法为WebView加入url
                return true;
                // 返回true
            }
        });

        tv_title = (TextView) findViewById(R.id.tv_title);
        // This title and the URL above are the only things that set this screen apart from
        // ProtocolFaithActivity, which uses the same layout.
        tv_title.setText("违规处罚规则");
        btnBackpro = (ImageButton) findViewById(R.id.btnBackpro);
        btnBackpro.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Back closes the whole screen rather than returning to an earlier page inside the
                // WebView.
                finish();
            }
        });
    }

}
