/*
 * Hosts a Cordova web page inside a native screen that has a title bar with back, close and
 * refresh buttons, driven by extras that intentActivity packs into the launching Intent. onCreate
 * sets the layout, reads the extras and wires the buttons in initView, and then starts Cordova,
 * which builds the engine around the layout's web view in makeWebView and attaches the custom
 * clients in createViews. Load failures are recorded in the shared isError and reloadUrl fields by
 * MyWebViewClient, which the refresh button reads and clears and onPageFinished uses to show or
 * hide the error panel. Some URL schemes and file links open outside apps or dialogs instead of
 * loading in the page.
 */
package com.eldero.android.jssdklib.intent;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.eldero.android.jssdklib.R;
import com.eldero.android.utils.CommonUtils;
import com.eldero.android.utils.Constant;
import com.eldero.android.utilslibrary.StringUtils;
import com.eldero.android.utilslibrary.ToastUtils;
import com.eldero.android.widget.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class WebviewCountActivity extends CordovaActivity {
    /**
     * Intent extra keys written by intentActivity and read back in initView.
     */
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    public static final String ISGOBACK = "ISGOBACK";
    public static final String TOP_TYOE = "TOP_TYOE";
    /**
     * These defaults hold only until initView runs, because getStringExtra returns null for a
     * missing extra.
     */
    private String url = "";
    private String title = "";
    private String isgoback = "";
    private String topType = "";
    private RelativeLayout errorRl;
    //记录是否错误
    private boolean isError = false;
    private SystemWebView webView;
    private TextView title_txt;
    private ImageView close_r1;
    /**
     * Holds the URL that last failed, so a refresh retries it instead of reloading whatever page
     * the web view now shows.
     */
    private String reloadUrl;

    /**
     * Only packs the four strings into extras; initView compares isgoback and topType against "1",
     * so any other value, including null, keeps the default behaviour.
     */
    public static void intentActivity(Activity context, String url, String title, String isgoback, String topType) {
        Intent intentWeb = new Intent();
        intentWeb.setClass(context, WebviewCountActivity.class);
        intentWeb.putExtra(URL, url);
        intentWeb.putExtra(TITLE, title);
        intentWeb.putExtra(ISGOBACK, isgoback);
        intentWeb.putExtra(TOP_TYOE, topType);
        context.startActivity(intentWeb);
    }


    /**
     * Initialize web variables.
     */
    @Override
    public void createViews() {
        // Each custom client is built with the engine Cordova wraps around webView in makeWebView,
        // so the cast holds only while makeWebView returns a SystemWebViewEngine.
        appView.getView().requestFocusFromTouch();
        webView.setWebViewClient(new MyWebViewClient((SystemWebViewEngine) appView.getEngine()));
        webView.setWebChromeClient(new MyWebChromeClient((SystemWebViewEngine) appView.getEngine()));
        webView.setDownloadListener(new MyDownLoadListener(this));
    }

    @Override
    public void displayError(final String title, final String message, final String button, final boolean exit) {
        // Ignores the title, message and button text it is given and always shows a fixed timeout
        // message; only exit decides whether confirming closes the screen.
        runOnUiThread(() -> {
            try {
                final AlertDialog.Builder dlg = new AlertDialog.Builder(this);
                dlg.setMessage("服务链接超时，请刷新重试！");
                dlg.setCancelable(false);
                dlg.setPositiveButton("确认", (dialog, which) -> {
                    dialog.dismiss();
                    if (exit) {
                        finish();
                    }
                });
                dlg.create();
                dlg.show();
            } catch (Exception e) {
                // If the dialog cannot be built or shown, the screen closes regardless of exit.
                finish();
            }
        });
    }

    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(URL);
            title = intent.getStringExtra(TITLE);
            isgoback = intent.getStringExtra(ISGOBACK);
            topType = intent.getStringExtra(TOP_TYOE);
        }

        // Stored in Cordova's preferences before loadUrl, so the string is in place when the page
        // is loaded.
        preferences.set("AppendUserAgent", Constant.AppendUserAgent);

        errorRl = findViewById(R.id.error_rl);
        // The error view is inflated into error_rl but not attached by the inflater; the explicit
        // addView attaches it, and its visibility is then toggled only in onPageFinished.
        View view = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorRl, false);
        errorRl.addView(view);

        RelativeLayout title_rl = findViewById(R.id.top_rl);
        // A topType of "1" hides the whole title bar, which also hides the back, close and refresh
        // buttons.
        title_rl.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);
        close_r1 = findViewById(R.id.top_close_iv);
        findViewById(R.id.top_share_iv).setVisibility(View.INVISIBLE);
        title_txt = findViewById(R.id.webview_title);
        // With no title extra the bar stays empty here and onPageFinished fills it from the page
        // title instead.
        if (!StringUtils.isEmpty(title)) {
            title_txt.setText(title);
            title_txt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            title_txt.setSingleLine(true);
            title_txt.setSelected(true);
            title_txt.setFocusable(true);
            title_txt.setFocusableInTouchMode(true);
        }

        close_r1.setOnClickListener(v -> finish());

        findViewById(R.id.top_refresh_iv).setOnClickListener(v -> {
            isError = false;
            if (reloadUrl != null && !"".equals(reloadUrl)) {
                String retryUrl = reloadUrl;
                reloadUrl = null;
                webView.loadUrl(retryUrl);
            } else {
                webView.reload();
            }
        });

        findViewById(R.id.top_back_iv).setOnClickListener(v -> {
            // An isgoback of "1" makes back close the screen at once, skipping the web history.
            if ("1".equals(isgoback)) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        loadUrl(url);
    }


    /**
     * Construct the web view object used by this activity.
     */
    @Override
    public CordovaWebView makeWebView() {
        // Needs setContentView to have run first, because the web view is looked up in the
        // inflated layout rather than created here.
        webView = findViewById(R.id.cordova_webview);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must exist before initView looks up views, and initView
        // must fill the fields before init makes the web view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jssdk_webview);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.jssdk_layout_top));
        initView();
        super.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            try {
                // The web view is detached from its parent before it is stopped and destroyed; any
                // exception during teardown is only printed, so the activity still finishes being
                // destroyed.
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param requestCode  The request code passed when requesting permissions
     * @param permissions  The requested permissions.  Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either PERMISSION_GRANTED or PERMISSION_DENIED.  Never null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; results are matched to permissions by index, collecting
        // every permission that was not granted.
        if (requestCode == 1 && grantResults.length > 0) {
            List<String> noallows = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String per = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    noallows.add(per);
                }
            }
        }
    }


    /**
     * Inner class, so it reads and writes the activity's isError, reloadUrl, title and view fields
     * directly.
     */
    public class MyWebViewClient extends SystemWebViewClient {
        public MyWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The error panel follows isError after every finished load, including loads that come
            // after an error.
            if (isError) {
                errorRl.setVisibility(View.VISIBLE);
            } else {
                errorRl.setVisibility(View.GONE);
            }
            if (view == null) {
                return;
            }
            // The close button appears only when there is history to go back through; on the first
            // page the back button already closes the screen.
            if (view.canGoBack()) {
                close_r1.setVisibility(View.VISIBLE);
            } else {
                close_r1.setVisibility(View.INVISIBLE);
            }
            // Page titles starting with "http" are skipped, which keeps a URL from appearing as
            // the title, and a title passed in the Intent is never replaced.
            if (TextUtils.isEmpty(title) && !StringUtils.isEmpty(view.getTitle()) && !view.getTitle().startsWith("http")) {
                title_txt.setText(view.getTitle());
                title_txt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                title_txt.setSingleLine(true);
                title_txt.setSelected(true);
                title_txt.setFocusable(true);
                title_txt.setFocusableInTouchMode(true);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Saved before anything else so the refresh button can retry this URL.
            reloadUrl = failingUrl;
            isError = true;
            // If errorUrl specified, then load it
            final String errorUrl = preferences.getString("errorUrl", null);
            // The failingUrl check keeps a failing errorUrl from loading itself again; in that
            // case control falls to the dialog branch.
            if ((errorUrl != null) && !failingUrl.equals(errorUrl) && (appView != null)) {
                runOnUiThread(() -> appView.showWebPage(errorUrl, false, true, null));
            }
            // If not, then display error dialog
            else {
                // For ERROR_HOST_LOOKUP exit is false and the posted task does nothing, so the
                // page stays and only the error panel shows after onPageFinished; any other code
                // hides the web view and shows a dialog that closes the screen.
                final boolean exit = (errorCode != WebViewClient.ERROR_HOST_LOOKUP);
                runOnUiThread(() -> {
                    if (exit) {
                        appView.getView().setVisibility(View.GONE);
                        WebviewCountActivity.this.displayError("Application Error", description + " (" + failingUrl + ")", "确认", exit);
                    }
                });
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the load, so such pages never display.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each app-scheme branch returns true so the web view never tries to load the scheme
            // itself; if the package checked for is missing, only a toast is shown.
            if (url.startsWith("androidamap://") || url.startsWith("amapuri://")) {
                if (CommonUtils.isInstalled(WebviewCountActivity.this, "com.autonavi.minimap")) {
                    CommonUtils.openThird(WebviewCountActivity.this, url);
                } else {
                    ToastUtils.showShort("您未安装高德地图，请先安装");
                }
                return true;
            } else if (url.startsWith("baidumap://")) {
                if (CommonUtils.isInstalled(WebviewCountActivity.this, "com.baidu.BaiduMap")) {
                    CommonUtils.openThird(WebviewCountActivity.this, url);
                } else {
                    ToastUtils.showShort("您未安装百度地图，请先安装");
                }
                return true;
            } else if (url.contains("alipays:")) {//支付宝
                if (CommonUtils.isInstalled(WebviewCountActivity.this, "com.eg.android.AlipayGphone")) {
                    try {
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
            } else if (url.startsWith("weixin:")) {
                if (CommonUtils.isInstalled(WebviewCountActivity.this, "com.tencent.mm")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort("您未安装微信，请先安装");
                }
                return true;
            } else if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf")
                    || url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx") || url.endsWith(".rar")
                    || url.endsWith(".zip")) {
                // Confirming hands the URL to an ACTION_VIEW intent for another app to open; the
                // web view itself never loads the file.
                new AlertDialog.Builder(WebviewCountActivity.this).setTitle("是否下载此附件？")
                        .setPositiveButton("确定", (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
                return true;
            } else if (url.endsWith("jpg") || url.endsWith("png")) {
                return false;
            } else if (url.endsWith("/back")) {
                finish();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Adds nothing to its base class, and the private constructor leaves createViews as the only
     * place one is made.
     */
    public class MyWebChromeClient extends SystemWebChromeClient {
        private MyWebChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }
    }

}
