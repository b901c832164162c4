package com.alipay.alipaysecuritysdk.modules.x;

import android.util.Log;

/**
 * The security modules' error log.
 */
public final class ErrorLog {

    private ErrorLog() {
    }

    public static void log(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
