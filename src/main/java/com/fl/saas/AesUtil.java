/*
 * Wraps javax.crypto AES for strings. decrypt and encrypt pass fixed key, IV and
 * AES/CBC/PKCS5Padding settings to decryptWith and encryptWith, which convert text to UTF-8 and
 * call decryptBytes or encryptBytes. Ciphertext is carried as text: Base64Util decodes it before
 * decryption and encodes it after encryption. Errors inside the try blocks are logged and become
 * return values: an empty string from decryptWith, and null from both byte-level methods.
 */
package com.fl.saas;

import android.text.TextUtils;

import com.yd.saas.config.utils.LogcatUtil;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesUtil {
    public static String decrypt(String data) {
        // Null or empty input returns "" before any cipher work, so callers cannot tell it apart
        // from a failed decryption.
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String key = "KEY_PLACEHOLDER_";
        String iv = "ABCDEF1234567890";
        String transformation = "AES/CBC/PKCS5Padding";
        return decryptWith(data, key, iv, transformation);
    }

    public static String encrypt(String data) {
        // Unlike decrypt, there is no empty check: null data throws from encryptWith, while "" is
        // still encrypted into one padded block.
        String key = "KEY_PLACEHOLDER_";
        String iv = "ABCDEF1234567890";
        String transformation = "AES/CBC/PKCS5Padding";
        return encryptWith(data, key, iv, transformation);
    }

    public static String decryptWith(
            String encrypted,
            String key,
            String iv,
            String transformation
    ) {
        // A null iv gives null ivBytes, and the byte-level method then initializes the cipher
        // without an IvParameterSpec.
        byte[] ivBytes = iv != null ? iv.getBytes(StandardCharsets.UTF_8) : null;
        try {
            byte[] data = Base64Util.decode(encrypted);
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            byte[] decrypted = decryptBytes(data, keyBytes, ivBytes, transformation);
            // Turns a null from decryptBytes into an exception, so the catch maps it to "" just
            // like a decoding or key failure.
            Objects.requireNonNull(decrypted);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            return "";
        }
    }

    public static String encryptWith(
            String data,
            String key,
            String iv,
            String transformation
    ) {
        byte[] ivBytes = iv != null ? iv.getBytes(StandardCharsets.UTF_8) : null;
        // These getBytes calls sit outside any try, so null data or a null key throws to the
        // caller, while cipher errors come back as null.
        byte[] dataBytes = data.getBytes(StandardCharsets.UTF_8);
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        return encryptBytes(dataBytes, keyBytes, ivBytes, transformation);
    }

    public static byte[] decryptBytes(
            byte[] data,
            byte[] key,
            byte[] ivBytes,
            String transformation
    ) {
        try {
            // Cipher.init throws if the key is not a valid AES length or, in CBC mode, if the IV
            // is not 16 bytes; the catch turns either into null.
            SecretKeySpec spec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            if (ivBytes != null) {
                IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
                cipher.init(Cipher.DECRYPT_MODE, spec, ivSpec);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, spec);
            }
            return cipher.doFinal(data);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            return null;
        }
    }

    public static String encryptBytes(
            byte[] data,
            byte[] key,
            byte[] ivBytes,
            String transformation
    ) {
        try {
            SecretKeySpec spec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            if (ivBytes != null) {
                IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
                cipher.init(Cipher.ENCRYPT_MODE, spec, ivSpec);
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, spec);
            }
            byte[] encrypted = cipher.doFinal(data);
            return Base64Util.encode(encrypted);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            return null;
        }
    }
}
