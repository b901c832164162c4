package com.alipay.apmobilesecuritysdk.config;

import storage.FileStorage;
import storage.SecureStorage;
import storage.StorageState;
import com.eldero.android.utilslibrary.StringUtils;
import crypto.CryptoUtil;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigStore {
    /**
     * Returns the decrypted value stored under key in the storage group. Returns null if context
     * is null, either name is empty, nothing is stored, or reading or decrypting throws.
     */
    public static String loadEncryptedValue(Context context, String group, String key) {
        if (context == null || StringUtils.isEmpty(group) || StringUtils.isEmpty(key)) {
            return null;
        }
        try {
            String stored = SecureStorage.read(context, group, key, "");
            if (StringUtils.isEmpty(stored)) {
                return null;
            }
            return CryptoUtil.decrypt(CryptoUtil.key(), stored);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Decrypts field key of the JSON file fileName. Holds the class lock like saveJsonValue, so the
     * two do not interleave. getString throws on a missing key, and that case, like every other
     * failure, returns null.
     */
    public static String loadJsonValue(String fileName, String key) {
        synchronized (ConfigStore.class) {
            if (StringUtils.isEmpty(fileName) || StringUtils.isEmpty(key)) {
                return null;
            }
            try {
                String stored = FileStorage.read(fileName);
                if (!StringUtils.isEmpty(stored)) {
                    stored = new JSONObject(stored).getString(key);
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
     * Encrypts value with the shared key and writes it under key in the group. A null context or an
     * empty name does nothing, and every failure is swallowed.
     */
    public static void saveEncryptedValue(Context context, String group, String key, String value) {
        if (!(StringUtils.isEmpty(group) || StringUtils.isEmpty(key) || context == null)) {
            try {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put(key, CryptoUtil.encrypt(CryptoUtil.key(), value));
                SecureStorage.write(context, group, hashMap);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Runs under the same class lock as loadJsonValue. Empty names return at once, and any failure
     * is swallowed.
     */
    public static void saveJsonValue(String fileName, String key, String value) {
        synchronized (ConfigStore.class) {
            if (StringUtils.isEmpty(fileName) || StringUtils.isEmpty(key)) {
                return;
            }
            try {
                String read = FileStorage.read(fileName);
                JSONObject jSONObject = new JSONObject();
                if (StringUtils.isNotEmpty(read)) {
                    try {
                        jSONObject = new JSONObject(read);
                    } catch (Exception e) {
                        jSONObject = new JSONObject();
                    }
                }
                jSONObject.put(key, CryptoUtil.encrypt(CryptoUtil.key(), value));
                read = jSONObject.toString();
                try {
                    System.setProperty(fileName, read);
                } catch (Throwable th) {
                }
                if (StorageState.isExternalAvailable()) {
                    String path = ".SystemConfig" + File.separator + fileName;
                    try {
                        if (StorageState.isExternalAvailable()) {
                            File file = new File(Environment.getExternalStorageDirectory(), path);
                            file.getParentFile().mkdirs();
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                out.write(read.getBytes(StandardCharsets.UTF_8));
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
