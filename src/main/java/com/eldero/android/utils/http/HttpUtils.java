package com.eldero.android.utils.http;

import com.eldero.android.utils.http.request.DownloadRequest;

/** The JS SDK's plain HTTP requests. */
public class HttpUtils {

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url, null);
    }
}
