package com.qualavan;

import android.content.Context;

import com.qualavan.base.models.AdgainAdUnit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app downloads of the ads: the file of each download still running, by its download id, and
 * the finished app file of each ad unit, by the unit's uuid.
 */
public final class DownloadRecords {
    private static final Map<Long, String> RUNNING = new ConcurrentHashMap<>();
    private static final Map<String, String> DOWNLOADED = new ConcurrentHashMap<>();

    private DownloadRecords() {
    }

    public static void add(long downloadId, String filePath) {
        RUNNING.put(downloadId, filePath);
    }

    public static boolean isRunning(String filePath) {
        return RUNNING.containsValue(filePath);
    }

    /** Forgets the download, if it is still recorded for that file. */
    public static void remove(long downloadId, String filePath) {
        if (filePath != null) {
            RUNNING.remove(downloadId, filePath);
        }
    }

    public static void handleDownloaded(Context context, String apkPath, AdgainAdUnit adUnit) {
        DOWNLOADED.put(adUnit.getUuid(), apkPath);
        Logger2.info("downloaded " + apkPath + " for " + adUnit.getUuid());
    }
}
