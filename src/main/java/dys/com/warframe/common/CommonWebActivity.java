/*
 * Screen with a single WebView that runs JavaScript and loads the address passed in the intent
 * extra "url".
 */
package dys.com.warframe.common;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;

/**
 * 网页: 打开 "url" 里的网址, 页面里的链接也在这里打开
 */
public class CommonWebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        webView = (WebView) findViewById(R.id.common_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigations inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
