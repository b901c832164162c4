package com.dravator.basic.core.js;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.dao.model.others.ShareInfo;

import net.dravator.miniprogram.ShareData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The JS object that the app's web pages reach as appJSBridge: the page's requests that its web
 * screen answers (scan, share, poster, read aloud, visit count, the mini program's capsule). The
 * calls come off the main thread and run on it; an answer goes to the global function the page
 * names, as a JSON value.
 */
public class AppJsBridge {

    private final BaseWebViewFragment fragment;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private String scanCallback;

    public AppJsBridge(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    /** Opens the scanner; the text read comes back to callbackName (onScanResult). */
    @JavascriptInterface
    public void scan(String callbackName) {
        scanCallback = callbackName;
        mainHandler.post(fragment::jsBridgeScan);
    }

    public void onScanResult(String result) {
        answer(scanCallback, JSONObject.quote(result == null ? "" : result));
    }

    /** Shares what the page gives (title, desc, link, imgUrl) through the app's share panel. */
    @JavascriptInterface
    public void share(String json) {
        ShareData data = gson.fromJson(json, ShareData.class);
        if (data != null) {
            mainHandler.post(() -> fragment.jsBridgeShare(data));
        }
    }

    /** Shares straight to one platform, named as SHARE_MEDIA names it (WEIXIN, QQ ...). */
    @JavascriptInterface
    public void singleShare(String json, String platform) {
        ShareData data = gson.fromJson(json, ShareData.class);
        if (data == null || TextUtils.isEmpty(platform)) {
            return;
        }
        ShareInfo info = ShareInfo.getShareInfo(data);
        SHARE_MEDIA media;
        try {
            media = SHARE_MEDIA.valueOf(platform.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return;
        }
        mainHandler.post(() -> fragment.jsBridgeSingleShare(info, media));
    }

    @JavascriptInterface
    public void sharePoster() {
        mainHandler.post(fragment::jsBridgeSharePoster);
    }

    /** Asks whether the share panel offers a poster; true or false goes to callbackName. */
    @JavascriptInterface
    public void shareNeedPoster(String callbackName) {
        mainHandler.post(() -> fragment.jsBridgeShareNeedPoster(need -> {
            answer(callbackName, String.valueOf(need));
            return null;
        }));
    }

    /** Reads the page's news aloud; the reading state (a number) goes to callbackName. */
    @JavascriptInterface
    public void readNewsDetailByVoice(String callbackName) {
        mainHandler.post(() -> fragment.jsBridgeReadNewsDetailByVoice(state -> {
            answer(callbackName, String.valueOf(state));
            return null;
        }));
    }

    @JavascriptInterface
    public void updateVisitCount(String url, int readCount) {
        mainHandler.post(() -> fragment.jsBridgeUpdateVisitCount(url, readCount));
    }

    @JavascriptInterface
    public String copyShareUrl() {
        return fragment.jsBridgeCopyShareUrl();
    }

    @JavascriptInterface
    public void configNavigationCapsule(String json) {
        try {
            JSONObject config = new JSONObject(json);
            mainHandler.post(() -> fragment.configNavigationCapsule(config));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String getMenuButtonBoundingClientRect() {
        JSONObject rect = fragment.getMenuButtonBoundingClientRect();
        return rect == null ? "" : rect.toString();
    }

    @JavascriptInterface
    public String getMiniProgramInfo() {
        Object info = fragment.getMiniProgramInfo();
        return info == null ? "" : gson.toJson(info);
    }

    private void answer(String callbackName, String jsonValue) {
        if (TextUtils.isEmpty(callbackName)) {
            return;
        }
        mainHandler.post(() -> fragment.evaluateJavascript(callbackName + "(" + jsonValue + ")"));
    }
}
