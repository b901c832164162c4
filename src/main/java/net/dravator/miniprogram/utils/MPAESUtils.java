/*
 * AES string helpers that Base64-encode ciphertext on the way out and Base64-decode input before
 * decrypting. One family uses CBC with an explicit key string and IV string, with PKCS5 or no
 * padding. The "WithoutIV" family passes only "AES" to Cipher.getInstance, so the provider's
 * default mode and padding apply and no IV is given. Overloads without a key argument supply the
 * built-in constant keys, and decryptUrl runs CBC decryption with IV_URL_STRING and falls back to
 * its input. Most failures come back as a null return rather than an exception.
 */
package net.dravator.miniprogram.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MPAESUtils {

    private static final String AES = "AES";

    private static final String CRYPT_KEY = "PLACEHOLDER_KEY1";

    private static final String CRYPT_KEY_HJ_WITHOUTIV = "PLACEHOLDER_KEY2";

    private static final String IV_STRING = "PLACEHOLDER_IV01";

    //默认的初始化向量(IV)
    public static final String IV_URL_STRING = "0000000000000000";

    /**
     * AES/CBC/PKCS5Padding
     * @param content 需要加密的字符串
     * @return 返回 Base64 AES加密后的字符串
     */
    public static String encrypt(String content) {

        return encrypt(content, CRYPT_KEY, IV_STRING);
    }

    /**
     * AES
     * @param content 需要加密的字符串
     * @return 返回 Base64 AES加密后的字符串
     */
    public static String encryptHJWithoutIV(String content) {
        return encryptWithoutIV(content, CRYPT_KEY_HJ_WITHOUTIV);
    }

    public static String decryptHJWithoutIV(String content) {

        return decryptWithoutIV(content, CRYPT_KEY_HJ_WITHOUTIV);
    }

    public static String encryptWithoutIV(String text, String keyStr){
        try {
            SecretKeySpec key = new SecretKeySpec(keyStr.getBytes("UTF-8"), AES);
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] cipherBytes = cipher.doFinal(text.getBytes("UTF-8"));
            String cipherStr = Base64.encodeToString(cipherBytes, Base64.DEFAULT);
            // Base64.DEFAULT wraps lines and ends with a newline; this strips all whitespace so
            // the result is a single line. The '*' in the class never occurs in Base64 output.
            return cipherStr.replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception e) {
            // Any failure, including a null argument, yields null with nothing logged.
            return null;
        }
    }

    /**
     * AES/CBC/PKCS5Padding
     * @param s 已经进行AES加密的字符串
     */
    public static String decrypt(String s) {
        return decrypt(s, CRYPT_KEY, IV_STRING);
    }

    public static String decryptWithoutIV(String text, String keyStr){
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(keyStr.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] original = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(original, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * AES/CBC/PKCS5Padding
     *
     * @param content 需要加密的字符串
     * @param keyStr 加密字符串key
     * @param IV_STRING 加密字符串IV
     * @return 返回 Base64 AES加密后的字符串
     */
    public static String encrypt(String content, String keyStr, String IV_STRING) {

        // Stays empty if a listed exception is caught, so the method then returns the Base64 of
        // zero bytes instead of null. A null content throws NullPointerException, which is not
        // caught.
        byte[] encryptResultStr = new byte[0];
        try {
            // 加密
            byte[] contentBytes = content.getBytes("UTF-8");
            // getBytes() without a charset uses the platform default. The key must be 16, 24 or 32
            // bytes and the IV 16 bytes, or init throws an exception that the catch below absorbs.
            byte[] raw = keyStr.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, AES);

            byte[] iv = IV_STRING.getBytes();
            IvParameterSpec vivSpec = new IvParameterSpec(iv);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, vivSpec);

            encryptResultStr = cipher.doFinal(contentBytes);
        } catch (IllegalArgumentException | IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        // 使用Base64转码
        return Base64.encodeToString(encryptResultStr, Base64.DEFAULT);
    }

    /**
     * AES/CBC/PKCS5Padding
     *
     * @param s 已经进行AES加密的字符串
     * @param keyStr 加密字符串Key
     * @param IV_STRING 加密字符串IV
     * @return AES解密后的字符串
     */
    public static String decrypt(String s, String keyStr, String IV_STRING) {

        try {
            // base64和AES解密
            byte[] byteMi = Base64.decode(s, Base64.DEFAULT);
            byte[] raw = keyStr.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, AES);
            byte[] iv = IV_STRING.getBytes();
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
            byte[] decryptResultStr = cipher.doFinal(byteMi);
            // An empty plaintext gives zero bytes, and then the Base64 input s itself is returned
            // rather than an empty string.
            if (decryptResultStr != null && decryptResultStr.length != 0) {
                return new String(decryptResultStr, "UTF-8");
            } else {
                return s;
            }
        } catch (IllegalArgumentException | IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            // A wrong key usually surfaces as BadPaddingException and lands here, so callers see
            // null with nothing logged.
            return null;
        }
    }

    public static String decryptNoPadding(String content, String keyStr, String IV_STRING){
        try {
            byte[] byteMi = Base64.decode(content, Base64.DEFAULT);
            byte[] raw = keyStr.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, AES);
            byte[] iv = IV_STRING.getBytes();
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            // With NoPadding the decoded length must be a multiple of 16, or doFinal throws and
            // null is returned; any padding bytes in the plaintext stay in the returned string.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
            byte[] byteResult = cipher.doFinal(byteMi);
            if (byteResult != null && byteResult.length != 0) {
                return new String(byteResult, "UTF-8");
            } else {
                return content;
            }
        } catch (IllegalArgumentException | IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e){
            return null;
        }
    }

    /**
     * 解密小程序的url
     *
     * @param content url中的gd
     * @param key     安全码
     * @return 解密的url
     */
    public static String decryptUrl(String content, String key) {
        if (TextUtils.isEmpty(content) || URLUtil.isNetworkUrl(content) || content.startsWith("MediaConvergenceXinhua")) {
            return content;
        } else {
            String decrypt = decrypt(content, key, IV_URL_STRING);
            // A failed decrypt (null) or an empty result falls back to the original content, so
            // callers always get a non-null value back for non-null input.
            return TextUtils.isEmpty(decrypt) ? content : decrypt;
        }
    }

}
