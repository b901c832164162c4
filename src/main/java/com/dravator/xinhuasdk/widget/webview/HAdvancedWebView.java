package com.dravator.xinhuasdk.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's WebView base. Holds the members the mini-program web view uses; the owner of this
 * package adds the rest.
 */
public class HAdvancedWebView extends WebView {

    public HAdvancedWebView(Context context) {
        super(context);
    }

    public HAdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HAdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGeolocationEnabled(final boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    /**
     * With preventCaching the address gets a query parameter that changes on every call, so no
     * cached copy answers it.
     */
    public void loadUrl(String url, boolean preventCaching) {
        if (preventCaching) {
            url = url + (url.contains("?") ? "&" : "?") + "t=" + System.currentTimeMillis();
        }
        loadUrl(url);
    }
}
