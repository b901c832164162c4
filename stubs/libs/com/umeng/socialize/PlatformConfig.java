// Stand-in for the Umeng share SDK (com.umeng, not served here): the keys of each platform.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<String, String[]> KEYS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put("weixin", new String[]{appId, appSecret});
    }

    public static void setWXFileProvider(String fileProvider) {
        KEYS.put("weixin.fileProvider", new String[]{fileProvider});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        KEYS.put("sina", new String[]{appKey, appSecret, redirectUrl});
    }

    public static void setSinaFileProvider(String fileProvider) {
        KEYS.put("sina.fileProvider", new String[]{fileProvider});
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put("qq", new String[]{appId, appKey});
    }

    public static void setQQFileProvider(String fileProvider) {
        KEYS.put("qq.fileProvider", new String[]{fileProvider});
    }
}
