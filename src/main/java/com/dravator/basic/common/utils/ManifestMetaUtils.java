/*
 * Reads one application metadata value from the manifest through the app's PackageManager. For a
 * fixed set of third-party keys, it passes the value through AppKeyUtils.decode before returning
 * it.
 */
package com.dravator.basic.common.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

import javax.annotation.Nullable;

public class ManifestMetaUtils {

    @Nullable
    public static String getMetaData(String key) {
        // A null or empty key returns null without querying the PackageManager.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String metaData = null;
        try {
            PackageManager packageManager = AppContextProvider.getContext().getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(AppContextProvider.getContext().getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    BaseBundle bundle = applicationInfo.metaData;
                    if (bundle != null) {
                        // String.valueOf turns non-text metadata, such as numbers, into text.
                        metaData = String.valueOf(bundle.get(key));
                    }
                }
            }
        } catch (Exception e) {
            // A lookup failure is printed and leaves metaData null.
            e.printStackTrace();
        }
        // 第三方平台的 key 以编码形式存放在 manifest 中
        if (TextUtils.equals("UMENG_APPKEY", key) ||
                TextUtils.equals("WECHAT_APPID", key) ||
                TextUtils.equals("WECHAT_APPKEY", key) ||
                TextUtils.equals("QQ_APPID", key) ||
                TextUtils.equals("QQ_APPKEY", key) ||
                TextUtils.equals("WEIBO_APPKEY", key) ||
                TextUtils.equals("WEIBO_APPSECRET", key) ||
                TextUtils.equals("WEIBO_REDIRECTURL", key) ||
                TextUtils.equals("SPEECH_APPID", key)
        ) {
            // Only the listed third-party keys go through AppKeyUtils.decode; every other key is
            // returned exactly as it was read.
            metaData = AppKeyUtils.decode(metaData);
        }
        return metaData;
    }

}
