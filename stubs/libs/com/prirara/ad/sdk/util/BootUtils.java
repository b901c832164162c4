/* Stand-in for the Magic ad SDK's launch helper com.prirara.ad.sdk.util.BootUtils (not served): opens a link
 * through the platform, and reads the device's boot and system-update marks. */
package com.prirara.ad.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;

public final class BootUtils {

    private BootUtils() {
    }

    /**
     * Opens the link (a plain URL or an "intent:" URI) in the given package, or in any app that takes it
     * when the package is empty. False when nothing can open it.
     */
    public static boolean open(Context context, String url, String pkgName) throws Exception {
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        if (!TextUtils.isEmpty(pkgName)) {
            intent.setPackage(pkgName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /** The kernel's id of the current boot; "" where it can't be read. */
    public static String getBootMark() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/sys/kernel/random/boot_id"))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /** When the running system image was built, in milliseconds: it changes with each system update. */
    public static String getUpdateMark() {
        return String.valueOf(Build.TIME);
    }
}
