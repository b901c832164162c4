package com.yd.saas.base.innterNative;

/** How a native ad is drawn: by the app from the ad's material, or by the network (express). */
public enum NativeStyle {
    NATIVE, EXPRESS
}
