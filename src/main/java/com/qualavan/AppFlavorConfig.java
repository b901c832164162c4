package com.qualavan;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.services.ApkDownloadService;

import java.io.File;

/** Starts an ad's app download in ApkDownloadService, one file per link. */
public final class AppFlavorConfig {
    private AppFlavorConfig() {
    }

    /** Whether the file of that link is still being downloaded. */
    public static boolean isDownloading(String url) {
        return !TextUtils.isEmpty(url) && DownloadRecords.isRunning(filePathFor(url));
    }

    public static void openLink(String url, AdgainAdUnit unit) {
        Context context = AppContext.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        long downloadId = System.currentTimeMillis();
        String filePath = filePathFor(url);
        DownloadRecords.add(downloadId, filePath);
        Intent intent = new Intent(context, ApkDownloadService.class)
                .putExtra("download_url", url)
                .putExtra("ad_unit_uuid", unit.getUuid())
                .putExtra("notification_title", unit.getTitle())
                .putExtra("file_path", filePath)
                .putExtra("download_id", downloadId);
        context.startService(intent);
    }

    private static String filePathFor(String url) {
        return new File(StorageUtil.getBaseDir(), Integer.toHexString(url.hashCode()) + ".apk").getAbsolutePath();
    }
}
