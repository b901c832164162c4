// Stand-in for Apache Cordova (org.apache.cordova, not served here), the web host that the JS SDK
// pages run in. It is a plain host: it shows the page in a system WebView and gives plugins their
// activity, preferences and permission checks; no JavaScript bridge is rebuilt.
// A plugin's answer to one call; the last answer is kept.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallbackContext {

    private final String callbackId;
    private Object result;
    private boolean ok;
    private boolean finished;

    public CallbackContext(String callbackId) {
        this.callbackId = callbackId;
    }

    private void finish(boolean ok, Object result) {
        this.ok = ok;
        this.result = result;
        finished = true;
    }

    public void success() {
        finish(true, null);
    }

    public void success(String message) {
        finish(true, message);
    }

    public void success(JSONObject message) {
        finish(true, message);
    }

    public void success(JSONArray message) {
        finish(true, message);
    }

    public void success(int message) {
        finish(true, message);
    }

    public void error(String message) {
        finish(false, message);
    }

    public void error(JSONObject message) {
        finish(false, message);
    }

    public void error(int message) {
        finish(false, message);
    }

    public boolean isFinished() {
        return finished;
    }

    public String getCallbackId() {
        return callbackId;
    }
}
