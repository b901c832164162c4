package com.lanmelor.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * 设备信息的预计算结果（应用名、环境信息、UA、已装应用数）与本 SDK 的设备标识 odid：首次生成后存在
 * 应用私有文件里，隐私撤回时连文件删除。
 */
public abstract class DeviceIdStore {
    public static volatile String cachedId;
    public static volatile boolean precomputeStarted;
    public static volatile String appName;
    public static volatile JSONObject envInfo;
    public static volatile String userAgent;
    public static volatile int installedAppCount = -1;
    public static final CountDownLatch uaLatch = new CountDownLatch(1);

    public static File file(Context context) {
        return new File(context.getApplicationContext().getFilesDir(), "lanmelor_odid");
    }

    /** 设备标识：先用内存里的，再读文件，都没有时生成一个并写入文件。 */
    public static synchronized String id(Context context) {
        if (cachedId != null) return cachedId;
        File file = file(context);
        try {
            if (file.exists()) {
                String stored = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
                if (!stored.isEmpty()) return cachedId = stored;
            }
            String created = UUID.randomUUID().toString();
            Files.write(file.toPath(), created.getBytes(StandardCharsets.UTF_8));
            return cachedId = created;
        } catch (Exception e) {
            return cachedId = UUID.randomUUID().toString();
        }
    }

    /** 网络类型：0 未知/无网，1 WiFi，2 移动网络，3 其他。 */
    public static int networkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            if (info == null || !info.isConnected()) return 0;
            if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) return 2;
            return 3;
        } catch (Throwable t) {
            return 0;
        }
    }
}
