package com.yd.saas.config.utils;

import android.util.Log;

/** The ad host's log; debug lines only while {@link #isDebug} is on. */
public final class LogcatUtil {
    public static boolean isDebug;

    private LogcatUtil() {
    }

    public static void d(String tag, String message) {
        if (isDebug) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void d(String message) {
        d("YdSDK", message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String message) {
        e("YdSDK", message);
    }

    /** A caught error that the host logs and goes on from. */
    public static void handleThrowable(Throwable throwable) {
        Log.w("YdSDK", "caught", throwable);
    }

    /** A caught error that is only of interest while debugging. */
    public static void debug(Throwable throwable) {
        if (isDebug) {
            Log.d("YdSDK", "caught", throwable);
        }
    }
}
