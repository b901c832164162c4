// Stand-in for the shared-preference helper of the mPaaS transport library
// (com.alipay.mobile.common.transport, not served here), under the R8 name its one caller
// (dns.NetworkChangeMonitor) imports; the real names are not confirmed by the library's docs.
// Stores ints (e, read by b) and longs (f, read by c) in one preference file; an unset key reads -1.
package com.alipay.mobile.common.transport.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class t0_2 {

    private static final String FILE = "transport_settings";

    private t0_2() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int b(Context context, String key) {
        return preferences(context).getInt(key, -1);
    }

    public static long c(Context context, String key) {
        return preferences(context).getLong(key, -1L);
    }

    public static void e(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static void f(Context context, String key, long value) {
        preferences(context).edit().putLong(key, value).apply();
    }
}
