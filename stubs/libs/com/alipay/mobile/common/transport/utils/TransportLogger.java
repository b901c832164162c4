// Stand-in for the log helper of the mPaaS transport library (com.alipay.mobile.common.transport,
// not served here), called by dns.NetworkChangeMonitor. The library's real class and member names
// are not documented, so this one is named by what it does. Writes to the platform log: debug for
// progress notes, info for state reports, error for failures.
package com.alipay.mobile.common.transport.utils;

import android.util.Log;

public final class TransportLogger {

    private TransportLogger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
