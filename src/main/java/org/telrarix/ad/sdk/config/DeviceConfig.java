package org.telrarix.ad.sdk.config;

import android.content.Context;

import com.elrinor.core.utils.ConfigUtils;

/** The device identifiers sent with ad requests and tracking. */
public class DeviceConfig {
    private final Context context;

    public DeviceConfig(Context context) {
        this.context = context;
    }

    public String getAndroidOAID() {
        return ConfigUtils.getOAID(context);
    }

    public String getAndroidId() {
        return ConfigUtils.getAndroidId(context);
    }
}
