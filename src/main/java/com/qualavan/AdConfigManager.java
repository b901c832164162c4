package com.qualavan;

/**
 * The SDK's ad settings. The ad service that sends them is not rebuilt here; it keeps when the
 * last ad request that left the app was made (0 when none is pending).
 */
public final class AdConfigManager {
    public static volatile long lastRequestTime = 0;

    private AdConfigManager() {
    }
}
