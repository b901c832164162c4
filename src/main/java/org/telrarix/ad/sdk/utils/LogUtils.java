package org.telrarix.ad.sdk.utils;

import android.util.Log;

/** The SDK's log lines, under the tag "MobiSDK" with the caller's tag in front. */
public final class LogUtils {
    private static final String TAG = "MobiSDK";

    private LogUtils() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(Object tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }

    public static void w(Object tag, String message) {
        Log.w(TAG, tag + ": " + message);
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(Object tag, String message) {
        Log.e(TAG, tag + ": " + message);
    }
}
