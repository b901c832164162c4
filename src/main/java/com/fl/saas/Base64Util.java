package com.fl.saas;

import android.util.Base64;

/** Base64 without line breaks, for the encrypted strings of {@link AesUtil}. */
public abstract class Base64Util {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
