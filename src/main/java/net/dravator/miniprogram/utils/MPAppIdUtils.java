/*
 * Produces a device-derived identifier of 32 hex characters without dashes and caches it in shared
 * preferences under "xhmm_app_id". getAppId takes the application context from MPUtils.
 * getOrGenerateAppId reads the cache, generates a value only when the cache is empty, and writes
 * the value back on every call. Generation uses ANDROID_ID, then the telephony device id when
 * READ_PHONE_STATE is granted, and otherwise a random UUID, which stays stable only through the
 * cache.
 */
package net.dravator.miniprogram.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MPAppIdUtils {

    private static String generateAppId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                androidId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                if (!TextUtils.isEmpty(androidId)) {
                    // nameUUIDFromBytes builds an MD5-based UUID, so the same device id always
                    // maps to the same UUID.
                    return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
                }
            }
            return UUID.randomUUID().toString();
        } else {
            return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
        }
    }

    public static String getAppId() {
        Context context = MPUtils.INSTANCE.getApplication();
        return getOrGenerateAppId(context);
    }

    private static String getOrGenerateAppId(Context context) {
        String appId = MPSPUtils.getSharedStringData(context, "xhmm_app_id", "");
        if (TextUtils.isEmpty(appId)) {
            appId = generateAppId(context);
        }
        // A 36-character UUID becomes 32 characters; cached values already lack dashes, so
        // repeating this on them changes nothing.
        appId = appId.replace("-", "");
        // Written on every call, even when the value came from the cache unchanged.
        MPSPUtils.setSharedStringData(context, "xhmm_app_id", appId);
        return appId;
    }
}
