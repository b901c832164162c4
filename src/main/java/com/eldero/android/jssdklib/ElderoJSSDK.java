/*
 * Static setup for the host app. initJSSDK initialises the utility library with the context, loads
 * the URL constants and sets a flag on CordovaWebViewImpl. registerService hands a service to the
 * shared Bridge singleton.
 */
package com.eldero.android.jssdklib;

import android.content.Context;

import com.eldero.android.jssdklib.service.Bridge;
import com.eldero.android.jssdklib.service.IBridgeService;
import com.eldero.android.utils.Constant;
import com.eldero.android.utilslibrary.UtilsInit;

import org.apache.cordova.CordovaWebViewImpl;

public class ElderoJSSDK {
    public static void initJSSDK(Context context) {
        UtilsInit.init(context);
        Constant.initUrl();
        CordovaWebViewImpl.isvalid = true;
    }

    public static void registerService(IBridgeService service) {
        Bridge.getInstance().registerService(service);
    }
}
