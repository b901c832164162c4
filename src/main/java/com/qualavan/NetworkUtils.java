package com.qualavan;

import android.text.TextUtils;

/** Whether the SDK can reach its hosts. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** A named host, while the device has a network. */
    public static boolean isHostReachable(String host) {
        return !TextUtils.isEmpty(host) && NetworkAvailability.isAvailable();
    }
}
