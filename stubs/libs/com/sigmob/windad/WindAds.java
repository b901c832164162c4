/*
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad), which no registry serves: the members that
 * the project's Sigmob adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Sigmob")), else with a
 * no-fill error.
 */
package com.sigmob.windad;

import android.content.Context;

/** The SDK's entry point. */
public final class WindAds {

    private static final WindAds INSTANCE = new WindAds();
    private WindAdOptions options;
    private boolean started;
    private Context context;

    private WindAds() {
    }

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public void setDebugEnable(boolean debug) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    /** Starts the SDK: an app id and key are needed. */
    public void init(Context context, WindAdOptions options, OnInitializationListener listener) {
        if (context == null || options == null || isEmpty(options.getAppId()) || isEmpty(options.getAppKey())) {
            listener.onInitializationFail("no app id or key");
            return;
        }
        this.options = options;
        this.context = context;
        listener.onInitializationSuccess();
    }

    public void start(OnStartListener listener) {
        if (options == null) {
            listener.onStartFail("not initialized");
            return;
        }
        started = true;
        listener.onStartSuccess();
    }

    /** The context the SDK was started with (full-screen ads show on it when it is an activity). */
    public Context getContext() {
        return context;
    }

    /** The token that a server-side bid request carries. */
    public String getSDKToken() {
        if (!started) {
            throw new IllegalStateException("SDK not started");
        }
        return "sigmob-" + options.getAppId();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
