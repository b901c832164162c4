/* Stand-in for the Magic ad SDK's script log output (com.prirara.ad.sdk.script.util), which no
 * registry serves: writes what a script prints to the Android log. */
package com.prirara.ad.sdk.script.util;

import android.util.Log;

public final class LogPrinter {
    private static final String TAG = "MagicAdSdk";

    private LogPrinter() {
    }

    public static void print(CharSequence text) {
        Log.d(TAG, String.valueOf(text));
    }
}
