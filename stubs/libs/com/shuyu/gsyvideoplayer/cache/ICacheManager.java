// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): a cache that plays a URL from local storage.
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;

import java.io.File;
import java.util.Map;

public interface ICacheManager {
    void doCacheLogic(Context context, String url, Map<String, String> header, File cachePath);

    void clearCache(Context context, File cachePath, String url);

    void release();

    boolean hadCached();

    boolean cachePreview(Context context, File cacheDir, String url);
}
