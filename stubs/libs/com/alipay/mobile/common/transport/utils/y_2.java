// Stand-in for the log helper of the mPaaS transport library (com.alipay.mobile.common.transport,
// not served here), under the R8 name its one caller (dns.NetworkChangeMonitor) imports. The real
// class and member names are not confirmed by the library's docs, so the name stays. Writes to the
// platform log: b for progress notes, g for state reports, d for failures.
package com.alipay.mobile.common.transport.utils;

import android.util.Log;

public final class y_2 {

    private y_2() {
    }

    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void g(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.e(tag, msg);
    }
}
