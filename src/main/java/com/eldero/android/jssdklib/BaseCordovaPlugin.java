/*
 * Adapts Cordova's three-argument execute to an abstract two-argument form. The callback context
 * is stored first, so subclasses can answer later, asynchronous results through it.
 */
package com.eldero.android.jssdklib;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public abstract class BaseCordovaPlugin extends CordovaPlugin {

    /**
     * Holds only the newest call's context, so a later execute redirects replies that are still
     * pending.
     */
    protected CallbackContext mCallbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {
        mCallbackContext = callbackContext;
        return execute(action, args);
    }

    public abstract boolean execute(String action, JSONArray args) throws JSONException;

}
