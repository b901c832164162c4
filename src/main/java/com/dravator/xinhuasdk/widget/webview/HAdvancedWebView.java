package com.dravator.xinhuasdk.widget.webview;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * The app's WebView base. Once a Listener is set (setListener), the clients a screen sets are
 * wrapped, so the Listener hears of page starts, finishes, errors, progress, titles and downloads;
 * a page's file chooser is opened from the fragment and answered in onActivityResult, and a page's
 * camera or microphone request goes to the PermissionSupport. Without a Listener the clients are
 * set as they are.
 */
public class HAdvancedWebView extends WebView {

    public static final int REQUEST_CODE_FILE_PICKER = 51426;

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);

        void onReceivedTitle(String title);

        void onProgressChanged(WebView view, int newProgress);
    }

    public interface IScrollChangeListener {
        default void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        }
    }

    /**
     * Hands a file address to the system's download manager, which saves it under Downloads and
     * shows its progress in a notification.
     */
    public static class Downloader {
        public static boolean download(Activity activity, String url) {
            if (activity == null || !URLUtil.isNetworkUrl(url)) {
                return false;
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, null, null));
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager == null) {
                return false;
            }
            manager.enqueue(request);
            return true;
        }
    }

    public Fragment fragment;
    public Listener listener;
    public X5AdvancedWebView.PermissionSupport permissionSupport;
    public IScrollChangeListener scrollChangeListener;
    public WebViewClient customWebViewClient;
    public WebChromeClient customWebChromeClient;
    public ValueCallback<Uri[]> fileUploadCallback;

    public HAdvancedWebView(Context context) {
        super(context);
    }

    public HAdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HAdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGeolocationEnabled(final boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    /**
     * With preventCaching the address gets a query parameter that changes on every call, so no
     * cached copy answers it.
     */
    public void loadUrl(String url, boolean preventCaching) {
        if (preventCaching) {
            int hash = url.indexOf('#');
            String anchor = hash < 0 ? "" : url.substring(hash);
            String base = hash < 0 ? url : url.substring(0, hash);
            url = base + (base.contains("?") ? "&" : "?") + "t=" + System.currentTimeMillis() + anchor;
        }
        loadUrl(url);
    }

    public void setListener(Fragment fragment, Listener listener) {
        this.fragment = fragment;
        this.listener = listener;
        super.setWebViewClient(new ForwardingClient());
        super.setWebChromeClient(new ForwardingChromeClient());
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) ->
                listener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType),
                        mimeType, contentLength, contentDisposition, userAgent));
    }

    public void setPermissionSupport(X5AdvancedWebView.PermissionSupport permissionSupport) {
        this.permissionSupport = permissionSupport;
    }

    public void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public void setBlockNetworkImageEnabled(boolean enabled) {
        getSettings().setBlockNetworkImage(enabled);
    }

    public void setIScrollChangeListener(IScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(left, top, oldLeft, oldTop);
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        customWebViewClient = client;
        if (listener == null) {
            super.setWebViewClient(client);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        customWebChromeClient = client;
        if (listener == null) {
            super.setWebChromeClient(client);
        }
    }

    /**
     * Hands the file chosen for the page's file input back to the page; any other request is not
     * this view's.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE_FILE_PICKER || fileUploadCallback == null) {
            return;
        }
        fileUploadCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
        fileUploadCallback = null;
    }

    public void onDestroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }

    private class ForwardingClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            listener.onPageStarted(url, favicon);
            if (customWebViewClient != null) {
                customWebViewClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            listener.onPageFinished(url);
            if (customWebViewClient != null) {
                customWebViewClient.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            listener.onPageError(errorCode, description, failingUrl);
            if (customWebViewClient != null) {
                customWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return customWebViewClient != null && customWebViewClient.shouldOverrideUrlLoading(view, url);
        }
    }

    private class ForwardingChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            listener.onProgressChanged(view, newProgress);
            if (customWebChromeClient != null) {
                customWebChromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            listener.onReceivedTitle(title);
            if (customWebChromeClient != null) {
                customWebChromeClient.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onShowCustomView(android.view.View view, CustomViewCallback callback) {
            if (customWebChromeClient != null) {
                customWebChromeClient.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (customWebChromeClient != null) {
                customWebChromeClient.onHideCustomView();
            }
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (permissionSupport == null) {
                request.deny();
                return;
            }
            permissionSupport.onPermissionRequest(granted -> {
                if (granted) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            });
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            if (fragment == null || !fragment.isAdded()) {
                return false;
            }
            if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(null);
            }
            fileUploadCallback = callback;
            try {
                fragment.startActivityForResult(params.createIntent(), REQUEST_CODE_FILE_PICKER);
            } catch (ActivityNotFoundException e) {
                fileUploadCallback = null;
                return false;
            }
            return true;
        }
    }
}
