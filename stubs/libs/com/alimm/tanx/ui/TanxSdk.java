/*
 * Stand-in for the Tanx ad SDK (com.alimm.tanx), which no registry serves: the start call and its
 * settings and the ad loaders, as the project's Tanx adapters use them. No network: a load is
 * answered with a placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Tanx")).
 */
package com.alimm.tanx.ui;

import android.app.Application;
import android.content.Context;

import com.alimm.tanx.core.TanxInitListener;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.config.TanxConfig;

/** The SDK's entry point. */
public final class TanxSdk {

    private static volatile TanxConfig config;

    private TanxSdk() {
    }

    /** The SDK's manager: it makes the ad loaders. */
    public static Manager getSDKManager() {
        return Manager.INSTANCE;
    }

    public static final class Manager {
        static final Manager INSTANCE = new Manager();

        private Manager() {
        }

        /** A loader for the context; its loads fail until the SDK has started. */
        public ITanxAdLoader createAdLoader(Context context) {
            return new PlaceholderTanxLoader(context, config != null);
        }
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
