package com.alipay.alipaysecuritysdk.modules.x;

import android.util.Log;

import java.util.Map;

/**
 * The security modules' usage and error reports. The vendor's report collection is not rebuilt:
 * each report goes to the platform log.
 */
public final class ModuleReporter {

    private ModuleReporter() {
    }

    /** A dynamic check's report: where it ran (Local, Online), its command and trace, and its figures. */
    public static void reportDynamicCheck(String mode, String cmd, String trace, Map params) {
        Log.i("SEC_SDK-dynamic", mode + " cmd=" + cmd + " trace=" + trace + " " + params);
    }

    /** An error of the given kind, where it came from and its message. */
    public static void reportError(ErrorKind kind, String source, String message) {
        Log.e("SEC_SDK-dynamic", kind + " " + source + ": " + message);
    }
}
