package com.eldero.android.utils.http.request;

/** Told how far a download has come. */
public interface DownloadListener {

    void onProgress(long done, long total);
}
