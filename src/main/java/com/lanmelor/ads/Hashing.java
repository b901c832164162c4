package com.lanmelor.ads;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** 摘要工具：小写十六进制。 */
public abstract class Hashing {

    /** 请求签名摘要（MD5）。 */
    public static String hash(String text) {
        return md5(text);
    }

    /** MD5，失败时为 null。 */
    public static String md5(String text) {
        if (text == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
