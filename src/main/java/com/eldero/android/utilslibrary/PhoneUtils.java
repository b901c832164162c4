package com.eldero.android.utilslibrary;

import android.provider.Settings;

/**
 * The device id that the JS SDK reports. Apps may not read the IMEI, so this is the Android id,
 * which identifies the device to this app in the same way.
 */
public class PhoneUtils {

    public static String getPhoneIMEI() {
        String id = Settings.Secure.getString(UtilsInit.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
