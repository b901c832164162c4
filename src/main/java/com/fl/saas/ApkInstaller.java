/*
 * Builds and starts an Android package-install intent for a local file, then reports the install
 * to AdReporter. install calls createInstallIntent, starts the activity when an intent was built,
 * and reports event 6 for the given ad source. Exceptions along the way are logged and swallowed.
 */
package com.fl.saas;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.yd.saas.config.utils.LogcatUtil;

import java.io.File;

public abstract class ApkInstaller {
    public static Intent createInstallIntent(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FileProvider.getUriForFile throws unless the app declares a provider with this
            // authority covering the file's location; the catch then returns null.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fl.update.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            return intent;
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            return null;
        }
    }

    private static Uri makeExecutable(File file) {
        try {
            String[] cmd = new String[]{"chmod", "777", file.toString()};
            new ProcessBuilder(cmd).start();
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
        return Uri.fromFile(file);
    }

    public static void install(Context context, File file, AdSource2 adSource2) {
        if (context != null) {
            try {
                Intent intent = createInstallIntent(context, file);
                if (intent != null) {
                    context.startActivity(intent);
                }
                // Runs even when no intent was built, but is skipped if startActivity throws.
                if (adSource2 != null) {
                    AdReporter.getInstance().reportEvent(adSource2, 6);
                }
            } catch (Throwable e) {
                LogcatUtil.debug(e);
            }
        }
    }
}
