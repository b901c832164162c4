/*
 * Hosts an HAdvancedWebView with a bottom back/refresh/forward bar, a page-load progress bar,
 * fullscreen custom-view handling for web video, and a long-press image dialog that can save
 * images. initWidget binds the views and installs the listeners, the WebViewClient and the
 * WebChromeClient, while initData loads the slide animations that toggle bottomHidden and
 * bottomLayout's visibility. Saving goes from dialog action 1 to a storage permission request,
 * then saveImage and downloadImage. downloadImage fetches the image with Glide on the io scheduler
 * and copies it into the picture directory on the main thread. Pause, resume, activity results and
 * destroy are forwarded to the web view, and subclasses customise behaviour through hooks such as
 * requestWebLongPressFunction and isBlockNetworkImageEnabled.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.dravator.gsyplayer.LiveGSYVideoPlayer;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.databinding.FragmentBaseWebviewBinding;
import com.dravator.xinhuasdk.rqcode.CodeAnalyzeDialog;
import com.dravator.xinhuasdk.rqcode.CodeImageUtils;
import com.dravator.xinhuasdk.rqcode.DialogConfig;
import com.dravator.xinhuasdk.utils.MediaFileUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.PermissionUtils;
import com.dravator.xinhuasdk.widget.webview.HAdvancedWebView;
import com.dravator.xinhuasdk.widget.webview.X5AdvancedWebView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import app.device.HashUtils;
import mvp.BasePresenter2;
import permission.PermissionHelper;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

public abstract class VBaseWebViewFragment<P extends BasePresenter2> extends VBaseTitleFragment<FragmentBaseWebviewBinding, P> implements HAdvancedWebView.Listener, View.OnClickListener, X5AdvancedWebView.PermissionSupport {
    /**
     * Assigned in initWidget and set to null in onDestroy; updateNavButtons and onClick return
     * quietly while it is null.
     */
    public HAdvancedWebView webView;
    /**
     * True from the end of view binding in initWidget until onDestroyView, tracking whether the
     * view references are live.
     */
    public boolean widgetReady;
    /**
     * Fallback play tag; subclasses compare it with the video manager's current tag so that only
     * this fragment's player is paused or released.
     */
    public String playTag = "defultWapPlayTag";
    public LiveGSYVideoPlayer liveVideoPlayer;
    /**
     * The fullscreen view currently attached to customViewContainer; a non-null value blocks a
     * second one from being shown.
     */
    public View customView = null;
    public ProgressBar progressBar = null;

    public ImageButton wapBackButton;
    public ImageButton wapRefreshButton;
    public ImageButton wapForwardButton;

    /**
     * Records the last value passed to setBottomViewVisible.
     */
    public boolean bottomViewVisible = true;
    /**
     * Flips at the start of the hide or show animation, so it already reflects the target state
     * while the bar is sliding.
     */
    public boolean bottomHidden = false;
    public View bottomLayout;

    @Deprecated
    public void onQrCodeScanned(String url) {

    }

    /**
     * Creates permissionHelper on first use, requests the web view permission set and hands the
     * granted flag back to the page's callback; the subscription is not kept.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onPermissionRequest(X5AdvancedWebView.PermissionCallback permissionRequest) {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(requireActivity());
        }
        String[] ss = PermissionUtils.getWebViewPermissions(requireContext());
        permissionHelper.request(ss)
                .subscribe(granted -> notifyPermissionResult(permissionRequest, granted));
    }

    public FrameLayout customViewContainer;

    /**
     * Fills the whole content container so fullscreen video covers the activity's content area.
     */
    public FrameLayout.LayoutParams customViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    public WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Long-press configuration, taken from requestWebLongPressFunction or built with defaults in
     * initWidget.
     */
    public DialogConfig webLongPressHelper;

    @Deprecated
    public boolean isLongPressEnabled() {
        return false;
    }

    public boolean isBlockNetworkImageEnabled() {
        return false;
    }


    /**
     * Must run after the layout is bound; the max of 100 matches the 0 to 100 range that
     * onProgressChanged receives.
     */
    private void initProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.progressBarWeb);
        progressBar.setMax(100);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(attachedContext, R.drawable.color_progressbar));
        progressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Does nothing when there is no container. If a view is already showing, the new callback is
     * told it is hidden at once and the existing view stays. Otherwise the view and callback are
     * stored and the view is added full size on a black background.
     */
    public void callOnShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        if (customViewContainer == null) {
            return;
        }

        if (customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        customView = view;
        this.customViewCallback = customViewCallback;
        customView.setVisibility(View.VISIBLE);
        customView.setBackgroundColor(Color.BLACK);
        customViewContainer.addView(customView, customViewLayoutParams);
    }

    /**
     * Exceptions from the page's callback are swallowed so the view is still removed; clearing
     * customView lets callOnShowCustomView attach a new one later.
     */
    public void hideCustomView() {
        if (customView == null || customViewContainer == null) {

            return;
        }
        try {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
        } catch (Exception ignored) {

        }

        customView.setVisibility(View.GONE);
        customViewContainer.removeView(customView);
        customView = null;
    }

    /**
     * Swaps each arrow between its enabled and plain drawable according to the history; it is
     * called after each page finishes and needs the buttons bound by initWidget.
     */
    public void updateNavButtons() {
        if (webView == null) {
            return;
        }
        if (webView.canGoForward()) {
            wapForwardButton.setImageResource(R.drawable.default_wap_forward_press_enable);
        } else {
            wapForwardButton.setImageResource(R.drawable.default_wap_forward_press);
        }
        if (webView.canGoBack()) {
            wapBackButton.setImageResource(R.drawable.default_wap_back_press_enable);
        } else {
            wapBackButton.setImageResource(R.drawable.default_wap_back_press);
        }
    }

    public Animation hideAnimation;
    public Animation showAnimation;

    /**
     * Both animations use fillAfter so the bar stays at the final position of its slide.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
        hideAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                bottomHidden = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE after the slide-out ends releases the bar's layout space.
                bottomLayout.setVisibility(View.GONE);
            }
        });


        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
        showAnimation.setFillAfter(true);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottomHidden = false;
                // Made visible at the start so the slide-in can be seen.
                bottomLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    public PermissionHelper permissionHelper;

    /**
     * Hides the inherited title bar and divider, then routes the three bottom buttons to onClick.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        widgetReady = true;
        wapBackButton = findViewById(R.id.wapBack);
        wapBackButton.setOnClickListener(this);
        wapRefreshButton = findViewById(R.id.wapRefresh);
        wapRefreshButton.setOnClickListener(this);
        wapForwardButton = findViewById(R.id.wapForward);
        wapForwardButton.setOnClickListener(this);
        bottomLayout = findViewById(R.id.bottomView);

        // Uses the activity's android.R.id.content so fullscreen video covers the whole activity
        // rather than only the fragment; while the fragment is unattached it stays null and custom
        // views are ignored.
        if (getActivity() != null && isAdded()) {
            customViewContainer = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        }

        // The subclass config wins. The fallback ties long-press and save to isLongPressEnabled,
        // which is false here, and forwards analyze results to onQrCodeScanned.
        webLongPressHelper = requestWebLongPressFunction();
        if (webLongPressHelper == null) {
            webLongPressHelper = DialogConfig.newBuilder()
                    .setLongPressEnabled(isLongPressEnabled())
                    .setSaveEnabled(isLongPressEnabled())
                    .setAnalyzeCallback(this::onQrCodeScanned)
                    .build();
        }
        webView = findViewById(R.id.webView);
        webView.setListener(VBaseWebViewFragment.this, this);
        webView.setPermissionSupport(VBaseWebViewFragment.this);
        webView.initSettings();
        webView.setBlockNetworkImageEnabled(isBlockNetworkImageEnabled());
        // Navigation buttons are refreshed after every page, and returning false from
        // shouldOverrideUrlLoading keeps all links loading inside this web view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                updateNavButtons();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

        });
        // Routes entering and leaving fullscreen to callOnShowCustomView and hideCustomView.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                hideCustomView();
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                callOnShowCustomView(view, callback);
            }
        });
        webView.setIScrollChangeListener(new HAdvancedWebView.IScrollChangeListener() {
        });
        // Acts only when the builder enables long press and the touch hit an image; the image URL
        // from the hit test goes to one CodeAnalyzeDialog reused across presses. The listener
        // returns false, so the event is never consumed.
        webView.setOnLongClickListener(v -> {
            if (webView != null && webLongPressHelper != null &&
                    webLongPressHelper.getBuilder() != null &&
                    webLongPressHelper.getBuilder().isLongPressEnabled()) {
                if (CodeImageUtils.isImageHitResult(webView)) {
                    String source = webView.getHitTestResult().getExtra();
                    boolean enableAnalyze = webLongPressHelper.getBuilder().isAnalyzeEnabled();
                    boolean enableSave = webLongPressHelper.getBuilder().isSaveEnabled();
                    if (TextUtils.isEmpty(source)) {
                        return false;
                    }
                    if (codeAnalyzeDialog == null) {
                        codeAnalyzeDialog = new CodeAnalyzeDialog(getContext());
                    }
                    codeAnalyzeDialog.setPreviewView(webView);
                    codeAnalyzeDialog.setSource(source);
                    codeAnalyzeDialog.setSaveEnabled(enableSave);
                    codeAnalyzeDialog.setAnalyzeEnabled(enableAnalyze);
                    codeAnalyzeDialog.setAnalyzeCallback(webLongPressHelper.getBuilder().getAnalyzeCallback());
                    // The dialog is dismissed before the switch. Index 1 asks for storage
                    // permission and then saves the image; index 0 only closes the dialog.
                    codeAnalyzeDialog.setActionListener((dialog, index) -> {
                        dialog.dismiss();
                        switch (index) {
                            case 1:
                                if (permissionHelper == null) {
                                    permissionHelper = new PermissionHelper(getActivity());
                                }
                                String[] ss = PermissionUtils.getStoragePermissions(requireContext());
                                permissionHelper.request(ss)
                                        .subscribe(granted -> onSavePermissionGranted(source, granted));
                                break;

                            case 0:
                                break;
                        }
                    });
                    codeAnalyzeDialog.showResult();
                }
            }
            return false;
        });
        //        隐藏底部布局
        setBottomViewVisible(false);
        // onProgressChanged dereferences progressBar, so it must be bound here before the first
        // page load.
        initProgressBar();
    }

    /**
     * A null request is ignored; otherwise the flag is passed through unchanged.
     */
    private static void notifyPermissionResult(X5AdvancedWebView.PermissionCallback request, Boolean granted) throws Exception {
        if (null != request) {
            request.onResult(granted);
        }
    }

    /**
     * Only Boolean.TRUE proceeds; false or null drops the save silently.
     */
    private void onSavePermissionGranted(String imageUrl, Boolean granted) throws Exception {
        if (!Boolean.TRUE.equals(granted)) {
            return;
        }
        saveImage(imageUrl);
    }

    /**
     * Subclass hook; null lets initWidget build the default configuration.
     */
    public DialogConfig requestWebLongPressFunction() {
        return null;
    }

    public CodeAnalyzeDialog codeAnalyzeDialog = null;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is also forwarded to the web view after the fragment's own handling.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onPause() {
        // The web view is paused before the fragment's own pause work.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view is resumed only after the fragment has resumed.
        webView.onResume();
    }

    @SuppressLint("CheckResult")
    public void saveImage(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl))
            return;
        downloadImage(imageUrl, MediaFileUtils.getPictureDir(getContext(), true));
    }

    /**
     * Decodes only the bounds of the downloaded file, which reads its MIME type without loading
     * pixels. The name is the hash of the link URL plus .gif for GIFs and .jpg for everything
     * else, including PNG, so one URL always maps to one file name. Returns null if either
     * argument is empty.
     */
    public String buildImageFileName(String linkUrl, String srcPath) {
        if (!TextUtils.isEmpty(linkUrl) && !TextUtils.isEmpty(srcPath)) {
            BitmapFactory.Options imageOptions = new BitmapFactory.Options();
            imageOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, imageOptions);
            String outName;
            if (PictureMimeType.isGif(imageOptions.outMimeType)) {
                outName = HashUtils.getHashString(linkUrl) + ".gif";
            } else {
                outName = HashUtils.getHashString(linkUrl) + ".jpg";
            }
            return outName;
        }
        return null;
    }

    /**
     * Back and forward act only when the history allows, so taps at either end do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == wapBackButton) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        } else if (v == wapRefreshButton) {
            if (webView != null) {
                webView.reload();
            }
        } else if (v == wapForwardButton) {
            if (webView != null && webView.canGoForward()) {
                webView.goForward();
            }
        }
    }


    @Override
    public void onDestroy() {
        // The web view is destroyed before the fragment, and the reference is dropped so later
        // null checks skip it.
        if (webView != null) {
            webView.onDestroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        widgetReady = false;
        super.onDestroyView();
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        ((HAdvancedWebView.Downloader) null).download((Activity) attachedContext, url);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onReceivedTitle(String title) {

    }

    /**
     * The bar tracks progress from 0 to 100 and hides at 100; only initProgressBar sets it
     * visible.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * An empty URL or directory is ignored. The blocking Glide fetch runs on the io scheduler, and
     * the result is handled on the main thread, where any error shows the failure toast.
     */
    @SuppressLint("CheckResult")
    public void downloadImage(final String imageUrl, final String dir) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        if (TextUtils.isEmpty(dir)) {
            return;
        }

        Observable<File> observable = Observable.create(
                emitter -> downloadFile(imageUrl, emitter));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file ->
                                saveFileToAlbum(dir, imageUrl, file),

                        throwable -> showSaveError(throwable));
    }

    /**
     * Blocks until Glide has fetched the original-size image into its cache, then emits that file
     * once and completes.
     */
    private void downloadFile(String imageUrl, ObservableEmitter<File> emitter) throws Exception {
        File file = Glide.with(attachedContext)
                .load(imageUrl)
                .downloadOnly(SIZE_ORIGINAL, SIZE_ORIGINAL)
                .get();
        emitter.onNext(file);
        emitter.onComplete();
    }

    private static void showSaveError(Throwable throwable) throws Exception {
        HToast.show("\u4fdd\u5b58\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38");
    }

    /**
     * A file that already exists, which means the same URL hash, skips the copy and media scan but
     * still shows the success toast. New copies are announced to the media scanner so gallery apps
     * list them, and a null file shows the failure toast.
     */
    public final void saveFileToAlbum(String dstPath, String imageUrl, File file) throws Exception {
        if (file != null) {
            File mediaFile = new File(dstPath, buildImageFileName(imageUrl, file.getPath()));
            if (!mediaFile.exists()) {
                MediaFileUtils.copyFile(file, mediaFile);
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mediaFile.getPath()))));
                HToast.show("\u4fdd\u5b58\u6210\u529f,\u8bf7\u5230\u76f8\u518c\u67e5\u770b");
            } else {
                HToast.show("\u4fdd\u5b58\u6210\u529f,\u8bf7\u5230\u76f8\u518c\u67e5\u770b");
            }
        } else {
            HToast.show("\u4fdd\u5b58\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38");
        }
    }

    /**
     * Sets visibility directly without animation and leaves bottomHidden unchanged.
     */
    public void setBottomViewVisible(boolean visible) {
        bottomViewVisible = visible;
        if (visible) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }
}
