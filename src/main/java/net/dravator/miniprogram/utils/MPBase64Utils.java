package net.dravator.miniprogram.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of UTF-8 text, as the server sends phone numbers.
 */
public class MPBase64Utils {

    /**
     * Text that is not Base64 comes back unchanged.
     */
    public static String decode(String text) {
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
