/*
 * Shows the page whose address arrives in the intent extra "url", in a full-screen WebView built
 * in code.
 */
package com.priletec.cloudgroup.emecloud.mvp.net;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 网页浏览: 打开 intent 中 "url" 的网页, 页面内的链接也在此打开
 */
public class WebClientActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
