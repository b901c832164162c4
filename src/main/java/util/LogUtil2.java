package util;

import android.util.Log;

import android.content.Context;
import android.widget.Toast;

/**
 * Logging of the video SDK under one tag ("BCVideoSDK") unless a tag is given. show() also shows
 * the message as a toast (once ResourceUtils has its context).
 */
public final class LogUtil2 {
    public static final String TAG = "BCVideoSDK";

    private LogUtil2() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void d(String message) {
        debug(message);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void i(String message) {
        info(message);
    }

    public static void i(String tag, String message) {
        info(tag, message);
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void w(String message) {
        warn(message);
    }

    public static void w(String tag, String message) {
        warn(tag, message);
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String message) {
        error(message);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    public static void logError(String message) {
        error(message);
    }

    public static void log(String message) {
        info(message);
    }

    public static void log(String tag, String message) {
        info(tag, message);
    }

    public static void g(String message) {
        warn(message);
    }

    public static void show(String message) {
        info(message);
        Context context = ResourceUtils.getInstance().getContext();
        if (context != null) {
            Toast.makeText(context, String.valueOf(message), Toast.LENGTH_SHORT).show();
        }
    }
}
