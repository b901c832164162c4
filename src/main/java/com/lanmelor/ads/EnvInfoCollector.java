package com.lanmelor.ads;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import java.io.File;

/** 运行环境特征：模拟器、root、多开、已装应用数，随请求的 envInfo 上报。 */
public abstract class EnvInfoCollector {

    public static JSONObject collect(Context context) {
        JSONObject env = new JSONObject();
        try {
            env.put("emulator", isEmulator() ? 1 : 0);
            env.put("root", isRooted() ? 1 : 0);
            env.put("multiOpen", isMultiOpen(context) ? 1 : 0);
            env.put("appCount", DeviceIdStore.installedAppCount);
        } catch (Exception ignore) {}
        return env;
    }

    public static boolean isEmulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("google_sdk") || model.contains("Emulator")
                || model.contains("Android SDK built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu");
    }

    public static boolean isRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    /** 应用数据目录不在本用户的常规位置时视为多开。 */
    public static boolean isMultiOpen(Context context) {
        try {
            String dir = context.getFilesDir().getAbsolutePath();
            String pkg = context.getPackageName();
            return !(dir.startsWith("/data/data/" + pkg) || dir.startsWith("/data/user/0/" + pkg));
        } catch (Throwable t) {
            return false;
        }
    }
}
