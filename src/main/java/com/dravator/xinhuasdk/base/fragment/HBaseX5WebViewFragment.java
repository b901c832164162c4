/*
 * Abstract base fragment that hosts an X5 web view with a back/refresh/forward bar, a page-load
 * progress bar, full-screen custom views requested by the page, and a long-press dialog that can
 * decode a QR code or save the pressed image. initData builds the bottom bar's animations and
 * initWidget wires the views, the web view clients and the long-press handler, so both must run
 * before the web view is used. Subclasses change behaviour by overriding the boolean hooks and
 * requestWebLongPressFunction; most page callbacks are empty here. Saving an image downloads it
 * through Glide on an io thread, then writes it on the main thread to a picture directory below
 * Android Q or to a MediaStore Uri from Q on.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dravator.gsyplayer.LiveGSYVideoPlayer;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.tools.PictureFileUtils;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.rqcode.CodeAnalyzeDialog;
import com.dravator.xinhuasdk.rqcode.CodeImageUtils;
import com.dravator.xinhuasdk.rqcode.DialogConfig;
import com.dravator.xinhuasdk.utils.PermissionUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.MediaFileUtils;
import com.dravator.xinhuasdk.widget.webview.HAdvancedWebView;
import com.dravator.xinhuasdk.widget.webview.X5AdvancedWebView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import app.device.HashUtils;
import mvp.BasePresenter2;

/**
 * @desc X5内核的WebView
 */
public abstract class HBaseX5WebViewFragment<P extends BasePresenter2> extends HBaseTitleFragment<P> implements X5AdvancedWebView.Listener, View.OnClickListener, X5AdvancedWebView.PermissionSupport {

    /**
     * The activity's content frame, set in initWidget only while the fragment is attached; while
     * it is null, showing and hiding a custom view both do nothing.
     */
    public ViewGroup fullScreenContainer;
    public X5AdvancedWebView webView;
    public LiveGSYVideoPlayer videoPlayer;
    public String playTag = "defultX5WapPlayTag";
    /**
     * 返回按钮
     */
    public ImageButton backButton;
    /**
     * 刷新按钮
     */
    public ImageButton refreshButton;
    /**
     * 前进按钮
     */
    public ImageButton forwardButton;
    public View bottomView;
    /**
     * Non-null while a custom view is shown full screen; another show request is refused until
     * hideCustomView clears it.
     */
    public View customView = null;
    /**
     * True from initWidget until onDestroyView.
     */
    public boolean isActive;
    /**
     * Callback that came with customView; hideCustomView uses it to tell the web view the view was
     * hidden.
     */
    public IX5WebChromeClient.CustomViewCallback customViewCallback;
    public ProgressBar progressBar = null;
    /**
     * Created lazily by whichever of the save action or onPermissionRequest needs it first, then
     * shared by both.
     */
    public com.tbruyelle.rxpermissions2.RxPermissions permissionRequester;
    /**
     * Holds the last value passed to setBottomViewVisible.
     */
    public boolean bottomViewVisible = true;
    /**
     * Set true when the hide animation starts and false when the show animation starts, so it
     * tells which of the two ran last.
     */
    public boolean bottomViewHiding = false;
    public Animation showAnimation;
    public Animation hideAnimation;
    /**
     * When true, initWidget calls webView.configure; default true.
     */
    public boolean shouldLoadInitialUrl() {
        return true;
    }

    /**
     * Passed as the first argument of configure, and only when shouldLoadInitialUrl returns true.
     */
    public boolean shouldUseLocalCache() {
        return false;
    }

    public boolean isBlockNetworkImage() {
        return false;
    }

    /**
     * With isImageSaveEnabled, feeds the default long-press config: long press is on when either
     * hook returns true.
     */
    public boolean isQrCodeEnabled() {
        return false;
    }

    public boolean isImageSaveEnabled() {
        return false;
    }

    /**
     * Set in initWidget; the long-click handler reads its builder on every press.
     */
    public DialogConfig longPressFunction;
    /**
     * Built on the first qualifying long press and reused, with all its settings applied again on
     * each press.
     */
    public CodeAnalyzeDialog codeDialog = null;
    /**
     * A non-null result replaces the default config built from isQrCodeEnabled and
     * isImageSaveEnabled.
     */
    public DialogConfig requestWebLongPressFunction() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_x5webview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // fillAfter keeps the bar at its end position, and onAnimationEnd then sets it GONE so it
        // takes no space or touches.
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
        hideAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottomViewHiding = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The bar is made VISIBLE at the start so the slide-in can be seen.
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
        showAnimation.setFillAfter(true);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottomViewHiding = false;
                bottomView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onBindViewBefore(View view) {
        super.onBindViewBefore(view);
    }

    @Override
    @SuppressLint({"CheckResult", "ClickableViewAccessibility"})
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Hides the inherited title bar and divider.
        mTitleBar.setVisibility(View.GONE);
        mViewDivider.setVisibility(View.GONE);
        isActive = true;
        backButton = (ImageButton) findViewById(R.id.wapBack);
        backButton.setOnClickListener(this);
        refreshButton = (ImageButton) findViewById(R.id.wapRefresh);
        refreshButton.setOnClickListener(this);
        forwardButton = (ImageButton) findViewById(R.id.wapForward);
        forwardButton.setOnClickListener(this);
        bottomView = findViewById(R.id.bottomView);
        // getActivity can be null when the fragment is not attached, which leaves
        // fullScreenContainer null.
        if (getActivity() != null && isAdded()) {
            fullScreenContainer = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        }
        // A subclass config wins; otherwise, for example, isQrCodeEnabled false and
        // isImageSaveEnabled true give long press on, analysis off and save on.
        longPressFunction = requestWebLongPressFunction();
        if (longPressFunction == null) {
            longPressFunction = DialogConfig.newBuilder()
                    .setLongPressEnabled(isQrCodeEnabled() || isImageSaveEnabled())
                    .setAnalyzeEnabled(isQrCodeEnabled())
                    .setSaveEnabled(isImageSaveEnabled())
                    .setAnalyzeCallback(this::onQrCodeResult)
                    .build();
        }
        webView = (X5AdvancedWebView) findViewById(R.id.webView);
        // Registers this fragment for page events and permission requests, then applies the view's
        // settings.
        webView.setListener(this, this);
        webView.setPermissionSupport(this);
        webView.initSettings();
        // configure runs only when initial loading is wanted, with the local-cache choice and
        // false.
        if (shouldLoadInitialUrl()) {
            webView.configure(shouldUseLocalCache(), false);
        }
        webView.setBlockNetworkImageEnabled(isBlockNetworkImage());
        // Refreshes the navigation icons after each finished page; returning false from
        // shouldOverrideUrlLoading lets the web view load every URL itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                updateNavButtons();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return false;
            }
        });
        // After the default handling, show and hide of a page's custom view are handed to
        // callOnShowCustomView and hideCustomView.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                hideCustomView();
            }

            @Override
            public void onShowCustomView(View view,
                                         IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);
                callOnShowCustomView(view, customViewCallback);
            }
        });
        webView.setIScrollChangeListener(new X5AdvancedWebView.IScrollChangeListener() {
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                // Handled only when the config exists and allows long press.
                if (webView != null && longPressFunction != null && longPressFunction.getBuilder() != null && longPressFunction.getBuilder().isLongPressEnabled()) {
                    // Only a press on an image continues; for an image hit the extra is its source
                    // URL.
                    if (CodeImageUtils.isImageHitTestX5(webView)) {
                        final String extra = webView.getHitTestResult().getExtra();
                        boolean showCode = longPressFunction.getBuilder().isAnalyzeEnabled();
                        boolean showSave = longPressFunction.getBuilder().isSaveEnabled();
                        // An empty source returns false without opening the dialog.
                        if (TextUtils.isEmpty(extra)) {
                            return false;
                        }
                        if (codeDialog == null) {
                            codeDialog = new CodeAnalyzeDialog(getContext());
                        }
                        codeDialog.setPreviewView(webView);
                        codeDialog.setSource(extra);
                        codeDialog.setSaveEnabled(showSave);
                        codeDialog.setAnalyzeEnabled(showCode);
                        codeDialog.setAnalyzeCallback(longPressFunction.getBuilder().getAnalyzeCallback());
                        // Position 1 is the save action: it asks for the storage permissions and
                        // saves only when the request reports them granted.
                        codeDialog.setActionListener((Dialog dialog, int position) -> {
                            dialog.dismiss();
                            if (position == 1) {
                                if (permissionRequester == null) {
                                    permissionRequester = new com.tbruyelle.rxpermissions2.RxPermissions(getActivity());
                                }
                                String[] permissions = PermissionUtils.getStoragePermissions(requireContext());
                                permissionRequester.request(permissions).subscribe(granted -> {
                                    if (granted) {
                                        saveImage(extra);
                                    }
                                });
                            }
                        });
                        codeDialog.showResult();
                    }
                }
                // Returns false on every path, so the web view's own long-press handling still
                // runs.
                return false;
            }
        });
        // The bottom bar starts hidden, set directly without animation.
        setBottomViewVisible(false);
        initProgressBar();
    }

    /**
     * 保存图片
     *
     * @param url 图片地址
     */
    @SuppressLint("CheckResult")
    public void saveImage(String url) {
        // Branches on Android Q: older versions write a file into the picture directory, Q and
        // later write to a newly created MediaStore Uri.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            downloadAndSaveImage(url, MediaFileUtils.getPictureDir(getContext(), true));
        } else {
            downloadAndSaveToMediaStore(url, MediaFileUtils.createImageUri(getContext()));
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPermissionRequest(final X5AdvancedWebView.PermissionCallback callback) {
        // Reuses the shared requester, asks for the web view permission set and passes the single
        // granted result on to the callback.
        if (permissionRequester == null) {
            permissionRequester = new com.tbruyelle.rxpermissions2.RxPermissions(getActivity());
        }
        String[] permissions = PermissionUtils.getWebViewPermissions(requireContext());
        permissionRequester.request(permissions).subscribe(granted -> notifyPermissionResult(callback, granted));
    }

    /**
     * 设置底部控制按钮是否显示
     *
     * @param isVisible true显示，false隐藏
     */
    public void setBottomViewVisible(boolean isVisible) {
        // Changes visibility at once; the show and hide animations are not used here.
        bottomViewVisible = isVisible;
        if (isVisible) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Hook for decoded QR text; the default config routes the dialog's analyze callback here.
     */
    public void onQrCodeResult(String result) {

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // Progress runs 0 to 100, matching setMax(100); the bar is made visible in initProgressBar
        // and only hidden here, when progress reaches 100.
        progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        ((HAdvancedWebView.Downloader) null).download((Activity) mContext, url);
    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    /**
     * If a custom view is already shown, the new request's callback is told it was hidden at once
     * and nothing is added; otherwise the view is stored, given a black background and laid over
     * the whole content frame.
     */
    public void callOnShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        if (fullScreenContainer == null) {
            return;
        }
        if (customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        customView = view;
        this.customViewCallback = customViewCallback;
        customView.setBackgroundColor(Color.BLACK);
        fullScreenContainer.addView(customView, fullScreenParams);
    }

    /**
     * Exceptions from the callback are swallowed so the view is still removed; clearing customView
     * lets a later custom view be shown.
     */
    public void hideCustomView() {
        if (customView == null || fullScreenContainer == null) {
            return;
        }
        try {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
        } catch (Exception e) {

        }
        fullScreenContainer.removeView(customView);
        customView = null;
    }

    /**
     * Looks up the progress bar, sets its range to 100 with the custom drawable and shows it.
     */
    private void initProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.progressBarWeb);
        progressBar.setMax(100);
        progressBar.setProgressDrawable(this.getResources().getDrawable(
                R.drawable.color_progressbar));
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps each arrow to its enabled icon when the history allows that direction; called after
     * every finished page.
     */
    public void updateNavButtons() {
        if (webView == null) {
            return;
        }
        if (webView.canGoForward()) {
            forwardButton.setImageResource(R.drawable.default_wap_forward_press_enable);
        } else {
            forwardButton.setImageResource(R.drawable.default_wap_forward_press);
        }
        if (webView.canGoBack()) {
            backButton.setImageResource(R.drawable.default_wap_back_press_enable);
        } else {
            backButton.setImageResource(R.drawable.default_wap_back_press);
        }
    }

    @Override
    public void onReceivedTitle(String title) {

    }

    /**
     * Full-size layout used when adding a custom view; FILL_PARENT is the older name of
     * MATCH_PARENT.
     */
    public FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle calls are passed on to the web view.
        webView.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also handed to the web view.
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        // The web view is paused before the fragment's own pause.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        isActive = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Destroys the web view and nulls the field; onClick and updateNavButtons check for null
        // and then do nothing.
        if (webView != null) {
            webView.onDestroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the fields set in initWidget.
        if (v == backButton) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        } else if (v == refreshButton) {
            if (webView != null) {
                webView.reload();
            }
        } else if (v == forwardButton) {
            if (webView != null && webView.canGoForward()) {
                webView.goForward();
            }
        }
    }

    @SuppressLint("CheckResult")
    public void downloadAndSaveImage(final String imageUrl, String filePath) {
        // Both the URL and the target directory are required; an empty one returns without any
        // toast.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // The blocking Glide download runs on an io thread; the copy and toasts run on the main
        // thread, and any error shows the failure toast.
        Observable.create((ObservableOnSubscribe<File>) emitter -> downloadImageFile(imageUrl, emitter)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> saveImageToDirectory(filePath, imageUrl, file), HBaseX5WebViewFragment::showSaveFailedToast);
    }

    @SuppressLint("CheckResult")
    public void downloadAndSaveToMediaStore(final String imageUrl, final Uri saveUri) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // Returns below Android Q, so this path only writes through a MediaStore Uri.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        Observable.create((ObservableOnSubscribe<File>) emitter -> downloadImage(imageUrl, emitter)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> saveImageToMediaStore(saveUri, file), throwable -> showSaveFailedToastOnError(throwable));
    }

    private void downloadImageFile(String imageUrl, ObservableEmitter<File> emitter) throws Exception {
        // Integer.MIN_VALUE is Glide's original-size marker; get blocks until the file is cached,
        // and an exception thrown here reaches the subscriber as an error.
        File imageFile = Glide.with(mContext).load(imageUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        emitter.onNext(imageFile);
        emitter.onComplete();
    }

    private void downloadImage(String imageUrl, ObservableEmitter<File> emitter) throws Exception {
        File imageFile = Glide.with(mContext).load(imageUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        emitter.onNext(imageFile);
        emitter.onComplete();
    }

    /**
     * A null file shows the failure toast and stops.
     */
    private void saveImageToDirectory(String filePath, String imageUrl, File imageFile) throws Exception {
        if (imageFile == null) {
            HToast.show("保存失败,请检查网络是否正常");
            return;
        }

        // The name comes from a hash of the URL, so saving the same URL again maps to the same
        // file, and an existing file is reported as saved without copying.
        File saveFile = new File(filePath, buildImageFileName(imageUrl, imageFile.getPath()));
        if (saveFile.exists()) {
            HToast.show("保存成功,请到相册查看");
            return;
        }

        MediaFileUtils.copyFile(imageFile, saveFile);
        // Broadcasts a media scan so the gallery lists the new file.
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(saveFile.getPath()))));
        HToast.show("保存成功,请到相册查看");
    }

    private void saveImageToMediaStore(Uri saveUri, File imageFile) throws Exception {
        if (imageFile == null) {
            HToast.show("保存失败,请检查网络是否正常");
            return;
        }

        // The Uri is resolved to a file path only to check whether it already exists and for the
        // scan broadcast.
        File saveFile = new File(PictureFileUtils.getPath(getContext(), saveUri));

        if (saveFile.exists()) {
            HToast.show("保存成功,请到相册查看");
            return;
        }

        MediaFileUtils.copyToUri(getContext(), imageFile.getPath(), saveUri);
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(saveFile.getPath()))));
        HToast.show("保存成功,请到相册查看");
    }

    /**
     * Returns null if either input is empty. inJustDecodeBounds reads only the image header to get
     * its MIME type; a GIF gets a .gif name and every other type, PNG included, gets .jpg.
     */
    public String buildImageFileName(String imageUrl, String filePath) {
        if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(filePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (PictureMimeType.isGif(options.outMimeType)) {
            return HashUtils.getHashString(imageUrl) + ".gif";
        }
        return HashUtils.getHashString(imageUrl) + ".jpg";
    }

    /**
     * Error handler for the directory path; shows the failure toast whatever the error.
     */
    private static void showSaveFailedToast(Throwable throwable) throws Exception {
        HToast.show("保存失败,请检查网络是否正常");
    }

    private static void showSaveFailedToastOnError(Throwable throwable) throws Exception {
        HToast.show("保存失败,请检查网络是否正常");
    }

    /**
     * A null callback is ignored; otherwise the granted value is passed through unchanged.
     */
    private static void notifyPermissionResult(X5AdvancedWebView.PermissionCallback callback, Boolean granted) throws Exception {
        if (callback != null) {
            callback.onResult(granted);
        }
    }

}
