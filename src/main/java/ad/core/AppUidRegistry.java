package ad.core;

import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

/** The ids the system registered for installed packages (their Linux user ids). */
public final class AppUidRegistry {

    private AppUidRegistry() {
    }

    /** The package's user id, or -1 when it is not installed. */
    public static Integer getUidForPackage(String packageName) {
        try {
            return Utils.getApp().getPackageManager().getApplicationInfo(packageName, 0).uid;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
