/*
 * Stand-in for Huawei's ad SDK (com.huawei.hms.ads), which no registry serves: the SDK's start
 * call. No network and no ads.
 */
package com.huawei.hms.ads;

import android.content.Context;

/** The SDK's entry point. */
public final class HwAds {

    private static volatile boolean initialized;

    private HwAds() {
    }

    /** Starts the SDK for the app. */
    public static void init(Context context) {
        initialized = context != null;
    }
}
