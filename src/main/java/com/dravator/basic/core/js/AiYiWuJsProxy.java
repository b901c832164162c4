package com.dravator.basic.core.js;

import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.dao.model.others.ShareInfo;

import net.dravator.miniprogram.ShareData;

import java.util.Locale;

/**
 * The "JSBridgeNative" object of a web page: what the page sets for its share button, and the
 * share platforms' names as the pages get them (the platform's name in lower case).
 */
public class AiYiWuJsProxy {

    /** The proxy that names the platforms when no page is open. */
    public static final AiYiWuJsProxy instance = new AiYiWuJsProxy(null, null, null);

    private Context context;
    private Fragment fragment;
    private View webView;
    private ShareInfo shareInfo;

    public AiYiWuJsProxy(Context context, Fragment fragment, View webView) {
        this.context = context;
        this.fragment = fragment;
        this.webView = webView;
    }

    /** The page sets what its share button shares (title, desc, link, imgUrl, as JSON). */
    @JavascriptInterface
    public void setShareInfo(String json) {
        ShareData data = new Gson().fromJson(json, ShareData.class);
        shareInfo = data == null ? null : ShareInfo.getShareInfo(data);
    }

    /** What the page last set for its share button, or null. */
    public ShareInfo getShareInfo() {
        return shareInfo;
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
