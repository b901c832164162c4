/*
 * Hosts a mini program page in a MiniProgramWebView and wires it to native code. Subclasses supply
 * the layout, page-finished and progress hooks, and may override the empty UI hooks. initWidget
 * registers the bridge actions, exposes two JavaScript interfaces and installs the WebViewClient
 * and WebChromeClient, which call back into those hooks. Full-screen HTML5 video runs through
 * callOnShowCustomView and callOnHideCustomView. These share h5VideoView, mCustomViewCallback,
 * orientationUtils and a cached hierarchy listener that switches the window into and out of full
 * screen. onAttach must run before initWidget, because activity is used throughout.
 */
package net.dravator.miniprogram.container;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import coil.ImageLoader;
import coil.request.ImageRequest;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import coil.target.Target;

import java.net.URI;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.dravator.miniprogram.CCMPSDK;
import net.dravator.miniprogram.R;
import net.dravator.miniprogram.beans.MPShareInfo;
import net.dravator.miniprogram.bridge.BridgeCallback;
import net.dravator.miniprogram.bridge.JsBridge;
import net.dravator.miniprogram.bridge.MiniProgramActionRegistry;
import net.dravator.miniprogram.bridge.actions.AppHandleEvent;
import net.dravator.miniprogram.bridge.actions.CanIUse;
import net.dravator.miniprogram.bridge.actions.CheckAppInstalled;
import net.dravator.miniprogram.bridge.actions.ChooseFile;
import net.dravator.miniprogram.bridge.actions.ChooseImage;
import net.dravator.miniprogram.bridge.actions.ChooseVideo;
import net.dravator.miniprogram.bridge.actions.CloseWindow;
import net.dravator.miniprogram.bridge.actions.GetApiUnParams;
import net.dravator.miniprogram.bridge.actions.GetBrightness;
import net.dravator.miniprogram.bridge.actions.GetClientSign;
import net.dravator.miniprogram.bridge.actions.GetLocation;
import net.dravator.miniprogram.bridge.actions.GetMenuButtonBoundingClientRect;
import net.dravator.miniprogram.bridge.actions.GetMiniProgramInfo;
import net.dravator.miniprogram.bridge.actions.GetSystemInfo;
import net.dravator.miniprogram.bridge.actions.GetTicket;
import net.dravator.miniprogram.bridge.actions.GetToken;
import net.dravator.miniprogram.bridge.actions.GetUserInfo;
import net.dravator.miniprogram.bridge.actions.GetUserProfile;
import net.dravator.miniprogram.bridge.actions.GoMapNavigation;
import net.dravator.miniprogram.bridge.actions.HideNativeNavigation;
import net.dravator.miniprogram.bridge.actions.LivenessFaceAuth;
import net.dravator.miniprogram.bridge.actions.LivenessFaceAuthWithFaceToken;
import net.dravator.miniprogram.bridge.actions.Loginapp;
import net.dravator.miniprogram.bridge.actions.MakeCall;
import net.dravator.miniprogram.bridge.actions.OnMenuSharePlatform;
import net.dravator.miniprogram.bridge.actions.OnMenuShareQQ;
import net.dravator.miniprogram.bridge.actions.OnMenuShareQZone;
import net.dravator.miniprogram.bridge.actions.OnMenuShareWechatSession;
import net.dravator.miniprogram.bridge.actions.OnMenuShareWeibo;
import net.dravator.miniprogram.bridge.actions.OpenAppSystemSetting;
import net.dravator.miniprogram.bridge.actions.OpenMiniApp;
import net.dravator.miniprogram.bridge.actions.OpenOutWindow;
import net.dravator.miniprogram.bridge.actions.OpenWindow;
import net.dravator.miniprogram.bridge.actions.PlayVoice;
import net.dravator.miniprogram.bridge.actions.PreviewImage;
import net.dravator.miniprogram.bridge.actions.RequestApi;
import net.dravator.miniprogram.bridge.actions.ScanQRCode;
import net.dravator.miniprogram.bridge.actions.SetBrightness;
import net.dravator.miniprogram.bridge.actions.ShowShareMenu;
import net.dravator.miniprogram.bridge.actions.StartRecord;
import net.dravator.miniprogram.bridge.actions.StopRecord;
import net.dravator.miniprogram.bridge.actions.TouchIntercept;
import net.dravator.miniprogram.bridge.actions.UpdateAppMessageShareData;
import net.dravator.miniprogram.bridge.actions.UpdateTimelineShareData;
import net.dravator.miniprogram.bridge.actions.VibrateFeedback;
import net.dravator.miniprogram.bridge.actions.WebViewGoBack;
import net.dravator.miniprogram.core.MiniProgramWebView;
import net.dravator.miniprogram.services.MPScanService;
import net.dravator.miniprogram.services.ServiceManager;
import net.dravator.miniprogram.ui.BottomListDialog;
import net.dravator.miniprogram.utils.ImageUtilsKt;
import net.dravator.miniprogram.utils.MPOrientationUtils;
import net.dravator.miniprogram.utils.MPUtilsKt;
import net.dravator.miniprogram.utils.PermissionUtils;
import net.dravator.miniprogram.utils.WebViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWebViewFragment extends BaseFragment {
    /**
     * Taken from the layout's webView id in initWidget, or built there when the layout has none;
     * destroyed in onDestroy.
     */
    public MiniProgramWebView webView;
    protected String originUrl;
    /**
     * Set in onAttach by casting the context; window flags, dialogs, toasts and runOnUiThread
     * calls all go through it.
     */
    protected Activity activity;
    /**
     * The activity's android.R.id.content container; a full-screen video view is added here on top
     * of the page, and while it is null no video view is shown.
     */
    protected ViewGroup h5VideoContent;
    /**
     * Non-null exactly while a full-screen video view is attached; both the show and hide paths
     * use it as their "is showing" flag.
     */
    protected View h5VideoView = null;
    /**
     * Created lazily by callOnShowCustomView and set to null by callOnHideCustomView, so it only
     * exists around one full-screen session.
     */
    private MPOrientationUtils orientationUtils;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Keeps the progress path from calling onWebViewPageFinished more than once per load; reset
     * when progress drops below 99 or a new request is overridden.
     */
    private boolean loadFinished = false;
    private boolean isSetSize = true;
    private ViewGroup.OnHierarchyChangeListener videoViewChangeListener;
    /**
     * Decor view system UI flags saved when the video view is added, and handed back to showNavKey
     * when it is removed.
     */
    private int systemUiVisibility;
    private boolean needTouchIntercept = true;
    private boolean isPlaying = false;
    private boolean isNewPaperReset;
    /**
     * Becomes true once WebViewUtil has run its completion callback; later geolocation prompts
     * then go to the superclass implementation instead.
     */
    private boolean isConfusedLocationPermissionOnce;

    /**
     * WebView 加载完成
     **/
    public abstract void onWebViewPageFinished(WebView webView, String url);

    /**
     * WebView 加载过程中
     *
     * @param progress 加载进度百分比
     */
    public abstract void onProgressChanged(int progress);

    /**
     * Receives an empty string when the page title is empty or is contained in the current URL;
     * otherwise receives the title.
     */
    public void onReceivedTitle(String title) {
    }

    /**
     * Empty UI hooks for subclasses; showBackBtn is driven by the client below, and the others are
     * not called anywhere in this class.
     */
    public void showShareButton(boolean isShare) {
    }

    public void hideProgressBar() {
    }

    public void showBackBtn(boolean isBack) {
    }

    public void hideLoadingView() {
    }

    public void hideTitleBar(boolean isVideo) {
    }

    /**
     * Receives the errorCode from the legacy WebViewClient.onReceivedError overload, which is a
     * WebViewClient ERROR_* constant rather than an HTTP status.
     */
    public void onReceivedError(int statusCode) {
    }

    /**
     * Does nothing before onAttach has set activity.
     */
    public void finishActivity() {
        if (activity != null)
            activity.finish();
    }

    /**
     * Goes back in the page's history, and closes the screen when there is none.
     */
    public void goBackUntilFinish() {
        // A view that has not been created yet also leads to closing the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity();
        }
    }

    /**
     * The listener is built once and cached; callOnHideCustomView clears the cache, so each
     * full-screen session gets a fresh one.
     */
    private ViewGroup.OnHierarchyChangeListener getVideoHierarchyChangeListener() {
        if (videoViewChangeListener != null) {
            return videoViewChangeListener;
        }
        videoViewChangeListener = new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // The current flags are saved before hideNavKey changes them, so
                // onChildViewRemoved can restore exactly what was there.
                systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                // FLAG_FULLSCREEN hides the status bar and FLAG_KEEP_SCREEN_ON stops the display
                // from sleeping during playback.
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                activity.getWindow().setAttributes(layoutParams);
                MPUtilsKt.hideSupportActionBar(activity, true, true);
                MPUtilsKt.hideNavKey(activity);
                // orientationUtils is non-null here, because callOnShowCustomView creates it
                // before adding the view that fires this callback.
                orientationUtils.setEnable(true);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                ((ViewGroup) parent).setOnHierarchyChangeListener(null);
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                // ANDs with both complements, which clears only these two flags and leaves the
                // rest of the window flags as they were.
                layoutParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN) & (~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                activity.getWindow().setAttributes(layoutParams);
                // Clearing the reference lets callOnShowCustomView accept the next video instead
                // of rejecting it as a duplicate.
                h5VideoView = null;
                orientationUtils.setEnable(false);
                orientationUtils.backToProtVideo();
                MPUtilsKt.showSupportActionBar(activity, true, true);
                // Restores the decor flags captured in onChildViewAdded.
                MPUtilsKt.showNavKey(activity, systemUiVisibility);
            }
        };
        return videoViewChangeListener;
    }

    /**
     * Empty hooks for subclasses; nothing in this class calls them.
     */
    public void showCustomView(View h5VideoView) {
    }

    public void hideCustomView(View h5VideoView) {
    }

    /**
     * Returns true only when a full-screen video view was showing and has been removed;
     * onBackPressed relies on this to consume the back press. A failure from the page's callback
     * is swallowed so that removal still happens.
     */
    public boolean callOnHideCustomView() {
        if (h5VideoView != null && h5VideoContent != null) {
            try {
                if (mCustomViewCallback != null) {
                    mCustomViewCallback.onCustomViewHidden();
                }

                mCustomViewCallback = null;

            } catch (Exception ignored) {

            }
            // Removing the view fires onChildViewRemoved, which still uses orientationUtils, so
            // orientationUtils is only cleared after this call.
            h5VideoContent.removeView(this.h5VideoView);
            orientationUtils = null;
            // Drops the cached listener so getVideoHierarchyChangeListener builds a new one for
            // the next video.
            videoViewChangeListener = null;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles WebChromeClient.onShowCustomView. While a video is already shown, the new request is
     * refused at once through its callback, and nothing happens when there is no content
     * container.
     */
    public void callOnShowCustomView(View h5VideoView, WebChromeClient.CustomViewCallback customViewCallback) {
        if (h5VideoContent == null)
            return;
        if (this.h5VideoView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }

        if (orientationUtils == null)
            orientationUtils = new MPOrientationUtils(activity);
        this.h5VideoView = h5VideoView;
        this.mCustomViewCallback = customViewCallback;

        this.h5VideoView.setBackgroundColor(Color.BLACK);

        // The listener must be set before addView, because the add itself triggers
        // onChildViewAdded and enters full screen.
        h5VideoContent.setOnHierarchyChangeListener(getVideoHierarchyChangeListener());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        h5VideoContent.addView(this.h5VideoView, params);

        // Connects end-of-playback detection, so a finished video leaves full screen without a
        // back press.
        addVideoCompleteListener(h5VideoView);

        // Matches the screen orientation to the playing video's aspect ratio.
        checkVideoOrientation();
    }

    @Override
    public int getLayoutId() {
        // A getContentView result of 0 selects the default layout.
        return getContentView() == 0 ? R.layout.mp_fragment_base_webview : getContentView();
    }

    public abstract int getContentView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Casting here means a host context that is not an Activity throws ClassCastException.
        this.activity = (Activity) context;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        webView = rootView.findViewById(R.id.webView);
        if (webView == null) {
            webView = new MiniProgramWebView(context);
        }
        // Adds every supported JavaScript action to the shared registry; the create(this) actions
        // are bound to this fragment, while the INSTANCE actions are shared objects.
        MiniProgramActionRegistry.INSTANCE.register(GetToken.INSTANCE, GetTicket.INSTANCE, Loginapp.INSTANCE, LivenessFaceAuthWithFaceToken.INSTANCE, LivenessFaceAuth.INSTANCE, CheckAppInstalled.INSTANCE, GetApiUnParams.INSTANCE,
                GetClientSign.INSTANCE, OpenAppSystemSetting.INSTANCE, OpenOutWindow.INSTANCE, RequestApi.INSTANCE,
                TouchIntercept.create(this), HideNativeNavigation.create(this), WebViewGoBack.create(this),
                AppHandleEvent.INSTANCE, ScanQRCode.INSTANCE, OpenWindow.INSTANCE, CloseWindow.INSTANCE,
                GetMenuButtonBoundingClientRect.create(this),
                GetMiniProgramInfo.create(this),
                OnMenuSharePlatform.INSTANCE, OnMenuShareQQ.INSTANCE, OnMenuShareQZone.INSTANCE,
                OnMenuShareWeibo.INSTANCE, OnMenuShareWechatSession.INSTANCE,
                UpdateTimelineShareData.INSTANCE, UpdateAppMessageShareData.create(this),
                ShowShareMenu.INSTANCE, OpenMiniApp.INSTANCE, GetSystemInfo.INSTANCE,
                GetUserInfo.INSTANCE,
                GetUserProfile.create(this), PreviewImage.INSTANCE, MakeCall.INSTANCE, VibrateFeedback.INSTANCE, GoMapNavigation.INSTANCE,
                GetBrightness.INSTANCE, SetBrightness.INSTANCE, StopRecord.INSTANCE, PlayVoice.INSTANCE, ChooseFile.create(this),
                ChooseImage.create(this),ChooseVideo.create(this), GetLocation.create(this), StartRecord.create(this), CanIUse.INSTANCE
        );
        // Page scripts call native actions through the name xhAppJSBridge.
        webView.addJavascriptInterface(new JsBridge(
                activity, webView, new Gson()
        ), "xhAppJSBridge");
        // This name must match the object called by the script that addVideoCompleteListener
        // injects.
        webView.addJavascriptInterface(new VideoCompleteJavascriptInterface(), "_VideoEnabledWebView");
        webView.setGeolocationEnabled(true);
        // client and chromeClient are field initializers, so they already exist when initWidget
        // runs.
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        if (getActivity() != null && isAdded()) {
            // Only resolved while the fragment is attached; otherwise h5VideoContent stays null
            // and full-screen video requests are ignored.
            h5VideoContent = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        }
        // Downloads are handed to another app with ACTION_VIEW; if no app can handle the intent,
        // the exception is only logged.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Long-pressing an image with a non-empty URL opens the save and QR dialog and consumes
        // the event; returning false leaves other long presses to default handling.
        webView.setOnLongClickListener(v -> {
            WebView.HitTestResult result = webView.getHitTestResult();
            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                String imgUrl = result.getExtra();
                // 处理图片URL
                if (imgUrl != null && !imgUrl.isEmpty()) {
                    showImageActionDialog(imgUrl);
                    return true;
                }
            }
            return false;
        });
    }

    public void loadHtmlData(String jsonData) {
        // Passes a null base URL, so the HTML is loaded with no origin of its own, decoded as
        // UTF-8.
        webView.loadDataWithBaseURL(null, jsonData, "text/html", "utf-8", null);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    private final WebViewClient client = new WebViewClient() {
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // Refreshes the back button as each page starts, using the history as it stands then.
            showBackBtn(webView.canGoBack());
        }

        public void onPageFinished(WebView webView, String url) {
            if (webView == null)
                return;
            webView.requestFocus(View.FOCUS_DOWN);
            webView.setEnabled(true);
            super.onPageFinished(webView, url);
            // Passes the fragment's own webView field rather than the callback's argument,
            // together with the real URL; the progress path below calls the same hook with an
            // empty URL.
            onWebViewPageFinished(BaseWebViewFragment.this.webView, url);
            showBackBtn(BaseWebViewFragment.this.webView.canGoBack());//是否显示返回按钮
        }

        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Legacy overload; newer error callbacks are not overridden, so only errors reported
            // through this one reach the hook.
            BaseWebViewFragment.this.onReceivedError(errorCode);
        }

        // Legacy overload: any http or https target shows the back button, and the return value
        // from parseUrl decides whether the WebView skips its own load.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url)) {
                showBackBtn(true);
            }
            return parseUrl(view, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Resetting the flag lets the next progress of 99 or more report a finished page
            // again.
            loadFinished = false;
            if (request != null && request.getUrl() != null) {
                if (!TextUtils.isEmpty(request.getUrl().toString()) && URLUtil.isNetworkUrl(request.getUrl().toString())) {
                    showBackBtn(true);
                }
                return parseUrl(view, request.getUrl().toString());
            }
            return false;
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            callOnShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            callOnHideCustomView();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (TextUtils.isEmpty(title)) {
                BaseWebViewFragment.this.onReceivedTitle("");
            } else {
                if (!TextUtils.isEmpty(view.getUrl()) && view.getUrl().contains(title)) {
                    BaseWebViewFragment.this.onReceivedTitle("");
                } else {
                    BaseWebViewFragment.this.onReceivedTitle(title);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // 页面已脱离Activity时不再回调进度
            if (getActivity() == null) {
                return;
            }
            BaseWebViewFragment.this.onProgressChanged(newProgress);
            // Fires the finished hook once per load, e.g. progress 99 fires it and the following
            // 100 does not, while a later drop to 50 re-arms it.
            if (newProgress >= 99) {
                if (!loadFinished) {
                    loadFinished = true;
                    onWebViewPageFinished(view, "");
                }
            } else {
                loadFinished = false;
            }
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            return super.onJsAlert(webView, url, message, jsResult);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
            return super.onJsConfirm(webView, url, message, jsResult);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // The first prompt is routed through WebViewUtil together with the fragment; its
            // completion callback sets the flag.
            if (isConfusedLocationPermissionOnce) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            } else {
                WebViewUtil.Companion.onGeolocationPermissionsShowPrompt(BaseWebViewFragment.this, origin, callback, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        isConfusedLocationPermissionOnce = true;
                        return null;
                    }
                });
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (webView == null) {
                return true;
            }
            // WebViewUtil receives filePathCallback and is responsible for delivering the chosen
            // files to it.
            WebViewUtil.Companion.showFileChooser(BaseWebViewFragment.this, filePathCallback, fileChooserParams);
            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // The resource names requested by the page; only video and audio capture lead to a
            // runtime permission request.
            final String[] requestedResources = request.getResources();
            List<String> resources = Arrays.asList(requestedResources);
            boolean supportVideo = resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
            boolean supportAudio = resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
            // Message is the origin followed by the requested device names; a request for neither
            // gets no device name appended.
            String msg = (request.getOrigin() != null ? request.getOrigin().toString() : "") + "\t\t申请使用你的";
            if (supportVideo && supportAudio) {
                msg += "摄像头和麦克风";
            } else if (supportVideo) {
                msg += "摄像头";
            } else if (supportAudio) {
                msg += "麦克风";
            }
            // The dialog cannot be cancelled, so the user must agree or refuse; only agreement
            // goes on to the runtime permission request.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
            alertBuilder.setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("同意", (dialog, which) -> {
                        dialog.dismiss();
                        handlePermission(supportVideo, supportAudio, request, requestedResources);
                    })
                    .setNegativeButton("拒绝", (dialog, which) -> {
                        dialog.dismiss();
                        request.deny();
                    }).show();
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {

        }
    };

    /**
     * Maps requested capture resources to runtime permissions and grants the page's original
     * resource array only when the user accepts. On Android 12 (API 31) and newer, audio also
     * requests BLUETOOTH_CONNECT. Any other resource set is granted without asking.
     */
    private void handlePermission(boolean supportVideo, boolean supportAudio, PermissionRequest request, String[] resources) {
        if (supportVideo && supportAudio) {
            String[] perms = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                perms = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.BLUETOOTH_CONNECT,
                };
            }

            PermissionUtils.INSTANCE.requestPermissions(this,
                    perms,
                    "应用权限使用说明",
                    "使用此功能需要先授予相机权限、录音权限和附件的设备权限",
                    new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean accept) {
                            if (accept) request.grant(resources);
                            else request.deny();
                            return null;
                        }
                    });
        } else if (supportVideo) {
            PermissionUtils.INSTANCE.requestPermissions(this,
                    new String[]{
                            Manifest.permission.CAMERA,
                    },
                    "应用权限使用说明",
                    "使用此功能需要先授予相机权限",
                    new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean accept) {
                            if (accept) request.grant(resources);
                            else request.deny();
                            return null;
                        }
                    });
        } else if (supportAudio) {
            String[] perms = new String[]{
                    Manifest.permission.RECORD_AUDIO,
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                perms = new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.BLUETOOTH_CONNECT,
                };
            }
            PermissionUtils.INSTANCE.requestPermissions(this,
                    perms,
                    "应用权限使用说明",
                    "使用此功能需要先授予录音权限和附件的设备权限",
                    new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean accept) {
                            if (accept) request.grant(resources);
                            else request.deny();
                            return null;
                        }
                    });
        } else {
            request.grant(resources);
        }
    }

    /**
     * A VideoView gets completion and error listeners. A SurfaceView, when JavaScript is enabled,
     * gets a script that hooks the page's first video element's ended event. Any other view has no
     * end detection.
     */
    private void addVideoCompleteListener(View customView) {
        if (customView instanceof VideoView) {
            VideoView videoView = (VideoView) customView;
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
                    // Returning false makes MediaPlayer also call the completion listener, so the
                    // hide runs twice; the second call finds h5VideoView null and returns false.
                    return false;
                }
            });
            return;
        }

        if (webView != null && webView.getSettings().getJavaScriptEnabled()) {
            if (customView instanceof SurfaceView) {
                // A javascript: URL runs the script in the current page without navigating away.
                String js = "javascript:";
                js += "var _ytrp_html5_video_last;";
                js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                // A var redeclared without a value keeps its old global value, so repeated
                // injection does not add a second ended listener to the same element.
                js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                {
                    js += "_ytrp_html5_video_last = _ytrp_html5_video;";
                    js += "function _ytrp_html5_video_ended() {";
                    {
                        js += "_VideoEnabledWebView.notifyVideoEnd();"; // Must match the name VideoCompleteJavascriptInterface is registered under
                    }
                    js += "}";
                    js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                }
                js += "}";
                webView.loadUrl(js);
            }
        }
    }

    /**
     * Methods exposed to JavaScript run on a WebView binder thread, so the hide is posted to the
     * main looper before it touches any views.
     */
    public class VideoCompleteJavascriptInterface {
        @JavascriptInterface
        public void notifyVideoEnd() {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callOnHideCustomView();
                }
            });
        }
    }

    /**
     * Empty hook for subclasses that draw a navigation capsule from JSON.
     */
    public void configNavigationCapsule(JSONObject json) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // The web view is detached before destroy; removeAllViews on the parent removes every
        // child of that parent, not only the web view.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeAllViews();
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * @return true  Fragment已经处理该事件
     * false Fragment未处理该事件
     */
    @Override
    public boolean onBackPressed() {
        // Order of back handling: leave full-screen video first, then go back in the page history,
        // and otherwise return false so the host handles the press.
        if (callOnHideCustomView()) {
            return true;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public HashMap<String, String> getUrlParameters(String url) {
        HashMap<String, String> params = new HashMap<>();
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal());
        if (url == null) {
            url = "";
        }
        sanitizer.parseUrl(url);
        Set<String> parameter = sanitizer.getParameterSet();

        if (!parameter.isEmpty()) {
            TreeSet<String> treeSet = new TreeSet<>(parameter);
            for (String paramName : treeSet) {
                params.put(paramName, sanitizer.getValue(paramName));
            }
        }
        return params;
    }


    public boolean parseUrl(WebView webView, String url) {
        String referer = "";
        if (url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
            String webUrl = webView.getUrl();
            if (!TextUtils.isEmpty(webUrl) && webUrl.startsWith("file://")) {
                HashMap<String, String> urlParameters = getUrlParameters(url);
                if (urlParameters.containsKey("redirect_url")) {
                    String redirect_url = urlParameters.get("redirect_url");
                    if (!TextUtils.isEmpty(redirect_url) && URLUtil.isNetworkUrl(redirect_url)) {
                        URI uri;
                        try {
                            uri = new URI(URLDecoder.decode(redirect_url, "UTF-8"));
                            referer = uri.getScheme() + "://" + uri.getHost();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (urlParameters.containsKey("appReferer")) {
                    String appReferer = urlParameters.get("appReferer");
                    if (!TextUtils.isEmpty(appReferer) && URLUtil.isNetworkUrl(appReferer)) {
                        referer = urlParameters.get("appReferer");
                    }
                }
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", referer);
                // Loading with extra headers and returning true replaces the navigation the
                // WebView would otherwise have made.
                webView.loadUrl(url, extraHeaders);
                return true;
            }
        }
        return false;
    }

    /**
     * 更新分享数据
     */
    public void updateShareData(MPShareInfo shareInfo) {

    }

    /**
     * 小程序配置信息
     */
    @Nullable
    public Object getMiniProgramInfo() {
        // Defaults to null; subclasses that have mini program configuration override it.
        return null;
    }

    @Nullable
    public JSONObject getMenuButtonBoundingClientRect() {
        return null;
    }

    /**
     * 执行JS
     */
    public void evaluateJavascript(String value) {
        // Does nothing before initWidget has assigned webView.
        if (webView != null)
            webView.evaluateJavascript(value, null);
    }

    public void evaluateJavascript(String value, ValueCallback<String> callback) {
        if (webView != null) {
            webView.evaluateJavascript(value, callback);
        }
    }

    /**
     * 每次进入都检查方向
     */
    private void checkVideoOrientation() {
        // Asks the page for the first video that is playing and has at least current-frame data
        // (readyState 2 or more), and rotates to its aspect ratio. If no video is playing at that
        // moment, or its size is not yet known, the orientation stays as it is.
        if (webView == null || activity == null) return;

        String js = "(function() { " +
                "const videos = document.querySelectorAll('video');" +
                "let playingVideo = null;" +
                "for (const video of videos) {" +
                "    if (!video.paused && video.readyState >= 2) {" +
                "        playingVideo = video;" +
                "        break;" +
                "    }" +
                "}" +
                "if (playingVideo) {" +
                "    const width = playingVideo.videoWidth;" +
                "    const height = playingVideo.videoHeight;" +
                "    if (width > 0 && height > 0) {" +
                "        return JSON.stringify({ width: width, height: height });" +
                "    } else {" +
                "        return JSON.stringify({ error: 'Playing video found, but dimensions are invalid (<=0).' });" +
                "    }" +
                "} else {" +
                "    return JSON.stringify({ error: 'No actively playing video found.' });" +
                "}" +
                "})();";

        webView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                try {
                    // JS returns a JSON stringified String, Android receives it as escaped String
                    if (value != null && value.startsWith("\"") && value.endsWith("\"")) {
                        // evaluateJavascript delivers a returned string JSON-encoded, so the outer
                        // quotes are removed and \" becomes ". For example,
                        // "{\"width\":1920,\"height\":1080}" becomes {"width":1920,"height":1080}.
                        value = value.substring(1, value.length() - 1).replace("\\\"", "\"");
                    }

                    JSONObject json = new JSONObject(value);
                    // Both error replies from the script end here silently.
                    if (json.has("error")) {
                        return;
                    }

                    if (json.has("width") && json.has("height")) {
                        int width = json.getInt("width");
                        int height = json.getInt("height");

                        setOrientationBasedOnDimensions(width, height);
                    }
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A width/height ratio above 1 requests sensor landscape, e.g. 1920x1080 gives about 1.78.
     * 1080x1920 and square videos request sensor portrait. Sizes of zero or below are ignored.
     */
    private void setOrientationBasedOnDimensions(int width, int height) {
        if (height <= 0 || width <= 0 || activity == null) return;

        int requestedOrientation;

        if ((float) width / height > 1.0f) { // Landscape
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else { // Portrait or Square
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }

        activity.setRequestedOrientation(requestedOrientation);

        boolean isLand = requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        // Passes the landscape choice to orientationUtils, once as a boolean and once as 1 or 0.
        orientationUtils.setOnlyRotateLand(isLand);
        orientationUtils.setIsLand(isLand ? 1 : 0);
    }

    /**
     * Shows a bottom list with save and cancel at once, then decodes the image for a QR code in
     * the background. If decoding yields text, an option to open it is inserted at position 1.
     * Decoding uses the registered MPScanService when there is one, and otherwise dispatches a
     * DecodeQRCode action with the image URL.
     */
    private void showImageActionDialog(String imageUrl) {
        BottomListDialog.Builder builder = new BottomListDialog.Builder((FragmentActivity) activity);
        builder.addData(new BottomListDialog.BottomData("保存图片"));
        builder.addData(new BottomListDialog.BottomData("取消"));
        builder.setDividerMargin(1);
        builder.setOnItemClickListener((adapter1, view, position) -> {
            // Items are matched by their label text, so only the save label triggers saving.
            if ("保存图片".equals(((BottomListDialog.BottomListAdapter) adapter1).getItem(position).getText())) {
                saveImageToGallery(imageUrl);
            }
        });

        BottomListDialog dialog = builder.build();

        // Async QR Code check
        MPScanService scanService = ServiceManager.INSTANCE.getService(MPScanService.class);
        if (scanService != null) {
            // Hardware bitmaps cannot be read by the CPU, so allowHardware(false) gives the
            // decoder a readable software bitmap; a result that is not a BitmapDrawable is
            // skipped.
            new ImageLoader.Builder(activity).build().enqueue(new ImageRequest.Builder(activity).data(imageUrl).allowHardware(false).target(new Target() {
                @Override
                public void onSuccess(@androidx.annotation.NonNull Drawable result) {
                    if (result instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) result).getBitmap();
                        scanService.decode(context, bitmap, (text) -> {
                            if (text != null && !text.isEmpty()) {
                                // The decode callback is not assumed to be on the UI thread, so
                                // the dialog is changed through runOnUiThread.
                                activity.runOnUiThread(() -> {
                                    // Selecting the option passes the decoded text to
                                    // CCMPSDK.open.
                                    dialog.addOption("识别二维码", 1, (adapter, view, position) -> {
                                        CCMPSDK.INSTANCE.open(context, text);
                                    });
                                });
                            }
                            return null;
                        });
                    }
                }
            }).build());
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("imageUrl", imageUrl);
            MiniProgramActionRegistry.INSTANCE.dispatch(context, "DecodeQRCode", data, new BridgeCallback() {
                @Override
                public void success(@Nullable Object data) {
                    if (data instanceof String) {
                        String text = (String) data;
                        if (!text.isEmpty()) {
                            activity.runOnUiThread(() -> {
                                dialog.addOption("识别二维码", 1, (adapter, view, position) -> {
                                    CCMPSDK.INSTANCE.open(context, text);
                                });
                            });
                        }
                    }
                }

                @Override
                public void error(@androidx.annotation.NonNull String msg, int code) {
                }
            });
        }

        // Shown before either decode finishes, so the QR option can appear after the dialog is
        // already visible.
        dialog.show();
    }

    /**
     * Loads the image with Coil as a software bitmap and saves it to the album. A non-null result
     * from save2Album counts as success, and a load failure shows its own toast.
     */
    private void saveImageToGallery(String url) {
        ImageLoader imageLoader = new ImageLoader.Builder(activity).build();
        ImageRequest request = new ImageRequest.Builder(activity)
                .data(url)
                .allowHardware(false)
                .target(new Target() {
                    @Override
                    public void onSuccess(@NonNull Drawable result) {
                        // A result that is not a BitmapDrawable is dropped without any toast.
                        if (result instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) result).getBitmap();
                            if (ImageUtilsKt.save2Album(bitmap) != null) {
                                Toast.makeText(activity, "图片保存成功", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(activity, "图片保存失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onError(@Nullable Drawable result) {
                        Toast.makeText(activity, "图片下载失败", Toast.LENGTH_LONG).show();
                    }
                }).build();
        imageLoader.enqueue(request);
    }
}
