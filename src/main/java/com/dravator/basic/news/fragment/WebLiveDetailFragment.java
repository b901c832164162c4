/*
 * Loads the URL from the "web_url" argument into a WebView and shows its loading progress in a
 * bar. initWidget binds the bar, runs ARouter injection, finds the WebView and then loads the URL.
 * The back key closes the activity at once.
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebView;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.news.R;

@Route(path = "/news/WebLiveDetailFragment")
public class WebLiveDetailFragment extends BaseWebViewFragment{

    private ProgressBar progressBar;
    private String url;


    @Override
    public int getContentView() {
        return R.layout.fragment_web_live_detail;
    }

    private void bindView(View view) {
        progressBar = view.findViewById(R.id.progress_bar);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        bindView(rootView);
        // Injection runs before initData reads the arguments.
        ARouter.getInstance().inject(this);
        webView = rootView.findViewById(R.id.webView);
        initData();
    }

    public void initData() {
        url = getArguments().getString("web_url");
        loadWebUrl();
    }

    private void loadWebUrl() {
        webView.loadUrl(url);
    }
    @Override
    public void onWebViewPageFinished(WebView webView, String s) {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProgressChanged(int newProgress) {
        progressBar.setProgress(newProgress);
        // Hidden once progress reaches 100 and visible for any lower value.
        progressBar.setVisibility(newProgress >= 100 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Always closes the activity and consumes the key, skipping any WebView history.
     */
    @Override
    public boolean onBackPressed() {
        getActivity().finish();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
