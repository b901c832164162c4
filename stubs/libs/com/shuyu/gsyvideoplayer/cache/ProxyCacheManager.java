// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): the cache that serves a URL through a local proxy. Nothing is cached
// here; the URL is played as it is.
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;

import java.io.File;
import java.util.Map;

public class ProxyCacheManager implements ICacheManager {

    @Override
    public void doCacheLogic(Context context, String url, Map<String, String> header, File cachePath) {
    }

    @Override
    public void clearCache(Context context, File cachePath, String url) {
    }

    @Override
    public void release() {
    }

    @Override
    public boolean hadCached() {
        return false;
    }

    @Override
    public boolean cachePreview(Context context, File cacheDir, String url) {
        return false;
    }
}
