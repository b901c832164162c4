package net.dravator.miniprogram.beans;

import android.text.TextUtils;

import java.util.HashMap;

import net.dravator.miniprogram.user.UserManager;
import net.dravator.miniprogram.utils.MPAppIdUtils;
import net.dravator.miniprogram.utils.MPUtils;
import net.dravator.miniprogram.utils.MPUtilsKt;

/**
 * The parameters every mini-program request carries: the device id (appId), the platform, the app
 * version, the time of the request and, once a mini-program user is known, its id.
 */
public class MPBaseParam {

    private final HashMap<String, String> map = new HashMap<>();
    private final String appId = MPAppIdUtils.getAppId();

    public String getAppId() {
        return appId;
    }

    public HashMap<String, String> getMap() {
        map.put("appId", appId);
        map.put("platform", "android");
        map.put("versionName", String.valueOf(MPUtilsKt.getVersionName(MPUtils.INSTANCE.getApplication())));
        map.put("currentTimeMillis", Long.toString(System.currentTimeMillis()));
        String userId = UserManager.INSTANCE.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        return map;
    }
}
