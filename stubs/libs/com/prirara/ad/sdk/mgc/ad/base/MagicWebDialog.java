/* Stand-in for the Magic ad SDK (com.prirara.ad.sdk.mgc), which no registry serves: a plain dialog that shows
 * the link's page in a web view. */
package com.prirara.ad.sdk.mgc.ad.base;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

public class MagicWebDialog extends Dialog {

    public MagicWebDialog(Context context, String url) {
        super(context);
        WebView webView = new WebView(context);
        webView.loadUrl(url);
        setContentView(webView);
    }
}
