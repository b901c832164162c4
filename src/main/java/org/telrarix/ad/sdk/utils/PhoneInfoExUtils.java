package org.telrarix.ad.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** Network facts for crash reports. */
public final class PhoneInfoExUtils {
    private PhoneInfoExUtils() {
    }

    public static String getLocalIpAddress(Context context) {
        return firstAddress(true);
    }

    public static String getLocalIPv6Address() {
        return firstAddress(false);
    }

    /** The active network's type name ("WIFI", "MOBILE"), or "" when offline. */
    public static String getProvidersName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null ? info.getTypeName() : "";
    }

    private static String firstAddress(boolean v4) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress()
                            && (v4 ? address instanceof Inet4Address : address instanceof Inet6Address)) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
