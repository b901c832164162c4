package com.qualavan;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The Adgain SDK's app context, app id and the privacy settings the app gave it. */
public final class AppContext {
    private static final String SDK_VERSION = "1.0.0";
    private static final AppContext INSTANCE = new AppContext();

    private volatile Context context;
    private volatile String appId;
    private final Map<String, Object> privacyConfig = new HashMap<>();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static AppContext get() {
        return INSTANCE;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    /** Privacy switches by name ("canUseAndroidId", "canReadLocation", "Location" ...). */
    public Map<String, Object> getPrivacyConfig() {
        return privacyConfig;
    }
}
