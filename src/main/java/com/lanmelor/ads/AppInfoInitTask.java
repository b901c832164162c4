/*
 * Fills two shared fields of DeviceIdStore: the app's display label, set only while appName is
 * still null, and environment info from EnvInfoCollector, replaced on every run. Each step catches
 * its own errors, so a failure in the first still lets the second run.
 */
package com.lanmelor.ads;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 读取应用显示名，并采集环境信息。
 */
public final class AppInfoInitTask implements Runnable {
    public final Context context;

    public AppInfoInitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // 应用显示名，取不到时用包名
        try {
            Context ctx = context;
            if (DeviceIdStore.appName == null) {
                String pkg = ctx.getPackageName();
                // Starts as the package name and is replaced only by a non-empty label, so a
                // failed label lookup still stores the package name.
                String n = pkg;
                try {
                    PackageManager pm = ctx.getPackageManager();
                    android.content.pm.ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
                    CharSequence label = pm.getApplicationLabel(ai);
                    if (label != null && label.length() > 0) n = label.toString();
                } catch (Throwable ign) {}
                DeviceIdStore.appName = n;
            }
        } catch (Throwable ignore) {}
        // 环境信息
        try { DeviceIdStore.envInfo = EnvInfoCollector.collect(context); } catch (Throwable ignore) {}
    }
}
