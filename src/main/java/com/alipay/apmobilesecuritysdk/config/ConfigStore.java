package com.alipay.apmobilesecuritysdk.config;

import storage.FileStorage;
import storage.SecureStorage;
import storage.StorageState;
import com.eldero.android.utilslibrary.StringUtils;
import crypto.CryptoUtil;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigStore {
    /**
     * Returns the decrypted value stored under key in storage group str. Returns null if context
     * is null, either name is empty, nothing is stored, or reading or decrypting throws.
     */
    public static String loadEncryptedValue(Context context, String str, String key) {
        String tmp = null;
        if (context == null || StringUtils.isEmpty(str) || StringUtils.isEmpty(key)) {
            return tmp;
        }
        try {
            String stored = SecureStorage.read(context, str, key, "");
            if (StringUtils.isEmpty(stored)) {
                return null;
            }
            return CryptoUtil.decrypt(CryptoUtil.key(), stored);
        } catch (Throwable th) {
            return tmp;
        }
    }

    /**
     * Decrypts field str2 of the JSON file str. Holds the class lock like saveJsonValue, so the
     * two do not interleave. getString throws on a missing key, and that case, like every other
     * failure, returns null.
     */
    public static String loadJsonValue(String str, String str2) {
        synchronized (ConfigStore.class) {
            if (StringUtils.isEmpty(str) || StringUtils.isEmpty(str2)) {
                return null;
            }
            try {
                String stored = FileStorage.read(str);
                if (!StringUtils.isEmpty(stored)) {
                    stored = new JSONObject(stored).getString(str2);
                    if (StringUtils.isEmpty(stored)) {
                        return null;
                    }
                    stored = CryptoUtil.decrypt(CryptoUtil.key(), stored);
                    return stored;
                }
                return null;
            } catch (Throwable th) {
                return null;
            }
        }
    }

    /**
     * Encrypts str3 with the shared key and writes it under key in group str. A null context or an
     * empty name does nothing, and every failure is swallowed.
     */
    public static void saveEncryptedValue(Context context, String str, String key, String str3) {
        if (!(StringUtils.isEmpty(str) || StringUtils.isEmpty(key) || context == null)) {
            try {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put(key, CryptoUtil.encrypt(CryptoUtil.key(), str3));
                SecureStorage.write(context, str, hashMap);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Runs under the same class lock as loadJsonValue. Empty names return at once, and any failure
     * is swallowed.
     */
    public static void saveJsonValue(String str, String str2, String str3) {
        synchronized (ConfigStore.class) {
            if (StringUtils.isEmpty(str) || StringUtils.isEmpty(str2)) {
                return;
            }
            try {
                String read = FileStorage.read(str);
                JSONObject jSONObject = new JSONObject();
                if (StringUtils.isNotEmpty(read)) {
                    try {
                        jSONObject = new JSONObject(read);
                    } catch (Exception e) {
                        jSONObject = new JSONObject();
                    }
                }
                jSONObject.put(str2, CryptoUtil.encrypt(CryptoUtil.key(), str3));
                read = jSONObject.toString();
                try {
                    System.clearProperty(str);
                } catch (Throwable th) {
                }
                if (StorageState.isExternalAvailable()) {
                    String str4 = ".SystemConfig" + File.separator + str;
                    try {
                        if (StorageState.isExternalAvailable()) {
                            File file = new File(Environment.getExternalStorageDirectory(), str4);
                            if (file.exists() && file.isFile()) {
                                file.delete();
                            }
                        }
                    } catch (Exception e2) {
                    }
                }
            } catch (Throwable th2) {
            }
        }
    }
}
