package com.eldero.android.utilslibrary;

import android.app.Application;
import android.content.Context;

/** Holds the application for the JS SDK's helpers; ElderoJSSDK.initJSSDK sets it first. */
public class UtilsInit {

    private static Application app;

    public static void init(Context context) {
        app = (Application) context.getApplicationContext();
    }

    public static Application getApp() {
        return app;
    }
}
