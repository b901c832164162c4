/*
 * Stand-in for the Tanx ad SDK (com.alimm.tanx), which no registry serves: the start call and its
 * settings, as the project's Tanx adapters use them. No network and no ads.
 */
package com.alimm.tanx.ui;

import android.app.Application;

import com.alimm.tanx.core.TanxInitListener;
import com.alimm.tanx.core.config.TanxConfig;

/** The SDK's entry point. */
public final class TanxSdk {

    private static volatile TanxConfig config;

    private TanxSdk() {
    }

    /** Starts the SDK: an app id is needed; the listener hears the outcome at once. */
    public static void init(Application application, TanxConfig tanxConfig, TanxInitListener listener) {
        if (application == null || tanxConfig == null || tanxConfig.getAppId() == null || tanxConfig.getAppId().isEmpty()) {
            if (listener != null) {
                listener.error(-1, "no app id");
            }
            return;
        }
        config = tanxConfig;
        if (listener != null) {
            listener.succ();
        }
    }
}
