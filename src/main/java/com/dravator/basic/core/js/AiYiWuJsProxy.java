package com.dravator.basic.core.js;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Locale;

/**
 * The "JSBridgeNative" object of a web page, and the share platforms' names as the pages get
 * them (the platform's name in lower case).
 */
public class AiYiWuJsProxy {

    /** The proxy that names the platforms when no page is open. */
    public static final AiYiWuJsProxy instance = new AiYiWuJsProxy(null, null, null);

    private Context context;
    private Fragment fragment;
    private View webView;

    public AiYiWuJsProxy(Context context, Fragment fragment, View webView) {
        this.context = context;
        this.fragment = fragment;
        this.webView = webView;
    }

    public String getPlatformName(SHARE_MEDIA platform) {
        return platform == null ? "" : platform.name().toLowerCase(Locale.ROOT);
    }

    /** Lets go of the page it served. */
    public void destroy() {
        context = null;
        fragment = null;
        webView = null;
    }
}
