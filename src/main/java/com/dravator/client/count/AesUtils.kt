/*
 * Encrypts and decrypts strings with AES in CBC mode under one fixed IV, building a fresh Cipher
 * on each call so no state is shared between calls. Encryption turns the content into UTF-8 bytes
 * and returns Base64 text, while both decrypt methods Base64-decode their input first. Every
 * method prints the stack trace and returns null on any failure.
 */
package com.dravator.client.count

import android.util.Base64
import android.util.Log

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 *  Aes 加密
 */
object AesUtils {

    fun encrypt(key: String, content: String): String? {
        try {
            // The IV must be exactly 16 bytes, which this 16-character string gives.
            var schemeSpec = IvParameterSpec("0000000000000000".toByteArray());

            Log.i("xhmm-cloud", "iv: 0000000000000000  content length: ${content.length}")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // The key bytes must total 16, 24 or 32, or init throws and the method returns null.
            val deSkey = SecretKeySpec(key.toByteArray(), "AES")
            cipher.init(Cipher.ENCRYPT_MODE, deSkey, schemeSpec)
            // Base64.DEFAULT wraps long output and ends it with a newline.
            return Base64.encodeToString(cipher.doFinal(content.toByteArray(charset("UTF-8"))), Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 使用默认key解密
     * @param content String
     * @return String?
     */
    fun decryptWithDefaultKey(content: String): String? {
        try {
            var schemeSpec = IvParameterSpec("0000000000000000".toByteArray());

            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // The key is fixed in the code, so this method only reads text encrypted under that
            // same key.
            val deSkey = SecretKeySpec("YOUR_AES_KEY_16B".toByteArray(), "AES")
            cipher.init(Cipher.DECRYPT_MODE, deSkey, schemeSpec)
            return String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun decrypt(key: String, content: String): String? {
        try {

            var schemeSpec = IvParameterSpec("0000000000000000".toByteArray())

            // Unlike decryptWithDefaultKey, no padding is removed, so the input must decode to a
            // whole number of 16-byte blocks and the result keeps every decrypted byte.
            val cipher = Cipher.getInstance("AES/CBC/NoPadding")
            val deSkey = SecretKeySpec(key.toByteArray(), "AES")
            cipher.init(Cipher.DECRYPT_MODE, deSkey, schemeSpec)
            return String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
