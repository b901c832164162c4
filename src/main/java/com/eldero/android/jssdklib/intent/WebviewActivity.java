/*
 * Shows a web page inside a Cordova activity with a top bar for title, back, close, refresh and a
 * share icon, plus an overlay that covers the page after a load error. Callers open it through
 * intentActivity, which packs the page URL, title, back mode, top bar mode and share fields into
 * intent extras. onCreate sets the user agent preference, inflates the layout and runs Cordova's
 * init, which calls makeWebView and then createViews; initView then reads the extras and loads the
 * page. MyWebViewClient hands map, payment, chat and document links to other apps or a dialog, and
 * records failures in isError and reloadUrl, which the refresh button reads.
 */
package com.eldero.android.jssdklib.intent;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldero.android.jssdklib.R;
import com.eldero.android.utils.CommonUtils;
import com.eldero.android.utils.Constant;
import com.eldero.android.utilslibrary.ToastUtils;
import com.eldero.android.widget.statusbar.StatusBarCompat;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class WebviewActivity extends CordovaActivity {

    /**
     * Extra keys shared by intentActivity, which writes them, and initView, which reads some of
     * them back; each value equals its constant name.
     */
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    public static final String ISGOBACK = "ISGOBACK";
    public static final String TOP_TYOE = "TOP_TYOE";
    public static final String HAS_SHARE = "HAS_SHARE";
    public static final String SHARE_TITLE = "SHARE_TITLE";
    public static final String SHARE_TEXT = "SHARE_TEXT";
    public static final String SHARE_URL = "SHARE_URL";
    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String IMAGE_URL = "IMAGE_URL";

    //跳转到WebviewActivity
    public static void intentActivity(Activity activity, String url, String title, String isGoBack, String topType){
        // Shortcut with no share button: hasShare is false and every share field is an empty
        // string.
        intentActivity(activity , url , title , isGoBack , topType ,false ,"" ,"" ,"" ,"" ,"");
    }

    /**
     * isGoBack and topType travel as strings and are later only compared with "1", so any other
     * value, null included, gives the default behaviour.
     */
    public static void intentActivity(Activity activity, String url, String title, String isGoBack, String topType
            , boolean hasShare ,String shareTitle ,String shareText ,String shareUrl ,String imagePath ,String imageUrl){
        Intent intent = new Intent();
        intent.setClass(activity, WebviewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(ISGOBACK, isGoBack);
        intent.putExtra(TOP_TYOE, topType);
        intent.putExtra(HAS_SHARE, hasShare);
        intent.putExtra(SHARE_TITLE, shareTitle);
        intent.putExtra(SHARE_TEXT, shareText);
        intent.putExtra(SHARE_URL, shareUrl);
        intent.putExtra(IMAGE_PATH, imagePath);
        intent.putExtra(IMAGE_URL, imageUrl);
        activity.startActivity(intent);
    }

    /**
     * Filled from the intent in initView; getStringExtra returns null for a missing extra, so
     * title can be null and the page title is then used.
     */
    private String url = "";
    private String title = "";
    private String isgoback = "";
    private String topType = "";
    private boolean hasShare = false;

    private TextView title_txt;
    private ImageView close_r1;
    private SystemWebView webView;
    private RelativeLayout errorRl;
    /**
     * Set by onReceivedError and cleared only by the refresh button, so once set the overlay stays
     * visible after every later page finish until refresh is tapped.
     */
    private boolean isError = false;
    /**
     * The URL that last failed, kept so refresh can retry it instead of the error page that
     * replaced it.
     */
    private String reloadUrl;

    @Override
    public CordovaWebView makeWebView() {
        // Needs the layout set first, which is why onCreate calls setContentView before
        // super.init().
        webView = findViewById(R.id.cordova_webview);
        // Removing these named bridges keeps pages from calling them if the platform has added
        // them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // The engine wraps the same SystemWebView found in the layout, so webView and appView
        // drive one view.
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before super.init() so the value is already in the preferences when the engine
        // applies its settings.
        preferences.set("AppendUserAgent", Constant.AppendUserAgent);
        setContentView(R.layout.jssdk_webview);

        // Runs makeWebView and createViews, so the webView field is only usable from here on.
        super.init();

        //设置沉浸式状态栏，如不需要自行删除
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.jssdk_layout_top));
        // Comes after init because loadUrl needs the appView that init creates.
        initView();
    }

    @Override
    public void createViews() {
        appView.getView().requestFocusFromTouch();
        // The cast holds because makeWebView always builds a SystemWebViewEngine.
        SystemWebViewEngine webViewEngine = (SystemWebViewEngine) appView.getEngine();
        //设置WebViewClient
        webView.setWebViewClient(new MyWebViewClient(webViewEngine));
        //设置下载
        webView.setDownloadListener(new MyDownLoadListener(WebviewActivity.this));
    }

    public class MyWebViewClient extends SystemWebViewClient {
        public MyWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new navigation drops the kept failing URL, except when the errorUrl page is shown for it.
            if (!TextUtils.equals(url, preferences.getString("errorUrl", null))) {
                reloadUrl = null;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs on every finished load, so the overlay follows whatever isError holds at that
            // moment.
            if (isError){
                errorRl.setVisibility(View.VISIBLE);
            } else {
                errorRl.setVisibility(View.GONE);
            }
            if(view == null){
                return ;
            }
            // The close button appears only when the web view has history to step back through.
            if (view.canGoBack()) {
                close_r1.setVisibility(View.VISIBLE);
            } else {
                close_r1.setVisibility(View.INVISIBLE);
            }
            // A title passed in the intent wins; only an empty or missing one is replaced by the
            // page's own title.
            if(TextUtils.isEmpty(title)){
                title_txt.setText(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Stored before any error page loads; onPageStarted keeps it while the errorUrl page
            // is shown, so refresh retries the real page.
            reloadUrl = failingUrl;
            isError = true;
            String errorUrl = preferences.getString("errorUrl", null);
            // Comparing failingUrl with errorUrl stops a failing error page from loading itself
            // again in a loop.
            if (errorUrl != null && !failingUrl.equals(errorUrl) && appView != null) {
                // Load URL on UI thread
                runOnUiThread(() -> appView.showWebPage(errorUrl, false, true, null));
            } else {
                final boolean keepRunning = !(errorCode == ERROR_HOST_LOOKUP);
                // keepRunning is false only when errorCode = -2, which means that ERROR_HOST_LOOKUP
                //ERROR_HOST_LOOKUP -2
                runOnUiThread(() -> {
                    // For a host lookup failure (-2) the runnable does nothing and the page stays
                    // visible; any other code hides the web view and shows Cordova's error dialog.
                    if (keepRunning) {
                        appView.getView().setVisibility(View.GONE);
                        displayError("Application Error", description + " (" + failingUrl + ")", "确认", keepRunning);
                    }
                });
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Checks run top to bottom and the first match wins; each app branch returns true even
            // without the app installed, so the WebView never tries to load these schemes itself.
            if (url.startsWith("androidamap://") || url.startsWith("amapuri://")) {//高德
                if (CommonUtils.isInstalled(WebviewActivity.this , "com.autonavi.minimap")){
                    CommonUtils.openThird(WebviewActivity.this ,url);
                } else {
                    ToastUtils.showShort("您未安装高德地图，请先安装");
                }
                return true;
            } else if (url.startsWith("baidumap://")) {//百度
                if (CommonUtils.isInstalled(WebviewActivity.this , "com.baidu.BaiduMap")){
                    CommonUtils.openThird(WebviewActivity.this,url);
                } else {
                    ToastUtils.showShort("您未安装百度地图，请先安装");
                }
                return true;
            } else if (url.contains("alipays:")) {//支付宝
                if (CommonUtils.isInstalled(WebviewActivity.this , "com.eg.android.AlipayGphone")) {
                    try {
                        // Adding BROWSABLE and clearing component and selector lets only
                        // activities that accept browser links receive the parsed intent, not a
                        // component named inside the URL.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort("您未安装支付宝，请先安装");
                }
                return true;
            } else if (url.startsWith("weixin:")) {//微信
                if (CommonUtils.isInstalled(WebviewActivity.this , "com.tencent.mm")) {
                    try {
                        Intent intent = new Intent();
                        // A plain ACTION_VIEW intent lets the system pick the handler for the
                        // weixin: URI.
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort("您未安装微信，请先安装");
                }
                return true;
            } else if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf")
                    || url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx")
                    || url.endsWith(".rar") || url.endsWith(".zip")){
                // Suffix checks are case-sensitive and see the whole URL, so "a/b.pdf" asks to
                // download but "a/b.pdf?x=1" or "B.PDF" falls through to Cordova; confirming
                // passes the URL to ACTION_VIEW.
                new AlertDialog.Builder(WebviewActivity.this).setTitle("是否下载此附件？")
                        .setPositiveButton("确定", (dialog, i) -> {
                            dialog.dismiss();
                            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
                        }).setNegativeButton("取消", (dialog, i) -> dialog.dismiss()).show();
                return true;
            } else if (url.endsWith("jpg") || url.endsWith("png")){
                return false;
            } else if(url.endsWith("/back")){
                finish();
                return true;
            }
            // All other URLs get Cordova's default handling.
            return super.shouldOverrideUrlLoading(webView , url);
        }

    }

    /**
     * The error overlay is inflated into errorRl once, and onPageFinished only toggles its
     * visibility.
     */
    public void initView() {
        Intent intent = getIntent();
        if (intent != null){
            url = intent.getStringExtra(URL);
            title = intent.getStringExtra(TITLE);
            isgoback = intent.getStringExtra(ISGOBACK);
            topType = intent.getStringExtra(TOP_TYOE);
            hasShare = intent.getBooleanExtra(HAS_SHARE, false);
        }

        loadUrl(url);

        errorRl = findViewById(R.id.error_rl);
        View view = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorRl, false);
        errorRl.addView(view);

        RelativeLayout top_rl = findViewById(R.id.top_rl);
        // topType "1" hides the whole top bar; any other value shows it.
        top_rl.setVisibility("1".equals(topType)?View.GONE:View.VISIBLE);
        close_r1 = findViewById(R.id.top_close_iv);

        title_txt = findViewById(R.id.webview_title);
        title_txt.setText(title);

        ImageView shareIv = findViewById(R.id.top_share_iv);
        // INVISIBLE, not GONE, keeps the icon's space so the bar layout does not shift.
        shareIv.setVisibility(hasShare ? View.VISIBLE : View.INVISIBLE);

        close_r1.setOnClickListener(view1 -> finish());
        findViewById(R.id.top_refresh_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first so the next finished load hides the overlay unless a new error
                // sets it again.
                isError = false;
                // Reload alone would repeat the current entry, which may be the errorUrl page, so
                // the stored failing URL is loaded instead.
                if (reloadUrl != null && !"".equals(reloadUrl)){
                    webView.loadUrl(reloadUrl);
                } else {
                    webView.reload();
                }

            }
        });

        findViewById(R.id.top_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With isgoback "1" back closes at once; otherwise it steps through web history
                // and closes only when none is left.
                if ("1".equals(isgoback)) {
                    finish();
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

}
