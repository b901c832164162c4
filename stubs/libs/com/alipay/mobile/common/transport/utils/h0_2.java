// Stand-in for the network helper of the mPaaS transport library (com.alipay.mobile.common.transport,
// not served here), under the R8 name its one caller (dns.NetworkChangeMonitor) imports; the real
// names are not confirmed by the library's docs. a is the active network, or null when there is none.
package com.alipay.mobile.common.transport.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class h0_2 {

    private h0_2() {
    }

    public static NetworkInfo a(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
