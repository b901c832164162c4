package com.lanmelor.ads;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.lanmelor.AdxController;

import org.json.JSONObject;

/** 请求体的设备信息与网络信息。 */
public abstract class BuildInfo {

    /**
     * @param oaidSrcBox 填入 OAID 的来源：HOST（宿主提供）、SELF（自采）、CACHE（上次存下）或 NONE
     */
    public static JSONObject buildDeviceInfo(Context context, String[] oaidSrcBox, String requestId) throws Exception {
        JSONObject device = new JSONObject();
        device.put("os", "android");
        device.put("osVersion", Build.VERSION.RELEASE);
        device.put("brand", Build.BRAND);
        device.put("model", Build.MODEL);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        device.put("screenWidth", dm.widthPixels);
        device.put("screenHeight", dm.heightPixels);
        device.put("odid", DeviceIdStore.id(context));
        AdxController controller = PreRequestChecker.getController();
        String oaid = null;
        if (controller == null || controller.isCanUseOaid()) {
            String host = null;
            if (controller != null) {
                try { host = controller.getDevOaid(); } catch (Throwable ignore) {}
            }
            if (PreRequestChecker.isValid(host)) {
                oaid = host;
                oaidSrcBox[0] = "HOST";
            } else if (PreRequestChecker.isValid(PreRequestChecker.cachedOaid)) {
                oaid = PreRequestChecker.cachedOaid;
                oaidSrcBox[0] = "SELF";
            } else if (PreRequestChecker.isValid(PreRequestChecker.fallbackOaid)) {
                oaid = PreRequestChecker.fallbackOaid;
                oaidSrcBox[0] = "CACHE";
            }
        }
        device.put("oaid", oaid != null ? oaid : "");
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable ignore) {}
        device.put("androidId", androidId != null ? androidId : "");
        device.put("userAgent", DeviceIdStore.userAgent != null ? DeviceIdStore.userAgent : "");
        device.put("injected", DeviceStateReporter.injected);
        device.put("human", DeviceStateReporter.human);
        return device;
    }

    public static JSONObject buildNetworkInfo(Context context) throws Exception {
        JSONObject network = new JSONObject();
        network.put("connectionType", DeviceIdStore.networkType(context));
        return network;
    }
}
