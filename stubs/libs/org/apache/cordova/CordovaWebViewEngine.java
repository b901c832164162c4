// Stand-in for Apache Cordova (org.apache.cordova, not served here), the web host that the JS SDK
// pages run in. It is a plain host: it shows the page in a system WebView and gives plugins their
// activity, preferences and permission checks; no JavaScript bridge is rebuilt.
package org.apache.cordova;

import android.view.View;

public interface CordovaWebViewEngine {
    View getView();

    void loadUrl(String url, boolean clearNavigationStack);
}
