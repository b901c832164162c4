package com.alipay.alipaysecuritysdk.modules.x;

import android.util.Log;

/**
 * The security modules' error log.
 */
public final class af_2 {

    private af_2() {
    }

    public static void a(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
