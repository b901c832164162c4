// Stand-in for the network helper of the mPaaS transport library (com.alipay.mobile.common.transport,
// not served here), called by dns.NetworkChangeMonitor; the library's real names are not documented,
// so this one is named by what it does. getActiveNetworkInfo is the active network, or null when
// there is none.
package com.alipay.mobile.common.transport.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkInfoHelper {

    private NetworkInfoHelper() {
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
