/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/** Lists the apps installed on the device. */
public final class InstalledAppScanner {
  private InstalledAppScanner() {
  }

  public static List<InstalledApp> scan(Context context) {
    List<InstalledApp> apps = new ArrayList<>();
    for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
      apps.add(new InstalledApp(info.packageName));
    }
    return apps;
  }
}
