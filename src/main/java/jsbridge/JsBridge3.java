package jsbridge;

import android.content.Context;
import android.view.View;

/**
 * The object the web-view JS fragments add to their web view under JS_INTERFACE_NAME, handing it
 * the fragment as the WebJsListener that page calls go to. The pages' side of these calls is not
 * in this tree, so no call is exposed to a page yet; answers go back to the page's own
 * webJSBridge object (the fragments' loadUrl("javascript: webJSBridge...")).
 */
public class JsBridge3 {
    public static final String JS_INTERFACE_NAME = "appWebJSBridge";

    public final WebJsListener listener;
    public final Context context;
    public final View webView;

    public JsBridge3(WebJsListener listener, Context context, View webView) {
        this.listener = listener;
        this.context = context;
        this.webView = webView;
    }
}
