/* Stand-in for the Magic ad SDK (com.prirara.ad.sdk.mgc), which no registry serves: a plain screen that shows
 * the page of the extra "url" in a web view. */
package com.prirara.ad.sdk.mgc.ad.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class MagicWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
