package com.dravator.xinhuasdk.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.dravator.gsyplayer.LiveGSYVideoPlayer;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.webview.HAdvancedWebView;

/**
 * Web-view base of the layout-id screens: a full-screen HAdvancedWebView (layout
 * xinhua_fragment_webview) that loads the address the subclass hands it in getUrl(). videoPlayer
 * is the player a subclass lays over the page, under playTag.
 */
public abstract class HBaseWebViewFragment extends HBaseFragment {
    public HAdvancedWebView webView;
    public LiveGSYVideoPlayer videoPlayer;
    public String playTag = "defultWapPlayTag";

    public abstract String getUrl();

    @Override
    public int getLayoutId() {
        return R.layout.xinhua_fragment_webview;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        webView = mRoot.findViewById(R.id.webView);
        webView.initSettings();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.onDestroy();
            webView = null;
        }
        super.onDestroy();
    }
}
