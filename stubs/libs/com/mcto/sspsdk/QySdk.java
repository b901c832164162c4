/*
 * Stand-in for the iQIYI ad SDK (com.mcto.sspsdk), which no registry serves: the start call, its
 * settings and the device-id hooks, as the project's iQIYI adapters use them. No network and no
 * ads.
 */
package com.mcto.sspsdk;

import android.content.Context;

/** The SDK's entry point. */
public final class QySdk {

    private static volatile QySdkConfig config;

    private QySdk() {
    }

    /** Starts the SDK: an app id is needed; the callback hears the outcome at once. */
    public static void init(Context context, QySdkConfig sdkConfig, InitCallBack callBack) {
        if (context == null || sdkConfig == null || sdkConfig.getAppId() == null || sdkConfig.getAppId().isEmpty()) {
            if (callBack != null) {
                callBack.fail(-1, "no app id");
            }
            return;
        }
        config = sdkConfig;
        if (callBack != null) {
            callBack.success();
        }
    }

    /** The ad client once the SDK has started, else null. */
    public static QyClient getAdClient() {
        return config == null ? null : QyClient.INSTANCE;
    }

    /** Hears how the start went. */
    public interface InitCallBack {
        void success();

        void fail(int code, String message);
    }
}
