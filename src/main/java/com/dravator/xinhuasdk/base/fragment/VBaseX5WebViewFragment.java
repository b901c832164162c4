package com.dravator.xinhuasdk.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.dravator.gsyplayer.LiveGSYVideoPlayer;
import com.dravator.xinhuasdk.databinding.FragmentBaseX5webviewBinding;
import com.dravator.xinhuasdk.widget.webview.X5AdvancedWebView;

/**
 * X5 web-view base of the view-binding screens: the layout fragment_base_x5webview, whose
 * X5AdvancedWebView loads the address the subclass hands it in getUrl(). videoPlayer is the player
 * a subclass lays over the page, under playTag.
 */
public abstract class VBaseX5WebViewFragment extends VBaseFragment<FragmentBaseX5webviewBinding> {
    public X5AdvancedWebView webView;
    public LiveGSYVideoPlayer videoPlayer;
    public String playTag = "defultX5WapPlayTag";

    public abstract String getUrl();

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        webView = viewBinding.webView;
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
