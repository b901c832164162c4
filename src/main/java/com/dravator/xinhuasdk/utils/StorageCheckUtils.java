package com.dravator.xinhuasdk.utils;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import com.dravator.basic.common.utils.ToastUtils2;

/**
 * Warns when the device's data storage is nearly full, a moment after a screen has opened.
 */
public class StorageCheckUtils {

    /**
     * Below this many free bytes the app can no longer cache pictures and videos.
     */
    private static final long MIN_FREE_BYTES = 100L * 1024 * 1024;

    public static void checkStorage(Activity activity, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (activity.isFinishing()) {
                return;
            }
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            if (statFs.getAvailableBytes() < MIN_FREE_BYTES) {
                ToastUtils2.show("手机存储空间不足，请清理后使用");
            }
        }, delayMillis);
    }
}
