/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves. No network: every
 * load answers a moment later on the main thread with the plain placeholder ad of
 * stubs/libs/adstub/PlaceholderAd (deep orange, "Kuaishou placeholder ad", 100 fen).
 */
package com.kwad.sdk.api;

import android.content.Context;

import adstub.PlaceholderAd;

/** init keeps the config and reports it initialised; start reports it started. */
public final class KsAdSDK {
    static final String NETWORK = "Kuaishou";
    static final int COLOR = 0xFFFF5722;

    private static SdkConfig config;
    private static boolean personalRecommend = true;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        if (sdkConfig.initCallback != null) {
            PlaceholderAd.post(sdkConfig.initCallback::onSuccess);
        }
        return true;
    }

    public static void start() {
        SdkConfig started = config;
        PlaceholderAd.post(() -> {
            if (started == null || started.startCallback == null) {
                return;
            }
            started.startCallback.onSuccess();
        });
    }

    public static void setPersonalRecommend(boolean enable) {
        personalRecommend = enable;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
