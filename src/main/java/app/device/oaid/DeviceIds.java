/*
 * Resolves one device identifier into OaidLoader.oaid, trying sources in turn: below Android Q and
 * with READ_PHONE_STATE granted, the IMEI or else the MEID; otherwise the OAID from a provider,
 * whose OaidListener falls back to loadAndroidId on failure. loadAndroidId uses the Android ID,
 * or, when that is absent, a random UUID kept in the "GUID" preferences so later runs reuse it.
 */
package app.device.oaid;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sollalin.oaid.impl.OaidProviderFactory;

import java.util.UUID;

/**
 * imei,oaid,androidId 工具类
 */
public final class DeviceIds {


    /**
     * 获取imei，取不到时改为获取oaid
     *
     * @param application applicationContext
     */
    public static void loadImei(Application application) {
        if (application == null) {
            return;
        }
        // Its only effect is to initialize InstanceHolder, which creates the singleton instance.
        InstanceHolder.INSTANCE.getClass();

        // IMEI and MEID are read only below Android Q; on Q and later ids stays empty and the OAID
        // path runs.
        boolean allowGetImei = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;


        String ids = "";

        if (allowGetImei) {
            if (application.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // Any Error or Exception from the telephony calls is swallowed and leaves ids
                // empty or null, so the OAID path is taken.
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);

                    ids = telephonyManager.getImei();

                    if (TextUtils.isEmpty(ids)) {
                        ids = telephonyManager.getMeid();
                    }
                } catch (Error | Exception ignored) {
                }
            }
        }

        if (!TextUtils.isEmpty(ids)) {
            OaidLoader.oaid = ids;
            return;
        }

        // 取不到imei时改为获取oaid
        OaidListener listener = new OaidListener(application);
        final OaidProvider impl = OaidProviderFactory.create(application);

        impl.fetchOaid(listener);
    }

    /**
     * 获取androidId，取不到时生成uuid
     *
     * @param application application
     */
    public static void loadAndroidId(Application application) {

        String imei = "";
        if (application != null) {
            String androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);

            // A null Android ID and the single hard-coded value are both treated as absent.
            if (!("9774d56d682e549c".equals(androidId)) && androidId != null) {
                imei = androidId;
            }
        }

        if (!TextUtils.isEmpty(imei)) {
            OaidLoader.oaid = imei;
        } else {
            OaidLoader.oaid = getOrCreateUuid(application);
        }
    }

    public static String getOrCreateUuid(Context context) {
        String uuid = "";
        if (context != null) {
            uuid = context.getSharedPreferences("GUID", Context.MODE_PRIVATE).getString("uuid", "");
        }

        // Empty covers both a null context and a missing stored value; the new UUID is saved only
        // when there is a context, so with a null context each call returns a fresh one.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            if (context != null) {
                context.getSharedPreferences("GUID", Context.MODE_PRIVATE).edit().putString("uuid", uuid).apply();
            }
        }

        return uuid;
    }

    /**
     * 单例持有者
     */
    public static class InstanceHolder {
        public static final DeviceIds INSTANCE = new DeviceIds();
    }
}
