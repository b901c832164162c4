package com.qualavan;

/**
 * The SDK's ad settings. The ad service that sends them is not rebuilt here, so they keep their
 * defaults: no ad address (an app's setting gives one), the app's download started from the ad
 * without a privacy dialog, deeplinks opened in the ad activity, a 5 s load timeout, no show delay.
 * It also keeps when the last ad request that left the app was made (0 when none is pending).
 */
public final class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    private static volatile boolean environmentTest = false;
    public static volatile long lastRequestTime = 0;

    private volatile String adUrl;
    private int addAppPos;
    private boolean showDialog;
    private int dpH5;
    private long adLoadTimeoutMillis = 5000;
    private boolean callbackEnabled;
    private long showDelay;

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public static boolean isEnvironmentTest() {
        return environmentTest;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public int getAddAppPos() {
        return addAppPos;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public int getDpH5() {
        return dpH5;
    }

    public long getAdLoadTimeoutMillis() {
        return adLoadTimeoutMillis;
    }

    public boolean isCallbackEnabled() {
        return callbackEnabled;
    }

    public long getShowDelay() {
        return showDelay;
    }
}
