package com.elrinor.core.utils.init;

import android.content.Context;

import org.telrarix.ad.sdk.MobiConfig;
import org.telrarix.ad.sdk.MobiSDK;

/** Sets up the mg (MobiSDK) network once; it needs no answer from a server. */
public final class MgInitManager {
    private static final Object LOCK = new Object();
    private static String initializedAppId;

    private MgInitManager() {
    }

    public static void initSDK(Context context, String appId, SdkInitManager.InitCallback callback) {
        synchronized (LOCK) {
            if (initializedAppId == null) {
                MobiSDK.getInstance().init(context.getApplicationContext(), new MobiConfig(appId, MobiSDK.VERSION));
                initializedAppId = appId;
            }
        }
        callback.onSuccess();
    }

    public static String getNetworkSDKVersion() {
        return MobiSDK.VERSION;
    }
}
