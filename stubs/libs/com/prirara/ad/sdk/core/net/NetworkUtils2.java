/* Stand-in for the Magic ad SDK's network helper com.prirara.ad.sdk.core.net.NetworkUtils2 (not served):
 * the kind of the active network, from blankj's NetworkUtils (served), which asks the platform. */
package com.prirara.ad.sdk.core.net;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

public final class NetworkUtils2 {

    private NetworkUtils2() {
    }

    public enum NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_5G,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        /** A mobile network of a generation the platform does not tell. */
        NETWORK_UNKNOWN_MOBILE,
        NETWORK_NO
    }

    /** The active network's kind; blankj reads it through the application context. */
    public static NetworkType getNetworkType(Context context) {
        switch (NetworkUtils.getNetworkType()) {
            case NETWORK_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            case NETWORK_WIFI:
                return NetworkType.NETWORK_WIFI;
            case NETWORK_5G:
                return NetworkType.NETWORK_5G;
            case NETWORK_4G:
                return NetworkType.NETWORK_4G;
            case NETWORK_3G:
                return NetworkType.NETWORK_3G;
            case NETWORK_2G:
                return NetworkType.NETWORK_2G;
            case NETWORK_UNKNOWN:
                return NetworkType.NETWORK_UNKNOWN_MOBILE;
            default:
                return NetworkType.NETWORK_NO;
        }
    }
}
