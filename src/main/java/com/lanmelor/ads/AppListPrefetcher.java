package com.lanmelor.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.List;

/** 预取已装的非系统应用个数（环境信息的 appCount）。 */
public final class AppListPrefetcher implements Runnable {
    public final Context context;

    public AppListPrefetcher(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            int count = 0;
            for (PackageInfo info : packages) {
                if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    count++;
                }
            }
            DeviceIdStore.installedAppCount = count;
        } catch (Throwable t) {
            AdLog.debug("app list prefetch failed: " + t);
        }
    }
}
