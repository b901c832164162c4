// Stand-in for the vendor face SDK's log (com.alipay.zoloz.toyger, not served here): writes to the
// platform log under the given tag.
package com.alipay.zoloz.toyger;

import android.util.Log;

public final class ToygerLog {

    private ToygerLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
