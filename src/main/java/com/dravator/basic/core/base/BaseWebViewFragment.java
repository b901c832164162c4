/*
 * Hosts a web page in a fragment and connects it to native code. initWidget finds or creates the
 * X5WebView, registers the JavaScript bridges, then installs the page client, the chrome client,
 * optional touch interception, download handling and an image long-press action. Navigation goes
 * through client, whose URL callbacks pass each target to parseUrl; that method lets the WebView
 * load the URL, reloads it with extra headers, or hands it to native routing or another app.
 * Full-screen H5 video goes from chromeClient into callOnShowCustomView, which lays the video over
 * the activity content, while a hierarchy listener switches window flags and orientation and
 * undoes them when callOnHideCustomView removes the view. Lifecycle overrides pause, resume and
 * release the web view, the shared VideoManager player and the bridges, and subclasses supply the
 * layout, progress and page-finished hooks plus optional UI callbacks.
 */
package com.dravator.basic.core.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import webtouch.TouchInterceptCallback;
import webtouch.TouchInterceptExtension;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.js.AiYiWuJsProxy;
import com.dravator.basic.core.js.XhJsCallback2;
import com.dravator.basic.core.js.NativeJsBridge;
import com.dravator.basic.core.js.WebJsBridge;
import com.dravator.basic.core.js.AppJsBridge;
import com.dravator.basic.core.utils.WebFontManager;
import com.dravator.basic.core.utils.QrScanHandler;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.OrientationHelper;
import com.dravator.basic.core.utils.WebViewTextZoomHelper;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.utils.WebFileChooser;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.core.widget.web.X5WebView;
import com.dravator.basic.dao.model.events.ChangeTextSizeEvent;
import com.dravator.basic.dao.model.events.EntryUserIdEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.client.ClientUtils;
import net.dravator.miniprogram.ShareData;
import com.dravator.xinhuasdk.rqcode.CodeAnalyzeDialog;
import com.dravator.xinhuasdk.rqcode.CodeImageUtils;
import com.dravator.xinhuasdk.rqcode.DialogConfig;

import dialog.ShareDialog;

import java.net.URI;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.dravator.jssdk.JsBridge2;

import app.helper.SiteConfig;
import app.helper.AppFeatureSwitch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.player.VideoManager;

import app.route.PageRouteManager;
import app.route.UrlRouter;
import app.route.LocalResourceLoader;

public abstract class BaseWebViewFragment extends BaseFragment {

    /**
     * Guard for initFontSize: the stored font size is applied only on the first call, after which
     * the flag stays false for the fragment's lifetime.
     */
    private boolean isSetSize = true;

    /**
     * Found in the layout by R.id.webView, or created in code when the layout has none; destroyed
     * in onDestroy.
     */
    public X5WebView webView;

    /**
     * The activity's android.R.id.content view, looked up in initWidget. The full-screen video
     * view is added to it and removed from it. While it is null, callOnShowCustomView does nothing
     * and callOnHideCustomView returns false.
     */
    protected ViewGroup h5VideoContent;
    /**
     * js桥
     */
    public NativeJsBridge jsObject;
    /**
     * Webview 是否加载完成
     */
    private boolean loadFinished = false;
    /**
     * jsBridge, smartWebViewJavascriptBridge and xhJsCallback are created in initWidget only when
     * still null, so a subclass that assigns its own instance before super.initWidget keeps it.
     */
    protected AppJsBridge jsBridge;
    protected XhJsCallback2 xhJsCallback;
    protected AiYiWuJsProxy aiYiWuJsProxy;
    protected WebJsBridge smartWebViewJavascriptBridge;

    protected String originUrl;

    /**
     * Layout resource for the subclass; returning 0 makes getLayoutId fall back to the shared
     * fragment_base_webview layout.
     */
    public abstract int getContentView();

    /**
     * Long-press configuration taken from requestWebLongPressFunction, or a default built in
     * initWidget when that returns null.
     */
    private DialogConfig mWebLongPressAction;

    /**
     * 是否需要webview 滚动上下拦截
     */
    private boolean needTouchIntercept = true;

    /**
     * Gates ResizeJsInterface.applyResizeHeight. It starts false, so height reports from the page
     * change nothing until setNewPaperReset(true) is called.
     */
    private boolean isNewPaperReset;

    /**
     * Set by the completion callback passed to requestLocationPermission; once true, later
     * geolocation prompts go straight to the default chrome-client handling.
     */
    private boolean isConfusedLocationPermissionOnce;

    /**
     * Wraps xhJsCallback and is exposed to pages as xhAppJSBridge; cleared in onDestroy.
     */
    private JsBridge2 xhJsBridge;


    /**
     * needTouchIntercept() is read only in initWidget, so this setter takes effect only when
     * called before the widget is initialised.
     */
    public void setNeedTouchIntercept(boolean needTouchIntercept) {
        this.needTouchIntercept = needTouchIntercept;
    }

    public void setNewPaperReset(boolean newPaperReset) {
        isNewPaperReset = newPaperReset;
    }

    public boolean needTouchIntercept() {
        return needTouchIntercept;
    }

    @Override
    public int getLayoutId() {
        // getContentView() is called again for the result: for example, a subclass returning 0
        // gets fragment_base_webview, and one returning its own layout id gets that id.
        return getContentView() == 0 ? R.layout.fragment_base_webview : getContentView();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // A layout without R.id.webView gets a new X5WebView built from the context; it is not
        // added to any parent here.
        webView = rootView.findViewById(R.id.webView);
        if (webView == null) {
            webView = new X5WebView(getContext());
        }

        // Kept if a subclass set it earlier; it receives the same webView so its callbacks reach
        // this page.
        if (jsObject == null) jsObject = new NativeJsBridge(getContext(), webView);
        webView.addJavascriptInterface(jsObject, "");

        if (jsBridge == null) this.jsBridge = new AppJsBridge(this);
        if (smartWebViewJavascriptBridge == null) this.smartWebViewJavascriptBridge = new WebJsBridge(this);
        if (xhJsBridge == null) {
            if (xhJsCallback == null) {
                this.xhJsCallback = new XhJsCallback2(this);
            }
            // xhJsBridge needs xhJsCallback and the activity, so the callback is created first
            // when missing.
            this.xhJsBridge = new JsBridge2(activity, xhJsCallback);
        }
        // These names are the JavaScript globals pages call. Resize is what resizeWebViewHeight's
        // script calls back into, and _VideoEnabledWebView is what the injected video-ended script
        // in addVideoCompleteListener calls.
        webView.addJavascriptInterface(jsBridge, "appJSBridge");
        webView.addJavascriptInterface(new ResizeJsInterface(), "Resize");
        webView.addJavascriptInterface(xhJsBridge, "xhAppJSBridge");
        webView.addJavascriptInterface(new VideoEnabledJsInterface(), "_VideoEnabledWebView");

        // Only when SiteConfig.isAiYiWu() is true does the page get the extra JSBridgeNative
        // interface; the proxy is created anew each time and destroyed in onDestroy.
        if (SiteConfig.isAiYiWu()) {
            aiYiWuJsProxy = new AiYiWuJsProxy(requireContext(), this, webView);
            webView.addJavascriptInterface(aiYiWuJsProxy, "JSBridgeNative");
        }
        // Video parameters and settings are applied before the clients are installed, so the first
        // page loads with them.
        initWebView();
        webView.setGeolocationEnabled(true);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        // One TouchInterceptCallback serves both as the callback client and inside the client
        // extension, so both hooks share its state for this webView.
        if (needTouchIntercept()) {
            TouchInterceptCallback webViewClientExtension = new TouchInterceptCallback(webView);
            webView.setWebViewCallbackClient(webViewClientExtension);
            webView.setWebViewClientExtension(new TouchInterceptExtension(webViewClientExtension));
        }

        // When the fragment is detached here, h5VideoContent stays null and full-screen video is
        // never shown.
        if (getActivity() != null && isAdded()) {
            h5VideoContent = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        }
        mWebLongPressAction = requestWebLongPressFunction();

        // Default when the subclass supplies none: long press, code analysis and saving are all
        // enabled, and an analysed code's URI is opened through NavigationUtils.
        if (mWebLongPressAction == null) {
            mWebLongPressAction = DialogConfig.newBuilder()
                    .setLongPressEnabled(true)
                    .setAnalyzeEnabled(true)
                    .setSaveEnabled(true)
                    .setAnalyzeCallback(uri -> {
                        NavigationUtils.openUrl(context, uri);
                    }).build();
        }

        // Downloads are not handled in-app: the URL goes to any browsable activity via
        // ACTION_VIEW; when none can start, the exception is caught and printed.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Subclasses that return false from needLongClickImage get no long-press listener at all.
        if (needLongClickImage()) {
            webView.setOnLongClickListener(v -> {
                // Acts only when the config and its builder exist and the builder has long press
                // enabled, and only when the press hits an image.
                if (webView != null && mWebLongPressAction != null && mWebLongPressAction.getBuilder() != null && mWebLongPressAction.getBuilder().isLongPressEnabled()) {
                    if (CodeImageUtils.isImageHitTestX5(webView)) {
                        // For an image hit, the hit-test extra is the image source, used both as
                        // the dialog source and as the Glide load model when saving.
                        String extra = webView.getHitTestResult().getExtra();
                        boolean enableCodeAnalyze = mWebLongPressAction.getBuilder().isAnalyzeEnabled();
                        boolean enableSaveImage = mWebLongPressAction.getBuilder().isSaveEnabled();
                        if (!TextUtils.isEmpty(extra)) {
                            // A page can opt an image out by including no_long_click=1 in its
                            // source; the press then falls through to default handling.
                            if (extra.contains("no_long_click=1")) {
                                return false;
                            }
                            // The dialog is created once and reused; its flags and callbacks are
                            // set again on each press because the builder's settings may differ
                            // between presses.
                            if (mCodeAnalyzeDialog == null) {
                                mCodeAnalyzeDialog = new CodeAnalyzeDialog(getContext());
                            }
                            mCodeAnalyzeDialog.setCancelable(true);
                            mCodeAnalyzeDialog.setCanceledOnTouchOutside(true);
                            mCodeAnalyzeDialog.setPreviewView(webView);
                            mCodeAnalyzeDialog.setSource(extra);
                            mCodeAnalyzeDialog.setSaveEnabled(enableSaveImage);
                            mCodeAnalyzeDialog.setAnalyzeEnabled(enableCodeAnalyze);
                            mCodeAnalyzeDialog.setAnalyzeCallback(mWebLongPressAction.getBuilder().getAnalyzeCallback());
                            mCodeAnalyzeDialog.setActionListener((dialog, which) -> {
                                dialog.dismiss();
                                // Only action 1 saves the image here; the dialog is dismissed
                                // first for every action.
                                if (which == 1) {
                                    // 保存图片到相册
                                    Glide.with(context).asBitmap().load(extra).listener(new RequestListener<Bitmap>() {
                                        // Returning false from both listener methods lets Glide go
                                        // on to deliver the result to the CustomTarget, where a
                                        // ready bitmap is saved as JPEG to the album.
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            ToastUtils2.show("保存失败");
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    }).into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            ImageUtils.save2Album(resource, Bitmap.CompressFormat.JPEG);
                                            ToastUtils2.show("保存成功");
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }
                                    });
                                }
                            });
                            mCodeAnalyzeDialog.showResult();
                        }
                    }
                }
                // Always returns false, so the press is never consumed and the WebView's own
                // long-press handling still runs.
                return false;
            });
        }


    }

    /**
     * Turns off standard and lite-window full screen for video through the X5 extension when
     * present, then applies the view's settings. Both share one try block, so an exception from
     * the extension call also skips initSettings.
     */
    private void initWebView() {
        try {
            if (webView.getX5WebViewExtension() != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("standardFullScreen", false);
                bundle.putBoolean("supportLiteWnd", false);
                bundle.putInt("DefaultVideoScreen", 1);
                webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", bundle);
            }
            webView.initSettings();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Lazily created on the first qualifying image long press, then kept for later presses.
     */
    private CodeAnalyzeDialog mCodeAnalyzeDialog = null;


    /**
     * 是否启用图片长按弹窗
     *
     * @return false 不设置长按监听
     */
    public boolean needLongClickImage() {
        return true;
    }

    /**
     * 加载的是本地html 数据
     *
     * @param data
     */
    public void loadHtmlData(String data) {
        // A null base URL makes the data load without an origin page, so relative links in the
        // HTML have no base to resolve against.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    /**
     * 加载的是http 网络
     *
     * @param url
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * 是否是固定高度
     * <p>
     * true 不随内容调整高度
     * false 根据内容自适应
     */
    public boolean isFixHeight() {
        // When true, ResizeJsInterface.resize ignores page height reports and the WebView keeps
        // its layout height.
        return false;
    }

    /**
     * Subclasses return a DialogConfig to change the image long-press behaviour; null keeps the
     * default built in initWidget.
     */
    public DialogConfig requestWebLongPressFunction() {
        return null;
    }

    /**
     * Forwards progress and titles to the fragment hooks, handles file choosing, camera,
     * microphone and location permissions, and routes full-screen video to callOnShowCustomView
     * and callOnHideCustomView.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            // Once the fragment has no activity, progress is dropped and no hooks run.
            if (getActivity() == null) return;
            BaseWebViewFragment.this.onProgressChanged(i);
            // Fires onWebViewPageFinished once per load: progress 99 sets loadFinished and calls
            // the hook with an empty URL, a later 100 does nothing, and any value below 99 re-arms
            // it. The client's onPageFinished also calls the hook, so a load can reach it twice.
            if (i >= 99) {
                if (!loadFinished) {
                    loadFinished = true;
                    onWebViewPageFinished(webView, "");
                }
            } else {
                loadFinished = false;
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            if (TextUtils.isEmpty(s)) {
                BaseWebViewFragment.this.onReceivedTitle("");
            } else {
                // A title that is a substring of the current URL is reported as empty; for
                // example, a title equal to the URL text without its scheme is treated as no
                // title.
                if (!TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().contains(s)) {
                    BaseWebViewFragment.this.onReceivedTitle("");
                } else {
                    BaseWebViewFragment.this.onReceivedTitle(s);
                }
            }
        }

        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            return super.onJsAlert(webView, s, s1, jsResult);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
            return super.onJsConfirm(webView, s, s1, jsResult);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
            return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            // Returns true in both cases, telling the WebView the chooser request is taken; the
            // chooser is opened through WebFileChooser with the fragment as host.
            if (webView == null) {
                return true;
            }
            WebFileChooser.FileChooserImpl.openFileChooser(BaseWebViewFragment.this, valueCallback, fileChooserParams);
            return true;
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            final String[] resources = request.getResources();
            //判断是是否需要摄像头权限与麦克风权限
            List<String> list = Arrays.asList(resources);
            final boolean requestVideo = list.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
            final boolean requestAudio = list.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE);

            Uri uri = request.getOrigin();
            // The origin, or an empty string when missing, heads the prompt; for example, a
            // request for both video and audio ends with the camera-and-microphone wording.
            String message = (uri != null ? uri.toString() : "") + "\t\t申请使用你的";
            if (requestVideo && requestAudio) {
                message += "摄像头和麦克风";
            } else if (requestVideo) {
                message += "摄像头";
            } else if (requestAudio) {
                message += "麦克风";
            }
            // Not cancelable, so the request stays open until the user picks a button: agree asks
            // for runtime permissions, refuse denies the page request.
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("同意", (dialog, which) -> {
                        onPermissionDialogAccepted(requestVideo, requestAudio, request, resources, dialog, which);
                    })
                    .setNegativeButton("拒绝", (dialog, which) -> {
                        dialog.dismiss();
                        request.deny();
                    })
                    .show();
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {

        }



        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            // Only the first prompt uses the custom location flow; after its callback has set the
            // flag, later prompts use the chrome client's default behaviour.
            if (isConfusedLocationPermissionOnce) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                return;
            }
            WebFileChooser.FileChooserImpl.requestLocationPermission(BaseWebViewFragment.this, origin, callback, () -> {
                isConfusedLocationPermissionOnce = true;
                return null;
            });
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            callOnHideCustomView();
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            // The super call runs first, then the fragment places the view full screen.
            super.onShowCustomView(view, customViewCallback);
            callOnShowCustomView(view, customViewCallback);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // For URLs containing either path fragment, a 10 by 10 ARGB_8888 bitmap is returned; a
            // new bitmap's pixels are zero, so the poster is fully transparent instead of the
            // default image.
            String url = BaseWebViewFragment.this.webView.getUrl();
            boolean fromWeb = url.contains("files/mapps/") || url.contains("xhmm-live-h5");

            if (fromWeb) {
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            } else {
                return super.getDefaultVideoPoster();
            }

        }

        private void onPermissionDialogAccepted(boolean requestVideo, boolean requestAudio, PermissionRequest request, String[] resources, DialogInterface dialog, int which) {
            dialog.dismiss();
            handlePermission(requestVideo, requestAudio, request, resources);
        }

        // Grants the page exactly the resources it listed when the matching runtime permission is
        // granted, and denies otherwise. A request with neither camera nor microphone is granted
        // without any runtime check.
        private void handlePermission(boolean requestVideo, boolean requestAudio, PermissionRequest request, String[] resources) {
            if (requestVideo && requestAudio) {
                PermissionKt.requestCameraAudioPermission(context, isGranted -> {
                    if (isGranted) {
                        request.grant(resources);
                    } else {
                        request.deny();
                    }
                    return null;
                });
            } else if (requestVideo) {
                PermissionKt.requestCameraPermission(context, isGranted -> {
                    if (isGranted) {
                        request.grant(resources);
                    } else {
                        request.deny();
                    }
                    return null;
                });
            } else if (requestAudio) {
                PermissionKt.requestAudioPermission(context, isGranted -> {
                    if (isGranted) {
                        request.grant(resources);
                    } else {
                        request.deny();
                    }
                    return null;
                });
            } else {
                request.grant(resources);
            }
        }
    };

    /**
     * The page client: each navigation goes through parseUrl, each finished page triggers the
     * subclass hook and a height resize, and each resource request passes through local-resource
     * and font interception.
     */
    private final WebViewClient client = new WebCacheViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // A new navigation re-arms the progress-based finish detection in chromeClient.
            loadFinished = false;
            if (request != null) {
                Uri uri = request.getUrl();
                if (uri != null) {
                    if (!TextUtils.isEmpty(uri.toString()) && URLUtil.isNetworkUrl(uri.toString())) {
                        showBackBtn(true);
                    }
                    // Returning parseUrl's result means true stops the WebView from loading the
                    // URL and false lets it load.
                    return parseUrl(view, uri.toString());
                }
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils2.info(BaseWebViewFragment.this.TAG, "shouldOverrideUrlLoading: " + url);
            if (!TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url)) {
                showBackBtn(true);
            }
            return parseUrl(view, url);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils2.info(BaseWebViewFragment.this.TAG, "onPageStarted: " + url);
            showBackBtn(view.canGoBack());
            // Each page start clears the shared PageRouteManager, as does onDestroy.
            PageRouteManager.getInstance().clear();
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            if (webView == null) return;
            // Focus and enabled state are restored before the subclass hook runs, then the page
            // height is measured and the back button reflects whether history remains.
            webView.requestFocus(View.FOCUS_DOWN);
            webView.setEnabled(true);
            LogUtils2.info(BaseWebViewFragment.this.TAG, "onPageFinished: " + s);
            super.onPageFinished(webView, s);
            onWebViewPageFinished(BaseWebViewFragment.this.webView, s);
            resizeWebViewHeight();
            showBackBtn(BaseWebViewFragment.this.webView.canGoBack());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            BaseWebViewFragment.this.onReceivedError(errorCode);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            // Three stages run in turn, each receiving the previous response: the base cache
            // client, then LocalResourceLoader, then WebFontManager for font requests.
            WebResourceResponse webResourceResponse = super.shouldInterceptRequest(webView, url);
            webResourceResponse = LocalResourceLoader.Companion.resolveLocalResponse(webResourceResponse, url);
            return WebFontManager.getInstance().interceptFontRequest(context, webResourceResponse, url);
        }
    };

    /**
     * Decides whether a navigation is taken over (true) or left to the WebView (false). Client
     * payment URLs are always left to the WebView. The listed special URLs are reloaded in place
     * or opened natively; others go to UrlRouter, and non-http schemes that the router does not
     * take go to the system.
     */
    public boolean parseUrl(WebView view, String targetUrl) {
        if (ClientUtils.isClientUrl(targetUrl) && targetUrl.contains("payment")) {
            return false;
        }
        if (targetUrl.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
            String url = view.getUrl();
            if (TextUtils.isEmpty(url) || !url.startsWith("file://")) {
                return false;
            }
            HashMap<String, String> urlParameters = UrlRouter.Companion.parseQueryParams(targetUrl);
            String referUrl = "";
            //拼装referer url
            if (urlParameters.containsKey("redirect_url")) {
                // The redirect target is checked as a network URL, decoded, and reduced to scheme
                // plus host, dropping its path and query. Decoding or parsing errors leave the
                // referer empty.
                String redirect_url = urlParameters.get("redirect_url");
                if (!TextUtils.isEmpty(redirect_url) && URLUtil.isNetworkUrl(redirect_url)) {
                    try {
                        String decode = URLDecoder.decode(redirect_url, "UTF-8");
                        URI uri = new URI(decode);
                        referUrl = uri.getScheme() + "://" + uri.getHost();
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
            // A network-URL appReferer parameter takes precedence over the value built from
            // redirect_url, because it is applied second.
            if (urlParameters.containsKey("appReferer")) {
                String appReferer = urlParameters.get("appReferer");
                if (!TextUtils.isEmpty(appReferer) && URLUtil.isNetworkUrl(appReferer)) {
                    referUrl = urlParameters.get("appReferer");
                }
            }

            // The Referer is always sent, even as an empty string when neither parameter produced
            // a value.
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", referUrl);
            view.loadUrl(targetUrl, extraHeaders);
            return true;
        } else if (targetUrl.contains("/safeCenter/cancellationAccount")) {
            view.loadUrl(targetUrl);
            return true;
        } else if (targetUrl.contains("https://cdn.xylink.com/h5/meeting/mobile-members/mobile-members.html")) {
            view.loadUrl(targetUrl);
            return true;
        } else if (targetUrl.contains("/ugc/html/media/orgDisclaimer")) {
            NavigationUtils.openUrl(context, targetUrl);
            return true;
        } else if (!ClientUtils.isClientUrl(targetUrl) || AppFeatureSwitch.routeClientUrls() || targetUrl.contains("nory=5")) {
            return UrlRouter.Companion.handleUrl(context, targetUrl) || (!targetUrl.startsWith("http://") && !targetUrl.startsWith("https://") && handlePrivateScheme(targetUrl));
        }
        return false;
    }

    // 非http链接交给系统处理，无可处理的应用时回调onSchemeNotHandled
    private boolean handlePrivateScheme(String url) {
        try {
            // Parsing with URI_INTENT_SCHEME accepts intent: URIs as well as plain custom schemes.
            // Clearing component and selector and adding BROWSABLE leaves the intent to resolve
            // only as an implicit browsable request.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                onSchemeNotHandled(url);
            }
        } catch (Exception ignored) {
        }
        // Returns true in every case, including parse failures, so a private-scheme URL is never
        // loaded as a page by the WebView.
        return true;
    }

    /**
     * Hook for subclasses when no installed app can open a private-scheme URL; does nothing by
     * default.
     */
    public void onSchemeNotHandled(String url) {
    }

    public void configNavigationCapsule(JSONObject obj) {
    }

    /**
     * Ends full-screen video. Returns false when no video view is shown, which lets onBackPressed
     * go on to history navigation.
     */
    public boolean callOnHideCustomView() {
        if (h5VideoView == null || h5VideoContent == null) {
            return false;
        }
        try {
            // The WebView's custom-view callback is told once and then dropped, so a second call
            // cannot notify it again.
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }
        } catch (Exception ignored) {
        }
        // Removing the view fires onChildViewRemoved synchronously, which still uses
        // orientationUtils; that is why orientationUtils is cleared only after the removal.
        h5VideoContent.removeView(h5VideoView);
        orientationUtils = null;
        // Clearing the listener makes the next full-screen session build a fresh one.
        videoViewChangeListener = null;
        return true;
    }

    protected View h5VideoView = null;
    private OrientationHelper orientationUtils;

    /**
     * Builds the listener lazily and reuses it until callOnHideCustomView clears it.
     */
    private ViewGroup.OnHierarchyChangeListener getVideoHierarchyChangeListener() {
        if (videoViewChangeListener != null) {
            return videoViewChangeListener;
        }
        videoViewChangeListener = new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // The current system UI visibility is saved so onChildViewRemoved can restore it
                // when the video leaves.
                systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

                activity.getWindow().setAttributes(params);
                CommonUtil.hideSupportActionBar(activity, true, true);
                CommonUtil.hideNavKey(activity);
                // orientationUtils is non-null here because callOnShowCustomView creates it before
                // adding the view.
                orientationUtils.setOrientationEnabled(true);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                ((ViewGroup) parent).setOnHierarchyChangeListener(null);
                // The listener detaches itself first, so later changes to the content view do not
                // trigger it again; then flags, orientation, action bar, navigation keys and
                // status bar are restored.
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                params.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                activity.getWindow().setAttributes(params);
                // Clearing the view here means a second hide call, for example from both the error
                // and completion listeners, returns false.
                h5VideoView = null;
                orientationUtils.setOrientationEnabled(false);
                orientationUtils.resetPortrait();
                CommonUtil.showSupportActionBar(activity, true, true);
                CommonUtil.showNavKey(activity, systemUiVisibility);
                StatusBarUtils.restoreStatusBar(activity);
            }
        };
        return videoViewChangeListener;
    }

    /**
     * Saved in onChildViewAdded and passed back to CommonUtil.showNavKey on removal.
     */
    private int systemUiVisibility;
    // 自定义视频播放处理
    private ViewGroup.OnHierarchyChangeListener videoViewChangeListener;

    /**
     * Reads the size of the first playing video in the page and sets screen orientation from it.
     * Does nothing when webView or activity is missing.
     */
    private void checkVideoOrientation() {
        if (this.webView == null || activity == null) {
            return;
        }
        // The script returns a JSON string in every branch, either width and height or an error
        // message, so the callback always parses JSON.
        String jsCode = "(function() { " +
                "const videos = document.querySelectorAll('video');" +
                "let playingVideo = null;" +
                "for (const video of videos) {" +
                "    if (!video.paused && video.readyState >= 2) {" + // 未暂停且已有可播放数据
                "        playingVideo = video;" +
                "        break;" +
                "    }" +
                "}" +
                "if (playingVideo) {" +
                "    const width = playingVideo.videoWidth;" +
                "    const height = playingVideo.videoHeight;" +
                "    if (width > 0 && height > 0) {" +
                "        return JSON.stringify({ width: width, height: height });" + // Return JSON string of dimensions
                "    } else {" +
                "        return JSON.stringify({ error: 'Playing video found, but dimensions are invalid (<=0).' });" +
                "    }" +
                "} else {" +
                "    return JSON.stringify({ error: 'No actively playing video found.' });" +
                "}" +
                "})();";

        this.webView.evaluateJavascript(jsCode, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtils2.debug("VideoCheck", "JS Result: " + value);
                try {
                    // evaluateJavascript delivers a string result JSON-encoded, so the object
                    // arrives quoted. For example, a quoted text holding width 1920 and height
                    // 1080 is unwrapped and unescaped to that plain object before parsing.
                    if (value != null && value.startsWith("\"") && value.endsWith("\"")) {
                        value = value.substring(1, value.length() - 1);
                        value = value.replace("\\\"", "\""); // Unescape internal quotes (basic)
                    }
                    JSONObject jsonObject = new JSONObject(value);
                    if (jsonObject.has("error")) {
                        LogUtils2.error("VideoCheck", "Error from JS: " + jsonObject.getString("error"));
                    } else if (jsonObject.has("width") && jsonObject.has("height")) {
                        int width = jsonObject.getInt("width");
                        int height = jsonObject.getInt("height");
                        LogUtils2.debug("VideoCheck", "Received dimensions: " + width + "x" + height);
                        // Only a result with both fields reaches the orientation change; an error
                        // result is only logged.
                        setOrientationBasedOnDimensions(width, height);
                    }
                } catch (JSONException e) {
                    LogUtils2.info("VideoCheck", "Failed to parse JSON result from JS: " + value, e);
                } catch (NullPointerException e) {
                    LogUtils2.info("VideoCheck", "Received null value from JS", e);
                }
            }
        });
    }

    /**
     * Recorded in onPause from VideoManager, and checked in onResume to decide whether to resume
     * the player.
     */
    private boolean isPlaying = false;

    /**
     * Makes playback end close the full-screen view. A VideoView gets completion and error
     * listeners; a SurfaceView gets an injected script when JavaScript is enabled. Other view
     * types get no end handling.
     */
    private void addVideoCompleteListener(View view) {
        if (view instanceof VideoView) {
            VideoView videoView = (VideoView) view;
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    callOnHideCustomView();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    callOnHideCustomView();
                    // Returning false lets MediaPlayer also call the completion listener; the
                    // second hide call then returns false because the view is already gone.
                    return false;
                }
            });
        } else if (webView != null && webView.getSettings().getJavaScriptEnabled() && view instanceof SurfaceView) {
            // 注入JS，监听视频播放结束
            String js = "javascript:";
            // The _ytrp_html5_video_last variable keeps the listener from being added again to the
            // same first video element when the script runs more than once.
            js += "var _ytrp_html5_video_last;";
            js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
            js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
            {
                js += "_ytrp_html5_video_last = _ytrp_html5_video;";
                js += "function _ytrp_html5_video_ended() {";
                {
                    js += "_VideoEnabledWebView.notifyVideoEnd();"; // Must match the _VideoEnabledWebView Javascript interface
                }
                js += "}";
                js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
            }
            js += "}";

            // Loading a javascript: URL runs the script in the current page instead of navigating.
            this.webView.loadUrl(js);
        }
    }

    /**
     * Chooses sensor landscape or sensor portrait from the aspect ratio. Zero or negative sizes, a
     * missing activity or a missing orientation helper leave orientation unchanged.
     */
    private void setOrientationBasedOnDimensions(int width, int height) {
        if (height <= 0 || width <= 0 || null == activity || null == orientationUtils) {
            return;
        }
        // Only a ratio strictly above 1 is landscape: 1920x1080 gives 1.78 and landscape, while a
        // square 720x720 gives 1.0 and portrait.
        float ratio = (float) width / height;

        int requestedOrientation;

        boolean isLandscape;
        if (ratio > 1) {
            isLandscape = true;
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else {
            isLandscape = false;
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        activity.setRequestedOrientation(requestedOrientation);
        orientationUtils.setFullScreen(isLandscape);
        orientationUtils.setOrientationState(isLandscape ? 1 : 0);
    }

    /**
     * Set when a video is shown and cleared after it is notified of hiding.
     */
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * 获取视频播放器的唯一标识
     */
    public String getVideoPlayerTag() {
        // Compared with the VideoManager play tag so pause, resume and release touch only the
        // player this fragment started.
        return "Js-Video";
    }

    /**
     * Shows the WebView's full-screen view over the activity content.
     */
    public void callOnShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        if (h5VideoContent == null) {
            return;
        }

        // Only one video view at a time: a second request is answered at once with
        // onCustomViewHidden and not shown.
        if (h5VideoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Created before the view is added, because adding it fires onChildViewAdded, which calls
        // orientationUtils.
        if (orientationUtils == null) {
            orientationUtils = new OrientationHelper(activity);
        }
        h5VideoView = view;
        mCustomViewCallback = callback;

        view.setBackgroundColor(Color.BLACK);
        // The listener is installed before addView so that this very addition switches the window
        // to full screen.
        h5VideoContent.setOnHierarchyChangeListener(getVideoHierarchyChangeListener());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        h5VideoContent.addView(h5VideoView, layoutParams);
        addVideoCompleteListener(view);
        // 根据视频宽高调整屏幕方向
        checkVideoOrientation();
    }

    /**
     * Called on the main thread with each progress value while the fragment has an activity.
     */
    public abstract void onProgressChanged(int progress);

    /**
     * Called from both the progress callback, with an empty URL, and the page client's
     * onPageFinished, with the real URL.
     */
    public abstract void onWebViewPageFinished(WebView webView, String url);

    public void onReceivedError(int errorCode) {
    }

    public void onReceivedTitle(String title) {
    }

    /**
     * The UI hooks from here on do nothing by default; subclasses override the ones they need.
     */
    public void showBackBtn(boolean show) {
    }

    public void showLoading(boolean show) {
    }

    public void hideLoadingView() {

    }

    public void showShareButton(boolean show) {

    }

    public void showCustomView(View view) {

    }

    public void hideCustomView(View v) {

    }

    public void hideTitleBar(boolean show) {
    }

    public void hideProgressBar() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the player was playing at the last pause and still carries this
        // fragment's tag.
        if (isPlaying && VideoManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            VideoManager.resumeVideo();
        }
        if (webView != null) {
            webView.onResume();
            // The resume status 1 is sent 100 ms after webView.onResume; onPause sends 0 and
            // onDestroy sends 2.
            webView.postDelayed(() -> {
                if (smartWebViewJavascriptBridge != null) {
                    smartWebViewJavascriptBridge.sendAppStatus(1);
                }
            }, 100);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoManager videoManager = VideoManager.getInstance();
        // Captured before pausing, so onResume knows whether playback was running when the
        // fragment left.
        isPlaying = videoManager.isPlaying();
        if (isPlaying && videoManager.getPlayTag().equals(getVideoPlayerTag())) {
            VideoManager.pauseVideo();
        }
        if (webView != null) {
            webView.onPause();
        }
        if (smartWebViewJavascriptBridge != null) {
            smartWebViewJavascriptBridge.sendAppStatus(0);
        }
        // jsObject.releaseAll runs on every pause.
        if (jsObject != null) {
            jsObject.releaseAll();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters from EventBus only when registered, so it is harmless when the fragment was
        // never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Back handling order: the shared video player first, then a pending back dialog, then
        // full-screen video, then WebView history. False lets the host handle it.
        if (VideoManager.handleBackPressed(context)) {
            return true;
        }
        // While a back dialog exists, every back press shows it instead of navigating; its dismiss
        // listener clears it.
        if (backDialog != null) {
            backDialog.showDialog();
            return true;
        }
        if (callOnHideCustomView()) {
            return true;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return false;
    }

    /**
     * Steps back through page history, finishing the activity once no history remains.
     */
    public void goBackUntilFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity();
        }
    }

    public void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        // The shared player is released only when this fragment owns it by tag.
        if (VideoManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            VideoManager.releaseVideoPlayer();
        }
        PageRouteManager.getInstance().clear();
        if (jsObject != null) {
            jsObject.detachContext();
            jsObject = null;
        }

        // Bridges are detached or stopped and dropped before the WebView is destroyed; the final
        // app status 2 goes out before its callback is cleared.
        if (xhJsBridge != null) {
            xhJsBridge = null;
        }

        if (xhJsCallback != null) {
            xhJsCallback.stopTts();
            xhJsCallback = null;
        }
        if (smartWebViewJavascriptBridge != null) {
            smartWebViewJavascriptBridge.sendAppStatus(2);
            smartWebViewJavascriptBridge.setAppStatusCallback(null, null);
            smartWebViewJavascriptBridge = null;
        }
        if (webView != null) {
            // All children of the WebView's parent are removed, not only the WebView, before the
            // WebView is emptied and destroyed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeAllViews();
            }
            webView.removeAllViews();
            webView.destroy();
        }
        if (aiYiWuJsProxy != null) {
            aiYiWuJsProxy.destroy();
        }
        super.onDestroy();
    }

    /**
     * Applies the stored size (WORD_SIZE, default 2) as native text zoom and passes it to the
     * page's initJs together with the Wi-Fi switch. For example, size 3 with the switch on runs
     * initJs(3,1).
     */
    public void initFontSize() {
        if (isSetSize) {
            isSetSize = false;
            int wordSize = SpUtils.getInt(getContext(), "WORD_SIZE", 2);
            WebViewTextZoomHelper.applyTextZoom(wordSize, webView, context);
            int wifiSwitch = SpUtils.getBoolean(getContext(), "WIFI_SWITCH") ? 1 : 0;
            webView.evaluateJavascript("javascript:" + "initJs(" + wordSize + "," + wifiSwitch + ")", s -> {
            });
        }
    }

    /**
     * Both overloads skip the call when webView is null, so they are usable after the view has
     * been destroyed.
     */
    public void evaluateJavascript(String json, ValueCallback<String> function) {
        if (webView != null) {
            webView.evaluateJavascript(json, function);
        }
    }

    public void evaluateJavascript(String jsStr) {
        if (webView != null) {
            webView.evaluateJavascript(jsStr, null);
        }
    }

    @Nullable
    public JSONObject getMenuButtonBoundingClientRect() {
        return null;
    }

    /**
     * Asks the page for its body height; the script calls Resize.resize, which may resize the
     * WebView through ResizeJsInterface.
     */
    private void resizeWebViewHeight() {
        if (webView != null) {
            webView.evaluateJavascript("javascript:Resize.resize(document.body.getBoundingClientRect().height)", null);
        }
    }

    public void jsBridgeSharePoster() {
    }

    public void jsBridgeShareNeedPoster(Function1<Boolean, Unit> callback) {

    }

    public void jsBridgeReadNewsDetailByVoice(Function1<Integer, Unit> callback) {

    }

    public boolean isNewPaperReset() {
        return isNewPaperReset;
    }

    @Nullable
    public Object getMiniProgramInfo() {
        return null;
    }

    public void jsBridgeSingleShare(ShareInfo info, SHARE_MEDIA shareMedia) {

    }

    public String jsBridgeCopyShareUrl() {
        return null;
    }

    /**
     * Converts the bridge's ShareData to ShareInfo and opens the share UI on the host activity.
     */
    public void jsBridgeShare(ShareData shareData) {
        ShareInfo shareInfo = ShareInfo.getShareInfo(shareData);
        ShareUtil.getInstance().showShareAuto(requireActivity(), shareInfo, false, false);
    }

    public void jsBridgeUpdateVisitCount(String url, int readCount) {

    }

    public void jsBridgeScan() {
        // The scan result is passed back to the page through jsBridge only while jsBridge still
        // exists.
        QrScanHandler.Companion.startScan(this, s -> {
            if (jsBridge != null) {
                jsBridge.onScanResult(s);
            }
            return null;
        });

    }

    /**
     * Lets the page set the WebView height to its content height when isFixHeight is false and
     * isNewPaperReset is true.
     */
    public class ResizeJsInterface {
        /**
         * @param size 内容高度(dp)
         */
        @JavascriptInterface
        public void resize(final float size) {
            if (isFixHeight()) {
                return;
            }
            // The height change is posted to the UI thread because the layout params may only be
            // changed there.
            getActivity().runOnUiThread(() -> applyResizeHeight(size));
        }

        public final void applyResizeHeight(final float size) {
            if (!isNewPaperReset()) return;
            if (webView != null) {
                // Converts dp to pixels with the screen density and never goes below the raw
                // value: at density 3, size 400 gives 1200 px; at density 0.75, 300 is not above
                // 400, so 400 is used.
                final int heightDifference = (int) (webView.getContext().getResources().getDisplayMetrics().density * size);
                ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                // Width is set to the full screen width each time the height is applied.
                layoutParams.width = webView.getContext().getResources().getDisplayMetrics().widthPixels;
                layoutParams.height = (heightDifference > size) ? heightDifference : ((int) size);
                webView.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * Called from the script injected in addVideoCompleteListener when the page video ends.
     */
    public class VideoEnabledJsInterface {
        @JavascriptInterface
        public void notifyVideoEnd() {
            // The hide runs on the main looper because it removes views from the content layout.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BaseWebViewFragment.this.callOnHideCustomView();
                }
            });
        }
    }

    /**
     * Non-null from showBackDialog until the dialog is dismissed; onBackPressed shows it while
     * set.
     */
    private ShareDialog backDialog;

    /**
     * Only builds and stores the dialog; it is shown on the next back press. Confirm reports 1 and
     * cancel reports 0 to the callback.
     */
    public void showBackDialog(String title, String content, String hint, Function1<Integer, String> callback) {
        backDialog = new ShareDialog.DialogBuilder(activity)
                .setTitle(title)
                .setContent(content)
                .setHint(hint)
                .setActionCallback(new ShareDialog.ActionCallback() {
                    @Override
                    public void onConfirm() {
                        callback.invoke(1);
                    }

                    @Override
                    public void onCancel() {
                        callback.invoke(0);
                    }

                    @Override
                    public void onInput(String checkBoxContent) {

                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        backDialog = null;
                    }
                }).build();

    }

    /**
     * EventBus picks this handler by its EntryUserIdEvent parameter; it calls the page's
     * reloadData with the event's param and user id, each quoted as a string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTextSize(EntryUserIdEvent event) {
        String jsStr = "javascript:reloadData(" + "'" + event.getParam() + "'" + "," + "'" + event.getUserId() + "'" + ")";
        webView.evaluateJavascript(jsStr, null);
    }

    /**
     * With native zoom the height is re-measured at once; otherwise the page's initJs runs first
     * and the height is re-measured in its callback, after the page has applied the new size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTextSize(ChangeTextSizeEvent event) {
        if (webView == null) return;
        int wordSize = SpUtils.getInt(getContext(), "WORD_SIZE", 2);
        if (AppFeatureSwitch.useNativeTextZoom()) {
            WebViewTextZoomHelper.applyTextZoom(wordSize, webView, context);
            resizeWebViewHeight();
        } else {
            int wifiSwitch = SpUtils.getBoolean(getContext(), "WIFI_SWITCH") ? 1 : 0;
            webView.evaluateJavascript("javascript:" + "initJs(" + wordSize + "," + wifiSwitch + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    LogUtils2.print("fontSize=" + webView.getContentHeight() + "js回调成功---" + s);
                    resizeWebViewHeight();
                }
            });
        }
    }

    /**
     * Collects query parameters of a URL into a map, accepting any parameter name and keeping
     * every character except NUL in values. A null URL is parsed as empty and gives an empty map;
     * for example, a URL ending in ?a=1&b=2 gives a=1 and b=2.
     */
    public HashMap<String, String> getUrlParameters(String url) {
        HashMap<String, String> urlParameters = new HashMap<>();
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal());
        sanitizer.parseUrl(url == null ? "" : url);
        Set<String> paramaterSet = sanitizer.getParameterSet();
        if (!paramaterSet.isEmpty()) {
            TreeSet<String> sorted = new TreeSet<>(paramaterSet);
            for (String string : sorted) {
                urlParameters.put(string, sanitizer.getValue(string));
            }
        }
        return urlParameters;
    }
}
