package com.dravator.basic.common.utils;

import android.content.Context;
import android.os.Build;

/**
 * Tells an emulator from a device by its build properties.
 */
public final class DeviceCheckUtil {

    private DeviceCheckUtil() {
    }

    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("vbox")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    /** A device on which the X5 web core is not set up: an emulator. */
    public static boolean isRestrictedDevice(Context context) {
        return isEmulator(context);
    }
}
