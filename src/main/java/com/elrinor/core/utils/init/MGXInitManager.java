package com.elrinor.core.utils.init;

import android.content.Context;

import com.lanmelor.AdxConfig;
import com.lanmelor.AdxSdk;
import com.lanmelor.ads.ApiHost;

/**
 * Initialises the mgx (ADX) SDK once, synchronously: its ad server and diagnostic reports go to
 * the app's server setting ({@link ApiHost#baseUrl}, set at start).
 */
public final class MGXInitManager {

    private MGXInitManager() {
    }

    public static String getNetworkSDKVersion() {
        return AdxSdk.VERSION;
    }

    /** @return whether the SDK is ready (it is once init has had its config) */
    public static synchronized boolean initSDK(Context context, String appId) {
        if (!AdxSdk.isReady()) {
            String base = ApiHost.baseUrl;
            AdxSdk.init(context, new AdxConfig.Builder()
                    .appId(appId)
                    .diagRemote(base != null && !base.isEmpty(), 100, base + "/tracklog")
                    .build());
        }
        return AdxSdk.isReady();
    }
}
