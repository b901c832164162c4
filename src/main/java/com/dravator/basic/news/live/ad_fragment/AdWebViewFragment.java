/*
 * Shows an advert inside a WebView, either as the advert's own HTML text wrapped in a styled page
 * or as the page at its link URL. initView reads the advert from the arguments that getInstance
 * stores and configures the WebView. It then installs two callbacks: a client that limits the
 * JavaScript bridge to the app's server origin, and a chrome client that drives the progress bar
 * and title. Both move the empty layout to state 4 once loading ends. The back key steps back
 * through web history and, when none is left, tears the WebView down. The share button shares
 * whatever page is currently showing.
 */
package com.dravator.basic.news.live.ad_fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.core.js.NativeJsBridge;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.response.live.ADDetailResponse;
import com.dravator.basic.news.R;

import app.helper.AppInfo2;
import app.helper.AppFeatureSwitch;

public class AdWebViewFragment extends BasePresenterFragment {
    public View leftView;
    public View rightView;
    public ImageButton leftButton;
    public ImageButton rightButton;
    public WebView webView;
    public ProgressBar progressBar;
    public View shareView;
    public EmptyLayout emptyLayout;
    public ImageButton shareButton;
    public TextView titleView;
    /**
     * Advert read from the arguments in initView. The callbacks read it through getAdDetail, so it
     * must be set before any page loads.
     */
    public ADDetailResponse adDetail;

    @Override
    public int layoutRes() {
        return R.layout.fragment_ad_web;
    }

    @Override
    public void initView() {
        super.initView();
        bindView(rootView);
        // Without arguments, or without an advert under the class-name key that getInstance uses,
        // the layout shows state 1 and nothing is configured or loaded.
        if (getArguments() == null || getArguments().getParcelable(ADDetailResponse.class.getName()) == null) {
            emptyLayout.setErrorType(1);
            return;
        }
        // State 2 holds until a finished load, or progress above 95, switches it to 4.
        emptyLayout.setErrorType(2);
        adDetail = getArguments().getParcelable(ADDetailResponse.class.getName());
        // JavaScript is on for every page, because both the bridge and the image-resizing script
        // run in onPageFinished need it.
        webView.getSettings().setJavaScriptEnabled(true);
        // The bridge is for pages of the app's own server: a text advert's HTML and a link elsewhere get none.
        if (adDetail.getAdType() != 2 && isOwnOrigin(adDetail.getLinkUrl())) {
            webView.addJavascriptInterface(new NativeJsBridge(activity, null), "App");
        }
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link followed off the app's server takes the bridge away from the next page.
                if (isOwnOrigin(url)) {
                    view.addJavascriptInterface(new NativeJsBridge(activity, null), "App");
                } else {
                    view.removeJavascriptInterface("App");
                }
                // Returning false lets the WebView load the url itself, after the bridge has been
                // set or removed for it.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The callback can arrive after the fragment has left its activity, and returning
                // early skips touching its views then.
                if (getActivity() == null) {
                    return;
                }
                // Type 2 pages are the locally built HTML, and the injected script caps each image
                // at the page width while keeping its aspect ratio. Both branches then set state
                // 4.
                if (getAdDetail(AdWebViewFragment.this).getAdType() == 2) {
                    getWebView(AdWebViewFragment.this).loadUrl("javascript:" +
                            "(function(){" +
                            "var objs = document.getElementsByTagName('img'); " +
                            "for(var i=0;i<objs.length;i++) " +
                            " {" +
                            "var img = objs[i];   " +
                            "    img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                            "}" +
                            "})()");
                    getEmptyLayout(AdWebViewFragment.this).setErrorType(4);
                } else {
                    getEmptyLayout(AdWebViewFragment.this).setErrorType(4);
                }
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (getActivity() == null) {
                    return;
                }
                // Example: progress 95 keeps the bar visible at 95, while 96 or 100 hides it and
                // sets state 4, so the content appears even before onPageFinished.
                if (newProgress <= 95) {
                    getProgressBar(AdWebViewFragment.this).setVisibility(View.VISIBLE);
                    getProgressBar(AdWebViewFragment.this).setProgress(newProgress);
                } else {
                    getProgressBar(AdWebViewFragment.this).setVisibility(View.GONE);
                    if (getEmptyLayout(AdWebViewFragment.this) != null) {
                        getEmptyLayout(AdWebViewFragment.this).setErrorType(4);
                    }

                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {

                }
                // The title is set even when empty or null, which clears the text view.
                getTitleView(AdWebViewFragment.this).setText(title);
            }
        });
        if (adDetail != null) {
            // For type 2 the close button is shown and the advert's imgText is rendered as HTML.
            // The share button keeps its layout visibility.
            if (adDetail.getAdType() == 2) {
                rightButton.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(adDetail.getImgText())) {
                    emptyLayout.setErrorType(1);
                } else {
                    String userId = UserManager2.getInstance().getUserId();
                    WebSettings webSettings = webView.getSettings();
                    String ua = webSettings.getUserAgentString();
                    // The marker is appended only when absent, so repeated setup of the same
                    // WebView does not grow the agent string. The app id, user id and site id
                    // follow it.
                    if (!ua.contains("examplemedia MediaConvergenceExample exampleApp")) {
                        LogUtils2.log(ua);
                        ua = ua + " examplemedia MediaConvergenceExample exampleApp appId/" + AppInfo2.getAppId() + " userId/" + userId + " currentSiteId/" + AppThemeInstance.getInstance().getSiteId();
                        // The extra community agent is added unless it equals the marker, which
                        // would only repeat it.
                        if (!TextUtils.equals(AppFeatureSwitch.getSheQuUserAgent(), "examplemedia MediaConvergenceExample exampleApp")) {
                            ua = ua + " " + AppFeatureSwitch.getSheQuUserAgent();
                        }
                        webSettings.setUserAgentString(ua);// 设置浏览器代理
                    }
                    String pxSize = DensityUtils2.dp2px(12.0F) + "px";
                    // The style block makes images full width, adds body margins and sets the font
                    // size to the value DensityUtils2.dp2px returns for 12.
                    String js = "<style type=\"text/css\"> img {width:100%;height:auto;}body {margin-top:15px;margin-left:25px;margin-right:25px;" + "font-size:" + pxSize + ";" + "word-wrap:break-word;}</style>";
                    //内容
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("<html><head><meta http-equiv='content-type' content='text/html; charset=utf-8'>" +
                            "<meta charset='utf-8' content='1'>" + js + "</head><body style='color: black'>" + "<p>" + "</p>");
                    // imgText is inserted unchanged, so its markup becomes part of the page body.
                    buffer.append(adDetail.getImgText() + "</body></html>");
                    webView.getSettings().setSupportZoom(false);
                    // The page is loaded from memory rather than fetched, with UTF-8 declared both
                    // here and in the meta tag.
                    webView.loadDataWithBaseURL(null, buffer.toString(), "text/html", "utf-8", null);
                }

            } else {
                // Sharing is offered only when NumberFormatUtils.isUrl accepts the link. An empty
                // link shows state 1 instead of loading.
                shareButton.setVisibility(NumberFormatUtils.isUrl(adDetail.getLinkUrl()) ? View.VISIBLE : View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(adDetail.getLinkUrl())) {
                    emptyLayout.setErrorType(1);
                } else {
                    webView.loadUrl(adDetail.getLinkUrl());
                }

            }

        }
    }

    /**
     * leftView, rightView and shareView are found by the same ids as leftButton, rightButton and
     * shareButton, so each pair is one view. All three route clicks to click.
     */
    private void bindView(View view) {
        emptyLayout = view.findViewById(R.id.empty_view);
        progressBar = view.findViewById(R.id.progress_bar);
        leftButton = view.findViewById(R.id.left_btn);
        rightButton = view.findViewById(R.id.right_btn);
        webView = view.findViewById(R.id.web_view);
        shareButton = view.findViewById(R.id.share_btn);
        titleView = view.findViewById(R.id.tv_title);
        leftView = view.findViewById(R.id.left_btn);
        rightView = view.findViewById(R.id.right_btn);
        shareView = view.findViewById(R.id.share_btn);
        leftView.setOnClickListener(v -> click(v));
        rightView.setOnClickListener(v -> click(v));
        shareView.setOnClickListener(v -> click(v));
    }

    private void click(View v) {
        // Both the left and right buttons close the hosting activity.
        if (R.id.left_btn == v.getId() || R.id.right_btn == v.getId()) {
            getActivity().finish();
        } else if (R.id.share_btn == v.getId()) {
            // webView is null once onBackPressed has destroyed it, so sharing then does nothing.
            if (webView == null || activity == null) {
                return;
            }
            //分享的链接动态获取
            ShareInfo shareInfo = new ShareInfo();
            // The url and title come from the WebView, not the advert, so after following links
            // the page currently shown is shared.
            shareInfo.setShareUrl(webView.getUrl());
            shareInfo.setShareTitle(webView.getTitle());
            ShareUtil.getInstance().showShareWithSize(activity, shareInfo, false);
        }
    }

    /**
     * Stores the advert under the class name of ADDetailResponse, the same key initView reads.
     */
    public static AdWebViewFragment getInstance(ADDetailResponse AdDetail) {
        AdWebViewFragment pictureNewsArrayFragment = new AdWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ADDetailResponse.class.getName(), AdDetail);
        pictureNewsArrayFragment.setArguments(bundle);
        return pictureNewsArrayFragment;
    }

    @Override
    public void initData() {


    }

    /** Whether the url has the scheme, host and port of the app's server (its site's baseUrl). */
    private static boolean isOwnOrigin(String url) {
        Uri page = Uri.parse(TextUtils.isEmpty(url) ? "" : url);
        Uri own = Uri.parse(String.valueOf(AppThemeInstance.getInstance().getAppTheme().getBaseUrl()));
        return page.getHost() != null && TextUtils.equals(page.getScheme(), own.getScheme())
                && TextUtils.equals(page.getHost(), own.getHost()) && page.getPort() == own.getPort();
    }

    /**
     * These static accessors return the given fragment's fields, and the anonymous callbacks in
     * initView reach the views and advert through them.
     */
    public static WebView getWebView(AdWebViewFragment fragment) {
        return fragment.webView;
    }

    public static ProgressBar getProgressBar(AdWebViewFragment fragment) {
        return fragment.progressBar;
    }

    public static ADDetailResponse getAdDetail(AdWebViewFragment fragment) {
        return fragment.adDetail;
    }

    @Override
    public boolean onBackPressed() {
        // While the WebView has history, the back press is consumed by going back one page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            if (webView != null) {
                // With no history left, the WebView is detached by emptying its parent, then
                // cleared, unhooked from its clients and destroyed. The field is nulled so later
                // calls skip it.
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeAllViews();
                }
                webView.clearFormData();
                // Loading empty data first replaces the current page before the view is destroyed.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.stopLoading();
                webView.clearHistory();
                webView.setWebChromeClient(null);
                webView.setDownloadListener(null);
                webView.setWebViewClient(null);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            // Returning false leaves the back press to the caller.
            return false;
        }
    }

    public static EmptyLayout getEmptyLayout(AdWebViewFragment fragment) {
        return fragment.emptyLayout;
    }

    public static TextView getTitleView(AdWebViewFragment fragment) {
        return fragment.titleView;
    }

}
