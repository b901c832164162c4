/*
 * Produces lowercase hexadecimal MD5 digests. getHashString hashes the bytes of a string in the
 * default charset, while getFileMd5 hands file hashing to FileHasher. Both report failure as an
 * empty string instead of throwing.
 */
package app.device;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

public class HashUtils {

    public static String getFileMd5(File f) {
        String value = "";
        // Directories and missing files return an empty string, as does an IOException while
        // hashing.
        if (!f.isFile()) {
            return "";
        }
        try {
            value = FileHasher.hashFile(f);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static final String getHashString(String s) {
        // Null or empty input gives an empty string, not the digest of empty data.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        char hexDigits[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        try {
            byte[] btInput = s.getBytes();
            MessageDigest mdInst;
            mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();

            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte becomes two characters, high nibble first. The mask after the unsigned
                // shift drops sign bits, so byte 0xA3 yields a then 3.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception ex) {
            return "";
        }
    }
}
