package net.dravator.jssdk;

import android.app.Activity;

import com.dravator.basic.core.js.XhJsCallback2;

/**
 * The JS object that the app's web pages reach as xhAppJSBridge; its calls are answered by the
 * page's XhJsCallback2.
 */
public class JsBridge2 {

    private final Activity activity;
    private final XhJsCallback2 callback;

    public JsBridge2(Activity activity, XhJsCallback2 callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
