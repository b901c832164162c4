package com.lanmelor.ptgapi.widget.web;

import android.content.Context;
import android.webkit.WebView;

/** The web view that shows an ad template; once destroyed, scripts are no longer run in it. */
public class AdTemplateWebView extends WebView {
    public volatile boolean destroyed;

    public AdTemplateWebView(Context context) {
        super(context);
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }
}
