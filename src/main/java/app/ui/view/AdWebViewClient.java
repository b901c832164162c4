package app.ui.view;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollalin.mob.view.AdvistaWebView;

/** Keeps the ad's web pages in its own web view. */
public class AdWebViewClient extends WebViewClient {

    public final AdvistaWebView webView;

    public AdWebViewClient(AdvistaWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        return !"http".equals(scheme) && !"https".equals(scheme);
    }
}
