package app.device;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 摘要: 签名生成器。
 */
public class TokenSigner {

    /**
     * 摘要: 生成签名 Token。
     * @param length 长度
     * @param secretKey 秘密密钥
     * @param parameter 参数
     * @return 返回生成的签名 Token，计算失败时返回空字符串
     */
    public static String buildToken(int length, String secretKey, String parameter) {
        // A fresh 16-byte nonce is drawn on every call, so two tokens for the same inputs differ.
        byte[] nonce = randomBytes(16);
        try {
            // HMAC-SHA1 yields 20 bytes. An empty or null key makes a call throw, and buildToken
            // then returns "".
            byte[] signature = hmacSha1(secretKey.getBytes(StandardCharsets.UTF_8), nonce);
            // The first 8 bytes match the 8-byte length block, so the XOR below uses each key byte
            // once.
            byte[] keyVector = Arrays.copyOfRange(signature, 0, 8);
            // Example: 300 becomes 00 00 00 00 00 00 01 2C (big-endian).
            byte[] lengthBytes = intToBytes(length);
            byte[] encryptedLength = xorBytes(lengthBytes, keyVector);
            ByteBuffer buffer = ByteBuffer.allocate(lengthBytes.length + nonce.length);
            buffer.put(lengthBytes).put(nonce);
            // The tag key is the parameter text, and the message is length block then nonce, 24
            // bytes in all.
            byte[] hmac = hmacSha1(parameter.getBytes(StandardCharsets.UTF_8), buffer.array());
            byte[] tag = Arrays.copyOfRange(hmac, 0, 4);
            // The layout is nonce (16) + masked length (8) + tag (4), giving 28 bytes.
            ByteBuffer tokenBuffer = ByteBuffer.allocate(nonce.length + encryptedLength.length + tag.length);
            tokenBuffer.put(nonce).put(encryptedLength).put(tag);
            // 28 bytes give 40 Base64 characters, ending in one pad character.
            return toBase64(tokenBuffer.array());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 摘要: 生成随机字节。
     * @param length 长度
     * @return 返回随机字节数组
     */
    public static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    /**
     * 摘要: 将字节数组转换为 Base64 字符串。
     * @param data 数据
     * @return 返回 Base64 字符串
     */
    public static String toBase64(byte[] data) {
        // Flag 8 is Base64.URL_SAFE, so '-' and '_' replace '+' and '/'. Padding is kept.
        return android.util.Base64.encodeToString(data, 8 | Base64.NO_WRAP);
    }

    /**
     * 摘要: 将整数转换为字节数组。
     * @param value 值
     * @return 返回字节数组
     */
    public static byte[] intToBytes(int value) {
        // The high 4 bytes are always zero. The int sits in the low 4, in ByteBuffer's default
        // big-endian order.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putInt(0);
        buffer.putInt(value);
        return buffer.array();
    }

    /**
     * 摘要: 使用 HMAC-SHA1 计算哈希值。
     * @param key 密钥
     * @param data 数据
     * @return 返回计算的哈希值字节数组
     * @throws Exception 计算异常时抛出
     */
    public static byte[] hmacSha1(byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        return mac.doFinal(data);
    }

    /**
     * 摘要: 计算两个字节数组的异或结果。
     * @param a 第一个字节数组
     * @param b 第二个字节数组
     * @return 返回异或结果字节数组
     */
    public static byte[] xorBytes(byte[] a, byte[] b) {
        byte[] result = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            // The result has a's length. b repeats when shorter, and an empty b throws
            // ArithmeticException.
            result[i] = (byte) (a[i] ^ b[i % b.length]);
        }
        return result;
    }
}
