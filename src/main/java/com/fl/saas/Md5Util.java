/*
 * Hashes text or bytes with MD5 and returns lowercase hex, or an empty string for empty input or a
 * digest failure.
 */
package com.fl.saas;

import android.text.TextUtils;

import com.yd.saas.config.utils.LogcatUtil;

import java.security.MessageDigest;

public abstract class Md5Util {
    public static String md5(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        return md5(input.getBytes());
    }

    public static String md5(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(bytes);
            StringBuilder sb = new StringBuilder(result.length * 2);
            for (byte b : result) {
                int value = b & 0xFF;
                // Values below 16 get a leading zero so each byte gives two digits: 10 becomes
                // "0a", 255 becomes "ff", and 16 bytes give 32 characters.
                if (value < 16) sb.append("0");
                sb.append(Integer.toHexString(value));
            }
            return sb.toString();
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            return "";
        }
    }
}
