package com.dravator.basic.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps files from the network in a folder (the splash adverts' pictures and videos): a file is
 * stored under the last part of its URL, is downloaded once on a worker thread, and the listener
 * hears on the main thread when it is there (null when the download failed).
 */
public class FileDownloader {

    public interface DownloadListener {
        void onDownloaded(File file);
    }

    private static final FileDownloader INSTANCE = new FileDownloader();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    public static String getFileName(String url) {
        return com.dravator.basic.dao.utils.FileDownloader.extractFileName(url);
    }

    public static boolean isDownloaded(String url, String dir) {
        String name = getFileName(url);
        return !TextUtils.isEmpty(name) && new File(dir, name).exists();
    }

    public static boolean isFileExists(String url, String dir) {
        return isDownloaded(url, dir);
    }

    public void download(String url, String dir, DownloadListener listener) {
        String name = getFileName(url);
        if (TextUtils.isEmpty(name)) {
            if (listener != null) {
                handler.post(() -> listener.onDownloaded(null));
            }
            return;
        }
        executor.execute(() -> {
            File file = new com.dravator.basic.dao.utils.FileDownloader(AppContextProvider.getContext())
                    .downloadFile(url, dir, name);
            if (listener != null) {
                handler.post(() -> listener.onDownloaded(file));
            }
        });
    }
}
