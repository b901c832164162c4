package com.dravator.basic.common.utils;

import android.os.SystemClock;

/**
 * Tells a click that follows the last one within the interval apart, app-wide.
 */
public final class FastClickUtils {

    private static final long DEFAULT_INTERVAL = 1000;
    private static long lastClickTime;

    private FastClickUtils() {
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    /** True when the last click was less than interval ms ago; a slow click is remembered. */
    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}
