package com.dravator.basic.common.utils;

import android.os.SystemClock;

/**
 * Tells a second click within the interval apart from a first one, app-wide or per view id.
 */
public final class ClickUtils {

    private static final long INTERVAL = 500;
    private static long lastClickTime;
    private static int lastClickId = -1;

    private ClickUtils() {
    }

    public static synchronized boolean isFastClick() {
        return isFastClick(-1);
    }

    public static synchronized boolean isFastClick(int id) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = id == lastClickId && lastClickTime != 0 && now - lastClickTime < INTERVAL;
        lastClickTime = now;
        lastClickId = id;
        return fast;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static boolean isFastDoubleClick(int id) {
        return isFastClick(id);
    }

    public static boolean isRepeatClick(int id) {
        return isFastClick(id);
    }

    public static boolean handleClick() {
        return isFastClick();
    }

    public static synchronized void clear() {
        lastClickTime = 0;
        lastClickId = -1;
    }
}
