package com.sollalin.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.sollalin.mob.view.AdvistaWebView;

/** Shows an ad's landing page (the extra "loadUrl") in the ad's web view; back goes back in the page first. */
public class WebActivity extends Activity {

    public AdvistaWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new AdvistaWebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("loadUrl");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
